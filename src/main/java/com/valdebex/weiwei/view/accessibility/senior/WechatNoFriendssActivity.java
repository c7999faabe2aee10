/*
 * Helper screen for task 21, finding contacts who removed you, via mass messages.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatNoFriendssActivity extends FeatureActivity {
    public WechatNoFriendssActivity() {
        super("群发检测僵尸粉", 21);
    }
}
