/*
 * Helper screen for task 5, adding active members of a group as friends.
 */
package com.valdebex.weiwei.view.accessibility.addfriend;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatAddGroupChatFriendsActivity extends FeatureActivity {
    public WechatAddGroupChatFriendsActivity() {
        super("添加群内活跃好友", 5);
    }
}
