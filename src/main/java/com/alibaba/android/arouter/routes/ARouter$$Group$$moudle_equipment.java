/*
 * Registers the four Activity routes of the moudle_equipment group into the router's path map.
 * Three of them declare one idPern parameter with code 8, and BSBindingActivity declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_equipment.activity.BPBindingActivity;
import com.fentedex.moudle_equipment.activity.BSBindingActivity;
import com.fentedex.moudle_equipment.activity.EquipmentListActivity;
import com.fentedex.moudle_equipment.activity.MyEquipmentActivity;

import java.util.Map;

public class ARouter$$Group$$moudle_equipment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key ends in BPBindingActivit while the class is BPBindingActivity. Callers must use the
    // key exactly as written, since the lookup matches the whole string.
    atlas.put("/moudle_equipment/profile/BPBindingActivit", RouteMeta.build(RouteType.ACTIVITY, BPBindingActivity.class, "/moudle_equipment/profile/bpbindingactivit", "moudle_equipment", new java.util.HashMap<String, Integer>(){{put("idPern", 8); }}, -1, -2147483648));
    atlas.put("/moudle_equipment/profile/BSBindingActivity", RouteMeta.build(RouteType.ACTIVITY, BSBindingActivity.class, "/moudle_equipment/profile/bsbindingactivity", "moudle_equipment", null, -1, -2147483648));
    atlas.put("/moudle_equipment/profile/EquipmentListActivity", RouteMeta.build(RouteType.ACTIVITY, EquipmentListActivity.class, "/moudle_equipment/profile/equipmentlistactivity", "moudle_equipment", new java.util.HashMap<String, Integer>(){{put("idPern", 8); }}, -1, -2147483648));
    atlas.put("/moudle_equipment/profile/MyEquipmentActivity", RouteMeta.build(RouteType.ACTIVITY, MyEquipmentActivity.class, "/moudle_equipment/profile/myequipmentactivity", "moudle_equipment", new java.util.HashMap<String, Integer>(){{put("idPern", 8); }}, -1, -2147483648));
  }
}
