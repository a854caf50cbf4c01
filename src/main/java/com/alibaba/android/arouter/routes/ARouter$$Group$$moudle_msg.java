/*
 * Adds the one activity route of the moudle_msg group to the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_msg.activity.MessageCenterActivity;

import java.util.Map;

/**
 * Route table for the "moudle_msg" group.
 */
public class ARouter$$Group$$moudle_msg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No extras are declared, so the map is null. The group string moudle_msg equals both the
    // path's first segment and the key used for this group in its root table.
    atlas.put("/moudle_msg/profile/MessageCenterActivity", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/moudle_msg/profile/messagecenteractivity", "moudle_msg", null, -1, -2147483648));
  }
}
