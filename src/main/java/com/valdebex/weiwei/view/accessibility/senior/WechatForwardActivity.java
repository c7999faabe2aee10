/*
 * Helper screen for task 10, forwarding posts from Moments.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatForwardActivity extends FeatureActivity {
    public WechatForwardActivity() {
        super("转发朋友圈", 10);
    }
}
