/*
 * Shows membership prompts: trial dialogs with a message and a count text, trial-over dialogs and
 * upgrade dialogs. Each dialog has two buttons. One button dismisses the dialog and, in some
 * methods, also calls back or starts another app. The other button dismisses and opens
 * MemberActivity when the network is available, or shows a toast otherwise. All but the two
 * showdiogDiamonds methods log that tap with bannerClickLog("10") first. Every method except end
 * stores its dialog in the shared dialog field. The methods that resize the dialog do so after
 * show, giving it a transparent background and four-fifths of the screen width.
 */
package com.valdebex.weiwei.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.weixin.tool.util.Constant;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.Permissionutil;
import com.valdebex.weiwei.view.sonview.my.login.LoginActivity;
import com.valdebex.weiwei.view.sonview.my.member.MemberActivity;

/**
 * 试用
 */
public class Showdiogfree {

    /**
     * Holds the last dialog shown by any method except end. Handlers read it when tapped, and each
     * new call overwrites it without dismissing the earlier dialog.
     */
    private AlertDialog dialog;

    /**
     * Trial prompt in which goExperience reports back through the listener instead of just
     * closing.
     */
    public void start(Context context, String content, String frequency, Class cls, Isfreelistener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_free_trial, null, false);
        // The dialog is created before the handlers are wired, but they only read the field when
        // tapped.
        dialog = new AlertDialog.Builder(context).setView(view).create();
        TextView content_textview = view.findViewById(R.id.content_textview);
        content_textview.setText(content);
        TextView frequency_textview = view.findViewById(R.id.frequency);
        frequency_textview.setText(frequency);
        Button goExperience = view.findViewById(R.id.goExperience);
        Button goVip = view.findViewById(R.id.goVip);
        goExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback runs after dismiss, so the dialog is closed before the caller
                // reacts.
                listener.onCancelfree();
            }
        });
        goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The tap is logged before the network check, so it is recorded even when offline.
                LoginActivity.bannerClickLog("10");
                // The dialog stays dismissed on both branches; without a network, only the toast
                // appears.
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

        });
        dialog.show();
        // The transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Integer division runs first: 1080 / 5 * 4 gives 864, while 1079 gives 215 * 4 = 860.
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public void showdiogfreefrequencys(Context context, String content, String frequency) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_free_trial, null, false);
        dialog  = new AlertDialog.Builder(context).setView(view).create();
        TextView content_textview = view.findViewById(R.id.content_textview);
        content_textview.setText(content);
        TextView frequency_textview = view.findViewById(R.id.frequency);
        frequency_textview.setText(frequency);
        // Both buttons are looked up as TextView; this works for Button views too, since Button
        // extends TextView.
        TextView goExperience = view.findViewById(R.id.goExperience);
        TextView goVip = view.findViewById(R.id.goVip);
        goExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When Permissionutil.ispremission returns false, tapping only dismisses the
                // dialog.
                if (Permissionutil.ispremission(context)) {
                    // Gets the launch intent for the package com.tencent.mm from the package
                    // manager.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    // Sets the shared static Constant.flagstart to 23 before starting the app and
                    // FloatingButtonService.
                    Constant.flagstart = 23;
                    context.startActivity(intent);
                    context.startService(new Intent(context, FloatingButtonService.class));
                }
            }
        });
        goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginActivity.bannerClickLog("10");
                if (NetWorkUtils.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, MemberActivity.class);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Uses a local framework AlertDialog rather than the field, so showing this dialog leaves the
     * field untouched.
     */
    public void end(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_trial_over, null, false);
        // The handlers capture this local dialog, so they always close this one, whatever other
        // methods do to the field.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(view).create();
        TextView goExperience = view.findViewById(R.id.goExperience);
        TextView goVip = view.findViewById(R.id.goVip);
        goExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginActivity.bannerClickLog("10");
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reuses the trial-over layout with a caller-supplied message. It keeps the default size and
     * cannot be cancelled.
     */
    public void lookqr(Context context,String content){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_trial_over, null);
        TextView content_textview= view.findViewById(R.id.content_textview);
        content_textview.setText(content);
        view.findViewById(R.id.goExperience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.goVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginActivity.bannerClickLog("10");
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The field is assigned after the handlers are wired; this works because they read it only
        // when tapped.
        dialog = new AlertDialog.Builder(context ).setView(view).create();
        // With cancelling off, the back key and outside taps do nothing, so only the two buttons
        // close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Upgrade prompt showing the layout's own text. Unlike the trial prompts, its confirm button
     * does not log a click.
     */
    public void showdiogDiamonds(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip2, null);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Like lookqr, it is not cancelable and keeps the default window size.
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Overload that sets a custom message. It is cancelable and resized like the trial prompts.
     */
    public void showdiogDiamonds(Context context, String content) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip2, null, false);
        dialog  = new AlertDialog.Builder(context).setView(view).create();
        TextView content_textview = view.findViewById(R.id.content_textview);
        content_textview.setText(content);
        // Here the views are looked up as Button, while lookqr and the other overload use them
        // only through View.
        Button cancel = view.findViewById(R.id.cancel);
        Button confirm = view.findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Trial prompt with the same layout as the five-argument start. Here goExperience only
     * dismisses, and the dialog cannot be cancelled.
     */
    public void start(Context context, String content, String frequency) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_free_trial, null);
        TextView content_textview = view.findViewById(R.id.content_textview);
        content_textview.setText(content);
        TextView frequency_textview = view.findViewById(R.id.frequency);
        frequency_textview.setText(frequency);
        view.findViewById(R.id.goExperience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.goVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginActivity.bannerClickLog("10");
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Callback for the goExperience button of the five-argument start.
     */
    public interface Isfreelistener {
         void onCancelfree();
    }
}
