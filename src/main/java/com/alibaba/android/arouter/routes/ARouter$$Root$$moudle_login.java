/*
 * Maps the group name moudle_login to the class that holds its nine activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the login module.
 */
public class ARouter$$Root$$moudle_login implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches the group string that each of that table's RouteMeta entries carries.
    routes.put("moudle_login", ARouter$$Group$$moudle_login.class);
  }
}
