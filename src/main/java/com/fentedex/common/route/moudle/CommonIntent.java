package com.fentedex.common.route.moudle;

import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the shared screens.
 */
public class CommonIntent {
    /**
     * 通用的 Web 页面
     */
    public static void openBaseWebViewActivity(String url, String title) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("loadUrl", url);
        bundle.put("titleName", title);
        ModuleRouter.newInstance("/common/profile/BaseWebViewActivity")
                .withBundle(bundle)
                .navigation();
    }
}
