/*
 * Maps the group name moudle_patient to the class that holds its thirteen routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the patient module.
 */
public class ARouter$$Root$$moudle_patient implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key equals the group string that every entry of that table passes to RouteMeta.build.
    routes.put("moudle_patient", ARouter$$Group$$moudle_patient.class);
  }
}
