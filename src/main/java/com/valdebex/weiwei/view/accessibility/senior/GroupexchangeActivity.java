/*
 * Helper screen for task 13, the group exchange feature.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class GroupexchangeActivity extends FeatureActivity {
    public GroupexchangeActivity() {
        super("群互换", 13);
    }
}
