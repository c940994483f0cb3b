package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**@
 * description: description 用来写入库单的查询,int数值
 */
data class HandleStockInventoryStatusDto(
    @Json(name = "id") val id: Int?,
) : BaseRequest()
