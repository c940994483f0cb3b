/*
 * Links the group name ORCode to its route-group class, so only paths whose first segment is
 * exactly ORCode reach that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_qrcode implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ORCode", ARouter$$Group$$ORCode.class);
  }
}
