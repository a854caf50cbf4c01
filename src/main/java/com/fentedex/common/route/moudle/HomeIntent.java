package com.fentedex.common.route.moudle;

import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the home module.
 */
public class HomeIntent {
    /**
     * 服务包详情
     */
    public static void openLoveRecommendDetailsActivity(String idSvs) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idSvs", idSvs);
        ModuleRouter.newInstance("/moudle_home/profile/LoveRecommendDetailsActivity")
                .withBundle(bundle)
                .navigation();
    }
}
