/*
 * Helper screen for task 4, adding friends from a group's members.
 */
package com.valdebex.weiwei.view.accessibility.addfriend;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatAddGroupFriendsActivity extends FeatureActivity {
    public WechatAddGroupFriendsActivity() {
        super("添加群内加好友", 4);
    }
}
