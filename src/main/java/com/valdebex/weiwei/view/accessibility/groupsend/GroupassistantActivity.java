/*
 * Helper screen for task 7, ticking contacts in WeChat's mass-send assistant.
 */
package com.valdebex.weiwei.view.accessibility.groupsend;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class GroupassistantActivity extends FeatureActivity {
    public GroupassistantActivity() {
        super("群发助手自动勾选", 7);
    }
}
