/*
 * Registers the app group's single route in the atlas it is given: an activity entry for the home
 * screen, with no declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.doctor.HomeActivity;

import java.util.Map;

/**
 * Route table for the "app" group.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the path's mixed case, while the path stored in the RouteMeta is
    // lowercased.
    atlas.put("/app/main/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/app/main/homeactivity", "app", null, -1, -2147483648));
  }
}
