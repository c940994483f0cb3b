package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

/**
 * 员工查询对应数据
 */
data class EmployeeResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "firstLetter") val firstLetter: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "groupName") val groupName: String?
)
