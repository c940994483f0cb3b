/*
 * Registers the single settings screen under /Set/main for ARouter. The entry fills the route map
 * when the Set group, named in the app root, is first reached.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renbera.sz.pickupcar_tablet.activity.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$Set implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Set/main", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/set/main", "set", null, -1, Integer.MIN_VALUE));
  }
}
