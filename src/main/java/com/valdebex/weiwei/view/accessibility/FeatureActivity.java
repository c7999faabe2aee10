/*
 * Base screen for every WeChat helper: subclasses pass a title and a task number, and the start
 * button stores that number in Constant.flagstart, opens WeChat and starts the floating stop
 * button. The draw-over-apps permission is checked first because the floating button needs it.
 */
package com.valdebex.weiwei.view.accessibility;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.weiwei.R;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.valdebex.weiwei.view.accessibility.wechatphonetutil.Permissionutil;
import com.weixin.tool.util.Constant;

/**
 * One WeChat helper screen: the feature's name and a start button that opens WeChat with the
 * floating button set to this feature's task.
 */
public abstract class FeatureActivity extends AppCompatActivity {
    private final String name;
    /**
     * Task number written to Constant.flagstart when start is tapped.
     */
    private final int flag;

    protected FeatureActivity(String name, int flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        setTitle(name);
        ((TextView) findViewById(R.id.featurename)).setText(name);
        findViewById(R.id.startfeature).setOnClickListener(v -> start());
    }

    private void start() {
        if (!Permissionutil.ispremission(this)) {
            // In this case Permissionutil has already opened the settings page; the user taps
            // start again after granting it.
            return;
        }
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (launchIntent == null) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the service starts, because the service reads it only once, in onCreate, to
        // label its button.
        Constant.flagstart = flag;
        startActivity(launchIntent);
        startService(new Intent(this, FloatingButtonService.class));
    }
}
