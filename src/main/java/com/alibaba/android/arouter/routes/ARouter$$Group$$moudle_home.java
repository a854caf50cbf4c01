/*
 * Fills the atlas with the six routes of the moudle_home group: five activities and one fragment.
 * Each put keys the mixed-case path to a RouteMeta holding the route type, the target class, the
 * lowercased path and the group name. Three of the routes also carry a map from accepted extra
 * name to type code, and the rest pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_home.activity.DoctorTeamActivity;
import com.fentedex.moudle_home.activity.LoveRecommendActivity;
import com.fentedex.moudle_home.activity.LoveRecommendDetailsActivity;
import com.fentedex.moudle_home.activity.Scan2LoginActivity;
import com.fentedex.moudle_home.activity.StandardMeasureActivity;
import com.fentedex.moudle_home.home.HomeFragment;

import java.util.Map;

/**
 * Route table for the "moudle_home" group.
 */
public class ARouter$$Group$$moudle_home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares one accepted extra, idSvs, with type code 8.
    atlas.put("/moudle_home/profile/LoveRecommendDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, LoveRecommendDetailsActivity.class, "/moudle_home/profile/loverecommenddetailsactivity", "moudle_home", new java.util.HashMap<String, Integer>(){{put("idSvs", 8); }}, -1, -2147483648));
    // This is the group's only FRAGMENT entry; the other five are ACTIVITY routes.
    atlas.put("/moudle_home/profile/HomeFragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/moudle_home/profile/homefragment", "moudle_home", null, -1, -2147483648));
    // Declares a single extra, tag, also with code 8.
    atlas.put("/moudle_home/profile/Scan2LoginActivity", RouteMeta.build(RouteType.ACTIVITY, Scan2LoginActivity.class, "/moudle_home/profile/scan2loginactivity", "moudle_home", new java.util.HashMap<String, Integer>(){{put("tag", 8); }}, -1, -2147483648));
    atlas.put("/moudle_home/profile/LoveRecommendActivity", RouteMeta.build(RouteType.ACTIVITY, LoveRecommendActivity.class, "/moudle_home/profile/loverecommendactivity", "moudle_home", null, -1, -2147483648));
    // Declares two extras, idOrg and docOrgList, both with code 8. The order of the puts in this
    // method does not matter, because each uses a distinct key.
    atlas.put("/moudle_home/profile/DoctorTeamActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorTeamActivity.class, "/moudle_home/profile/doctorteamactivity", "moudle_home", new java.util.HashMap<String, Integer>(){{put("idOrg", 8); put("docOrgList", 8); }}, -1, -2147483648));
    atlas.put("/moudle_home/profile/StandardMeasureActivity", RouteMeta.build(RouteType.ACTIVITY, StandardMeasureActivity.class, "/moudle_home/profile/standardmeasureactivity", "moudle_home", null, -1, -2147483648));
  }
}
