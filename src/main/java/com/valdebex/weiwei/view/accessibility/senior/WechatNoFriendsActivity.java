/*
 * Helper screen for task 11, finding contacts who removed you, via transfers.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatNoFriendsActivity extends FeatureActivity {
    public WechatNoFriendsActivity() {
        super("转账清理僵尸粉", 11);
    }
}
