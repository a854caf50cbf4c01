/*
 * Maps the group name moudle_home to the class that holds its six routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the home module.
 */
public class ARouter$$Root$$moudlehome implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches the group string and the path prefix used by those six entries.
    routes.put("moudle_home", ARouter$$Group$$moudle_home.class);
  }
}
