/*
 * Shares a poster bitmap to WeChat as an image message, either to a chat or to Moments, directly
 * or through a bottom dialog that offers both. On each path the listener's onCancel runs once:
 * after the message is handed to WeChat, after the not-installed toast, or when the dialog is
 * cancelled without a choice.
 */
package com.valdebex.weiwei.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdebex.weiwei.R;
import com.valdebex.weiwei.wxapi.WXEntryActivity;

/**
 * 分享海报到微信
 */
public class ShareArticle {

    /**
     * 分享给好友
     */
    public void sharePosterToFriends(Context context, Bitmap bitmap, Isshowlistener listener) {
        share(context, bitmap, SendMessageToWX.Req.WXSceneSession, listener);
    }

    /**
     * 分享到朋友圈
     */
    public void sharePosterToMoments(Context context, Bitmap bitmap, Isshowlistener listener) {
        share(context, bitmap, SendMessageToWX.Req.WXSceneTimeline, listener);
    }

    /**
     * Offers both targets in one bottom sheet; closing it without a choice also calls onCancel.
     */
    public void showDialogSharePoster(Context context, Bitmap bitmap, Isshowlistener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_poster, null);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // Fires on back press and the cancel button, but not on dismiss(), so picking a target
        // does not call onCancel twice.
        dialog.setOnCancelListener(d -> listener.onCancel());
        view.findViewById(R.id.wechathaoyou).setOnClickListener(v -> {
            dialog.dismiss();
            sharePosterToFriends(context, bitmap, listener);
        });
        view.findViewById(R.id.shardwechatmoments).setOnClickListener(v -> {
            dialog.dismiss();
            sharePosterToMoments(context, bitmap, listener);
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.cancel());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void share(Context context, Bitmap bitmap, int scene, Isshowlistener listener) {
        // A new API object is made and registered with the app id on every share; true asks the
        // SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        if (api.isWXAppInstalled()) {
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
            // The thumbnail is 120 pixels wide and keeps the poster's aspect ratio: a 1080x1920
            // poster gives 120 * 1920 / 1080 = 213 pixels high; Math.max keeps a zero width from
            // dividing by zero.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A time-based transaction label tells this request apart from earlier ones.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
        // Runs whether WeChat was found or not, since sendReq only hands the message over and
        // returns no share result here.
        listener.onCancel();
    }

    public interface Isshowlistener {
        void onCancel();
    }
}
