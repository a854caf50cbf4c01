/*
 * Maps the group name prescribe to the class that holds that group's route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the prescribe module.
 */
public class ARouter$$Root$$prescribe implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This is the only group registered by this root. The key must match the first path segment of
    // that group's routes.
    routes.put("prescribe", ARouter$$Group$$prescribe.class);
  }
}
