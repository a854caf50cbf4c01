/*
 * Adds the loading group's only route, an activity entry, to the atlas passed in by the caller.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.doctor.GuideActivity;

import java.util.Map;

/**
 * Route table for the "loading" group.
 */
public class ARouter$$Group$$loading implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string loading matches the path's first segment. The stored path is the lowercased
    // form, and null means no extras are declared.
    atlas.put("/loading/profile/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/loading/profile/guideactivity", "loading", null, -1, -2147483648));
  }
}
