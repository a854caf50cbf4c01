package com.fentedex.moudle_home.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 服务包推荐 (route /moudle_home/profile/LoveRecommendActivity), a plain page.
 */
public class LoveRecommendActivity extends PlainActivity {
    public LoveRecommendActivity() {
        super("服务包推荐");
    }
}
