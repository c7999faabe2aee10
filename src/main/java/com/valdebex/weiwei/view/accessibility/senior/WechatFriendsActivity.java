/*
 * Helper screen for task 1, liking posts in Moments.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatFriendsActivity extends FeatureActivity {
    public WechatFriendsActivity() {
        super("朋友圈点赞", 1);
    }
}
