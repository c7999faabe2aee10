/*
 * Helper screen for task 20, finding contacts who removed you, via a group.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatNoFriendActivity extends FeatureActivity {
    public WechatNoFriendActivity() {
        super("拉群清理僵尸粉", 20);
    }
}
