/*
 * Registers one fragment route for the moudle_edu group into the caller's atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_edu.fragment.InsEduFragment2;

import java.util.Map;

/**
 * Route table for the "moudle_edu" group.
 */
public class ARouter$$Group$$moudle_edu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteType.FRAGMENT, not ACTIVITY, marks this path as leading to a fragment class rather than
    // an activity. No extras are declared, so the map is null.
    atlas.put("/moudle_edu/profile/InsEduFragment2", RouteMeta.build(RouteType.FRAGMENT, InsEduFragment2.class, "/moudle_edu/profile/insedufragment2", "moudle_edu", null, -1, -2147483648));
  }
}
