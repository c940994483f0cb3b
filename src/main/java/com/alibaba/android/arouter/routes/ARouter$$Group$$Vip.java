/*
 * Registers the four activity routes of the vip module with ARouter when the Vip group, named by
 * the module_vip root, is first navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renbera.sz.module_vip.activity.ComboActivity;
import com.renbera.sz.module_vip.activity.DiyComboActivity;
import com.renbera.sz.module_vip.activity.GiftCardActivity;
import com.renbera.sz.module_vip.activity.VipActivity;

import java.util.Map;

public class ARouter$$Group$$Vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys such as /Vip/ComboList and /Vip/VipCards do not follow the activity class names, so
    // callers must use these exact strings. Each stored path is the key lower-cased, and the group
    // is always vip.
    atlas.put("/Vip/ComboList", RouteMeta.build(RouteType.ACTIVITY, ComboActivity.class, "/vip/combolist", "vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/DiyComboList", RouteMeta.build(RouteType.ACTIVITY, DiyComboActivity.class, "/vip/diycombolist", "vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/GiftCards", RouteMeta.build(RouteType.ACTIVITY, GiftCardActivity.class, "/vip/giftcards", "vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/Vip/VipCards", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/vip/vipcards", "vip", null, -1, Integer.MIN_VALUE));
  }
}
