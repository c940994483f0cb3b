package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**@
 * description: description 入庫單模塊的詳細數據的封裝類
 */
data class InFlowDto(
        @Json(name = "id")val id: Int?,
):BaseRequest()
