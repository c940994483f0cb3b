package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renbera.sz.module_todo.activity.TodoActivity;
import com.renbera.sz.module_todo.activity.TodoReservationActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$Todo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each double-brace HashMap is an anonymous subclass built anew on every call. The parameters
    // selectIndex, msgState and id all carry code 3, so changing an activity field's type means
    // changing its code here.
    atlas.put("/Todo/TodoEntry", RouteMeta.build(RouteType.ACTIVITY, TodoActivity.class, "/todo/todoentry", "todo", new HashMap<String, Integer>() {{put("selectIndex", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/Todo/TodoReservation", RouteMeta.build(RouteType.ACTIVITY, TodoReservationActivity.class, "/todo/todoreservation", "todo", new HashMap<String, Integer>() {{put("msgState", 3); put("id", 3); }}, -1, Integer.MIN_VALUE));
  }
}
