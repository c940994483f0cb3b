/*
 * Links the group name Construction to its route-group class, so that group's routes are loaded
 * only when a path starting with /Construction is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_construction implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Construction", ARouter$$Group$$Construction.class);
  }
}
