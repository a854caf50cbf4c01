/*
 * Maps the group name moudle_msg to the class that holds its single activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the message module.
 */
public class ARouter$$Root$$moudle_msg implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches the group string and the path prefix used in that group's table.
    routes.put("moudle_msg", ARouter$$Group$$moudle_msg.class);
  }
}
