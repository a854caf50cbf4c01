/*
 * Opens the blood-glucose meter binding screen by its route path.
 */
package com.fentedex.common.route.moudle;

import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the equipment module.
 */
public class EquipmentIntent {
    /**
     * 血糖仪绑定
     */
    public static void openBSBindingActivit(ModuleBundle bundle) {
        // The caller's bundle is passed on as it is; nothing is added.
        ModuleRouter.newInstance("/moudle_equipment/profile/BSBindingActivity")
                .withBundle(bundle)
                .navigation();
    }
}
