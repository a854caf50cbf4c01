package com.fentedex.common.utils.event;

import org.greenrobot.eventbus.EventBus;

/** Posts events on the default EventBus. */
public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
