/*
 * Links two group names, Global and Login, to their route-group classes from this one module.
 * ARouter loads each group separately when it is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_login implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Global", ARouter$$Group$$Global.class);
    routes.put("Login", ARouter$$Group$$Login.class);
  }
}
