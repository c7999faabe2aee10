/*
 * Helper screen for task 8, sending one message to many friends.
 */
package com.valdebex.weiwei.view.accessibility.groupsend;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatGroupSendFriendsActivity extends FeatureActivity {
    public WechatGroupSendFriendsActivity() {
        super("群发好友", 8);
    }
}
