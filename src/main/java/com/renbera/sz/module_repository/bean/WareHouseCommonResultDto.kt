package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**仓库信息/库区信息*/
data class WareHouseCommonResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "isdefault")
    val isdefault: Boolean?
) : Serializable
