/*
 * Builds a payment dialog and shows it at the bottom of the screen, stretched to the full screen
 * width. It offers two payment options, each with a price text from the caller, and reports the
 * choice through OnClicklistener. showDialog fills in the texts and wires the click handlers, then
 * creates, places and shows the dialog. The handlers reach the dialog through the bottomDialog
 * field, which is assigned before show, so it is set by the time any tap can happen. Tapping an
 * option dismisses the dialog before calling back, while the close view only dismisses.
 */
package com.valdebex.weiwei.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdebex.weiwei.R;

/**
 *分享支付
 *
 * */
public class Sharepayment {
    /**
     * Holds the dialog from the latest showDialog call. Handlers read it when tapped, so handlers
     * from an earlier call would act on the newer dialog.
     */
    private Dialog bottomDialog;

    /**
     * Only vtype 1, 2 and 3 set the tier texts. Any other value leaves both text views with the
     * layout's own text.
     */
    public void  showDialog(final Context context, String zhifubaopic, String weixpic, int vtype,final  OnClicklistener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.diolog_payment, null);
        final TextView   viptime = view.findViewById(R.id.textviptime);
        final TextView   content = view.findViewById(R.id.textvipcont);
        switch (vtype){
            case 1:
                viptime.setText("白银 30天");
                content.setText("产品部分功能无限制使用");
                break;
            case 2:
                viptime.setText("钻石 两年");
                content.setText("产品所有功能无限制使用");
                break;
            case 3:
                viptime.setText("黑钻 两年");
                content.setText("产品所有功能无限制使用");
                break;
        }
        view.findViewById(R.id.colsedialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener, so closing here notifies no one.
                bottomDialog.dismiss();
            }
        });
        LinearLayout layout = view.findViewById(R.id.zhifubaopicly);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // The dialog is dismissed first, so it is already gone when the listener runs.
                listener.onClickzfb();
            }
        });
        TextView zhifubaopricemy= view.findViewById(R.id.zhifubaopic) ;
            zhifubaopricemy.setText(zhifubaopic);
        LinearLayout weixinpicly = view.findViewById(R.id.weixinpicly);
        weixinpicly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                listener.onClickwx();
            }
        });
        TextView weixinpicmy= view.findViewById(R.id.weixinpic) ;
        weixinpicmy.setText(weixpic);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        // Runs only when the dialog is cancelled, such as by the back key, and not on the dismiss
        // calls in the click handlers.
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        bottomDialog.setContentView(view);
        // A view inflated with a null root has no layout params until setContentView attaches it,
        // so this read must come after that call.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // For example, on a 1080-pixel-wide display the content becomes 1080 pixels wide.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        // Gravity and animation are set on the window before show, so the first appearance already
        // slides in at the bottom.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    public   interface OnClicklistener {
        void onClickzfb();
        void onClickwx();
        void onCancel();
    }
  }
