package com.fentedex.moudle_home.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 服务包详情 (route target, a plain page): opens with the package's id.
 */
public class LoveRecommendDetailsActivity extends PlainActivity {
    String idSvs;

    public LoveRecommendDetailsActivity() {
        super("服务包详情");
    }
}
