/*
 * Maps two group names, module_me and role, to the classes that hold their route tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the me module.
 */
public class ARouter$$Root$$moudle_me implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Both the key and the class use the spelling module_me, which differs from the moudle_ prefix
    // in this root's own name.
    routes.put("module_me", ARouter$$Group$$module_me.class);
    routes.put("role", ARouter$$Group$$role.class);
  }
}
