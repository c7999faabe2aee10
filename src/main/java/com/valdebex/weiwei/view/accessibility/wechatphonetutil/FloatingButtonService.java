/*
 * Adds a button over other apps while the service runs, labelled with the task number that
 * Constant.flagstart holds when the service is created; tapping it stops the service, and
 * onDestroy takes the button away. The label is set only once, so starting the service again while
 * it runs does not change it, because onCreate is not called a second time.
 */
package com.valdebex.weiwei.view.accessibility.wechatphonetutil;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.weixin.tool.util.Constant;

/**
 * A button floating over WeChat that shows the running task (Constant.flagstart); a tap stops it.
 */
public class FloatingButtonService extends Service {
    private WindowManager windowManager;
    private Button button;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        button = new Button(this);
        button.setText("任务" + Constant.flagstart + " 运行中，点击停止");
        button.setOnClickListener(v -> stopSelf());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(button, params);
    }

    @Override
    public void onDestroy() {
        // Removing the view here keeps the overlay window from staying on screen after the service
        // has stopped.
        windowManager.removeView(button);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
