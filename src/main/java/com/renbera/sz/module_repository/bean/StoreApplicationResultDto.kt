package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * 库区申领-概况获取
 */

/**stateId： 必填字段 1 --- workstation; 2 --- virtualWarehouse*/
data class StoreApplicationResultDto(
    @Json(name = "stateId")
    val stateId: Int?,

//  1:领料  2:退料
    @Json(name = "functionType")
    val functionType: Int?
)
