package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * 客户信息的跟进记录数据
 */
class FollowUp(
    @Json(name = "id") var id: Int?,
    @Json(name = "fllowType") var fllowType: Int?,
    @Json(name = "comment") var comment: String?,
    @Json(name = "fllowName") var fllowName: String?,
    @Json(name = "fllowTime") var fllowTime: String?,
    var salePeriod: String?
) : Serializable
