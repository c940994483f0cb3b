package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 *
 *@Description 服务人员的返回数据
 *
 */
data class EmployeeResultDto(

    // 服务人员ID
    @Json(name = "id")
    val id: Int?,

    // 首字母
    @Json(name = "firstLetter")
    val firstLetter: String?,

    // 名字
    @Json(name = "name")
    val name: String?,

    // 头像
    @Json(name = "mobile")
    val mobile: String?,

    // 服务岗位名称
    @Json(name = "groupName")
    val groupName: String?,

) : Serializable
