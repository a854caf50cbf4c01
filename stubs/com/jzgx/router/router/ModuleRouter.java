package com.jzgx.router.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jzgx.router.RouterUtils;
import com.jzgx.router.config.ModuleBundle;

/**
 * Stand-in for the vendor router's navigation builder (not served): hands on to the real ARouter
 * API. A path's target comes from the ARouter route tables registered by RouterUtils.
 */
public class ModuleRouter {
    private final Postcard postcard;

    private ModuleRouter(String path) {
        postcard = ARouter.getInstance().build(path);
    }

    public static ModuleRouter newInstance(String path) {
        return new ModuleRouter(path);
    }

    public ModuleRouter withBundle(ModuleBundle bundle) {
        postcard.with(bundle.getBundle());
        return this;
    }

    public Postcard getPostcard() {
        return postcard;
    }

    /** Starts the route's activity, or returns the route's fragment with the extras as arguments. */
    public Object navigation() {
        Context context = RouterUtils.getApplication();
        return ARouter.getInstance().navigation(context, postcard, -1, null);
    }

    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, postcard, requestCode, null);
    }
}
