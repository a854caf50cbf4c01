/*
 * Fills the atlas with the common group's one route, an activity entry that is the only route in
 * this group to declare named extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.common.base.BaseWebViewActivity;

import java.util.Map;

/**
 * Route table for the "common" group.
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap lists the accepted extra names, loadUrl and titleName, each with type
    // code 8. Double-brace initialization builds a fresh HashMap subclass on every call.
    atlas.put("/common/profile/BaseWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class, "/common/profile/basewebviewactivity", "common", new java.util.HashMap<String, Integer>(){{put("loadUrl", 8); put("titleName", 8); }}, -1, -2147483648));
  }
}
