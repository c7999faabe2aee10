/*
 * Helper screen for task 3, adding people nearby as friends.
 */
package com.valdebex.weiwei.view.accessibility.addfriend;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatAddNearbyActivity extends FeatureActivity {
    public WechatAddNearbyActivity() {
        super("添加附近的人", 3);
    }
}
