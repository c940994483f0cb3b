/*
 * Groups a store's warehouses under its id and name inside a part's stock detail.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

data class StoreList(
    @Json(name = "id")val id:Int?,
    @Json(name = "storeName")val storeName:String?,
    @Json(name = "wareHouseList")val wareHouseList:List<WareHouse>,
)
