package com.fentedex.common.route.moudle;

import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the message module.
 */
public class MsgIntent {
    /**
     * 消息中心
     */
    public static void openMessageCenterActivity() {
        ModuleRouter.newInstance("/moudle_msg/profile/MessageCenterActivity").navigation();
    }
}
