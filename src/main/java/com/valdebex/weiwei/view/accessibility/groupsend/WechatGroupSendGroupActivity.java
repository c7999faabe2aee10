/*
 * Helper screen for task 9, sending one message to many groups.
 */
package com.valdebex.weiwei.view.accessibility.groupsend;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatGroupSendGroupActivity extends FeatureActivity {
    public WechatGroupSendGroupActivity() {
        super("群发微信群", 9);
    }
}
