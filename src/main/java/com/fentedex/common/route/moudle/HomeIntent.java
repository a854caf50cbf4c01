/*
 * Launches home-module screens by route path through ModuleRouter; the id arguments travel in a
 * ModuleBundle, and the home fragment is returned for the caller to place.
 */
package com.fentedex.common.route.moudle;

import androidx.fragment.app.Fragment;

import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the home module.
 */
public class HomeIntent {
    /**
     * 首页
     */
    public static Fragment openHomeFragment() {
        // The result of navigation() is cast to Fragment; anything else at that path throws
        // ClassCastException, while null passes through.
        return (Fragment) ModuleRouter.newInstance("/moudle_home/profile/HomeFragment").navigation();
    }

    /**
     * 服务包详情
     */
    public static void openLoveRecommendDetailsActivity(String idSvs) {
        // The service-package id goes under the key "idSvs", the same name as the argument.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idSvs", idSvs);
        ModuleRouter.newInstance("/moudle_home/profile/LoveRecommendDetailsActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 扫码登录
     */
    public static void openScan2LoginActivity(String tag) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("tag", tag);
        ModuleRouter.newInstance("/moudle_home/profile/Scan2LoginActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 服务包推荐
     */
    public static void openLoveRecommendActivity() {
        // No bundle is attached for the routes that take no arguments.
        ModuleRouter.newInstance("/moudle_home/profile/LoveRecommendActivity").navigation();
    }

    /**
     * 医生团队
     */
    public static void openDoctorTeamActivity(String idOrg, String docOrgList) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idOrg", idOrg);
        // docOrgList is passed on as the String it arrives as; no parsing happens here.
        bundle.put("docOrgList", docOrgList);
        ModuleRouter.newInstance("/moudle_home/profile/DoctorTeamActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 标准测量
     */
    public static void openStandardMeasureActivity() {
        ModuleRouter.newInstance("/moudle_home/profile/StandardMeasureActivity").navigation();
    }
}
