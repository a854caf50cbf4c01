package com.fentedex.common.route.moudle;

import androidx.fragment.app.Fragment;

import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the education module.
 */
public class EduIntent {
    /**
     * 健康教育
     */
    public static Fragment openInsEduFragment2() {
        return (Fragment) ModuleRouter.newInstance("/moudle_edu/profile/InsEduFragment2").navigation();
    }
}
