package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_home.activity.LoveRecommendDetailsActivity;

import java.util.Map;

/**
 * Route table for the "moudle_home" group.
 */
public class ARouter$$Group$$moudle_home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/moudle_home/profile/LoveRecommendDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, LoveRecommendDetailsActivity.class, "/moudle_home/profile/loverecommenddetailsactivity", "moudle_home", new java.util.HashMap<String, Integer>(){{put("idSvs", 8); }}, -1, -2147483648));
  }
}
