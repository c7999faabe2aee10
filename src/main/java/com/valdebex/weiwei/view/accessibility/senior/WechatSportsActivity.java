/*
 * Helper screen for task 2, liking entries on the sports ranking.
 */
package com.valdebex.weiwei.view.accessibility.senior;

import com.valdebex.weiwei.view.accessibility.FeatureActivity;

public class WechatSportsActivity extends FeatureActivity {
    public WechatSportsActivity() {
        super("运动排行榜点赞", 2);
    }
}
