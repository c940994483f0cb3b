/*
 * Registers the eighteen activity screens of the repository module with ARouter, keyed by their
 * path strings. The module_repository root maps the group name Repository to this class, and
 * ARouter calls loadInto when that group is first reached. Each put fills the route map that later
 * navigation reads. Every entry here is an activity route with no declared parameter types,
 * priority -1 and extra Integer.MIN_VALUE. Only the key, the target class and the lower-cased path
 * differ between entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renbera.sz.module_repository.activity.CreateSupplyActivity;
import com.renbera.sz.module_repository.activity.KuaizhunApplyActivity;
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseActivity;
import com.renbera.sz.module_repository.activity.MaterialDetailActivity;
import com.renbera.sz.module_repository.activity.PickMaterialActivity;
import com.renbera.sz.module_repository.activity.ProcurementActivity;
import com.renbera.sz.module_repository.activity.QueryInStorageActivity;
import com.renbera.sz.module_repository.activity.QueryOutStorageActivity;
import com.renbera.sz.module_repository.activity.QueryRepoCheckActivity;
import com.renbera.sz.module_repository.activity.QueryServiceOutStorageActivity;
import com.renbera.sz.module_repository.activity.QueryStoragePosActivity;
import com.renbera.sz.module_repository.activity.QuerySupplyActivity;
import com.renbera.sz.module_repository.activity.RepoCheckActivity;
import com.renbera.sz.module_repository.activity.ScanCheckPartsActivity;
import com.renbera.sz.module_repository.activity.ServiceOutStorageActivity;
import com.renbera.sz.module_repository.activity.ServiceOutStorageEditActivity;
import com.renbera.sz.module_repository.activity.ServiceOutboundActivity;
import com.renbera.sz.module_repository.activity.WithoutPermissionActivity;

import java.util.Map;

public class ARouter$$Group$$Repository implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the caller-facing spelling and case, such as /Repository/CreateSupply, and is
    // the string a navigation path is matched against. The RouteMeta instead carries the
    // lower-cased /repository/createsupply and group repository. Renaming a route means changing
    // the key and both strings together, and the key's first segment must still equal Repository
    // as registered in the root.
    atlas.put("/Repository/CreateSupply", RouteMeta.build(RouteType.ACTIVITY, CreateSupplyActivity.class, "/repository/createsupply", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/KuaizhunApply", RouteMeta.build(RouteType.ACTIVITY, KuaizhunApplyActivity.class, "/repository/kuaizhunapply", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/KuaizhunPurchase", RouteMeta.build(RouteType.ACTIVITY, KuaizhunPurchaseActivity.class, "/repository/kuaizhunpurchase", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/MaterialDetail", RouteMeta.build(RouteType.ACTIVITY, MaterialDetailActivity.class, "/repository/materialdetail", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/PickMaterial", RouteMeta.build(RouteType.ACTIVITY, PickMaterialActivity.class, "/repository/pickmaterial", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/Procurement", RouteMeta.build(RouteType.ACTIVITY, ProcurementActivity.class, "/repository/procurement", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/QueryInStorage", RouteMeta.build(RouteType.ACTIVITY, QueryInStorageActivity.class, "/repository/queryinstorage", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/QueryOutStorage", RouteMeta.build(RouteType.ACTIVITY, QueryOutStorageActivity.class, "/repository/queryoutstorage", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/QueryRepoCheck", RouteMeta.build(RouteType.ACTIVITY, QueryRepoCheckActivity.class, "/repository/queryrepocheck", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/QueryServiceOutStorage", RouteMeta.build(RouteType.ACTIVITY, QueryServiceOutStorageActivity.class, "/repository/queryserviceoutstorage", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/QuerySupply", RouteMeta.build(RouteType.ACTIVITY, QuerySupplyActivity.class, "/repository/querysupply", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/RepoCheck", RouteMeta.build(RouteType.ACTIVITY, RepoCheckActivity.class, "/repository/repocheck", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/ScanCheckParts", RouteMeta.build(RouteType.ACTIVITY, ScanCheckPartsActivity.class, "/repository/scancheckparts", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/ServiceOutStorage", RouteMeta.build(RouteType.ACTIVITY, ServiceOutStorageActivity.class, "/repository/serviceoutstorage", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/ServiceOutStorageEdit", RouteMeta.build(RouteType.ACTIVITY, ServiceOutStorageEditActivity.class, "/repository/serviceoutstorageedit", "repository", null, -1, Integer.MIN_VALUE));
    atlas.put("/Repository/ServiceOutbound", RouteMeta.build(RouteType.ACTIVITY, ServiceOutboundActivity.class, "/repository/serviceoutbound", "repository", null, -1, Integer.MIN_VALUE));
    // The route name StoragePos differs from the activity class QueryStoragePosActivity. Callers
    // reach the screen only through /Repository/StoragePos, so renaming the class leaves the path
    // unchanged.
    atlas.put("/Repository/StoragePos", RouteMeta.build(RouteType.ACTIVITY, QueryStoragePosActivity.class, "/repository/storagepos", "repository", null, -1, Integer.MIN_VALUE));
    // The entries follow alphabetical key order, but that order has no effect on lookup because
    // every entry lands in a map.
    atlas.put("/Repository/WithoutPermission", RouteMeta.build(RouteType.ACTIVITY, WithoutPermissionActivity.class, "/repository/withoutpermission", "repository", null, -1, Integer.MIN_VALUE));
  }
}
