/*
 * Maps the group name moudle_equipment to the class that holds that group's route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the equipment module.
 */
public class ARouter$$Root$$moudleequipment implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key moudle_equipment has an underscore that this class's own name lacks. The group name
    // is the key, not the class name.
    routes.put("moudle_equipment", ARouter$$Group$$moudle_equipment.class);
  }
}
