package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 修改客户
 *
 */
data class ModifyCustomInfoDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "customerTypeId")
    val customerTypeId: Int?,
    @Json(name = "contact")
    val contact: String?,
    @Json(name = "contactTel")
    val contactTel: String?,
    @Json(name = "customerSourceId")
    val customerSourceId: Int?,
    @Json(name = "serviceAdvisorId")
    val serviceAdvisorId: Int?,
    @Json(name = "address")
    val address: String?,
    @Json(name = "birthday")
    val birthday: String?,
    @Json(name = "sex")
    val sex: Int?,
    @Json(name = "driverslicenseexpires")
    val driverslicenseexpires: String?,
    @Json(name = "pmcRate")
    val pmcRate: Double?,
    @Json(name = "smcRate")
    val smcRate: Double?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "urls")
    val urls: List<String>?,
    @Json(name = "deleteUrls")
    val deleteUrls: List<String>?
) : BaseRequest()
