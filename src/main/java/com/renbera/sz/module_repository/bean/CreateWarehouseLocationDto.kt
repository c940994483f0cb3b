/*
 * Request body carrying a name and a warehouse id, both nullable, extending BaseRequest.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CreateWarehouseLocationDto(
    @Json(name = "name")
    val name: String?,
    @Json(name = "warehouseId")
    val warehouseId: Int?
) : BaseRequest()
