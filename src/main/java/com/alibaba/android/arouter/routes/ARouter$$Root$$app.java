/*
 * Maps five group names to their route-group classes, so ARouter loads a group's routes only when
 * a path in that group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("App", ARouter$$Group$$App.class);
    routes.put("EmpChoose", ARouter$$Group$$EmpChoose.class);
    routes.put("Home", ARouter$$Group$$Home.class);
    routes.put("Hybrid", ARouter$$Group$$Hybrid.class);
    // The key Set must equal the first segment of /Set/main, case included, because the group is
    // taken from that segment.
    routes.put("Set", ARouter$$Group$$Set.class);
  }
}
