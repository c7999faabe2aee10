/*
 * Shows small modal dialogs: a square loading box, optionally with its spinner tinted in the
 * primary colour, and two transparent-themed notice dialogs with close controls. Every show method
 * stores its dialog in the single alertDialog field. So closedialog and the close handlers always
 * act on whichever dialog was shown last. The two loading methods return this, so a caller can
 * keep the instance and call closedialog when the work finishes.
 */
package com.valdebex.weiwei.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.valdebex.weiwei.R;

/**
 * 缓冲 弹框
 *
 * */
public class Showbuffer {
    /**
     * Shared by all show methods, and each call overwrites it without dismissing the dialog it
     * held before.
     */
    AlertDialog alertDialog;
    public Showbuffer showdialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buffer, null);
        alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        // The size is applied after show, once the dialog's window has been set up.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Both sides use the screen width, so the box is square; for example, a 1080-pixel-wide
        // screen gives a 360 by 360 box.
        window.setLayout(context.getResources().getDisplayMetrics().widthPixels / 3, context.getResources().getDisplayMetrics().widthPixels / 3);
        return this;
    }
    public Showbuffer showdialoggolden(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buffer, null);
         ProgressBar progressbar = view.findViewById(R.id.proressid);
         // SRC_IN tints the spinner drawable with the primary colour while keeping the drawable's
         // own shape and transparency.
         progressbar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.cp_colorPrimary), PorterDuff.Mode.SRC_IN);
        alertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setLayout(context.getResources().getDisplayMetrics().widthPixels / 3, context.getResources().getDisplayMetrics().widthPixels / 3);
        return this;
    }
    public void closedialog(){
        // The null check lets closedialog be called before any show without failing. A repeated
        // call only dismisses the same dialog again.
        if (alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    /* 网络异常提示弹框*/
    public void showdiogextremely(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_abnormal, null);
        ImageView abnormalimage = view.findViewById(R.id.abnormalimage);
        // Glide plays the drawable as an animated GIF in the image view.
        Glide.with(context).load(R.drawable.icon_abnormalimage).asGif().into(abnormalimage);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the text and the image close controls dismiss the dialog currently held in
                // the field.
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.canceliamge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The field is assigned before show, and the handlers only read it when tapped.
        alertDialog = new AlertDialog.Builder(context,R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }
    /**
     * Follows the same steps as the network notice, but with its own layout and no animated image.
     */
    public void showdiogVersion(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_versions, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.canceliamge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context,R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }
}
