/*
 * Maps the group name moudle_edu to the class that holds its single fragment route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the education module.
 */
public class ARouter$$Root$$moudle_edu implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches the group string and the path prefix written by that group's table.
    routes.put("moudle_edu", ARouter$$Group$$moudle_edu.class);
  }
}
