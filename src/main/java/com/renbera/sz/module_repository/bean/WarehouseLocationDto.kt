package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 仓库下货位查询参数
 */
data class WarehouseLocationDto(
    @Json(name = "warehouseId")
    val warehouseId: Int?,
    @Json(name = "keyWord")
    val keyWord: String?,
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    @Json(name = "pageSize")
    val pageSize: Int?
) : BaseRequest()
