/*
 * Holds the customer's extended profile, decoded by Moshi through the @Json key names. Every
 * property is nullable, so a missing key leaves a gap rather than failing the parse. It implements
 * Serializable so a whole profile can be passed between screens, for example as an Intent extra.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * The type ids and names come in pairs, such as customerTypeId with customerTypeName. Note that
 * isVip is decoded as a String while sex is a JSON boolean.
 */
data class CustomerMoreInfo(
    /*客户id*/
    @Json(name = "customerId") val customerId: String?,
    /*是否vip*/
    @Json(name = "isVip") val isVip: String?,
    /*客户类型id*/
    @Json(name = "customerTypeId") val customerTypeId: Int?,
    /*客户类型*/
    @Json(name = "customerTypeName") val customerTypeName: String?,
    /*联系人*/
    @Json(name = "contact") val contact: String?,
    /*联系电话*/
    @Json(name = "contactTel") val contactTel: String?,
    /*门店*/
    @Json(name = "storeName") val storeName: String?,
    /*客户来源id*/
    @Json(name = "customerSourceId") val customerSourceId: Int?,
    /*客户来源*/
    @Json(name = "customerSourceName") val customerSourceName: String?,
    /*地址*/
    @Json(name = "address") val address: String?,
    /*生日*/
    @Json(name = "birthday") val birthday: String?,
    /*性别*/
    @Json(name = "sex") val sex: Boolean?,
    /*驾驶证有效期*/
    @Json(name = "driversLicenseExpires") val driversLicenseExpires: String?,
    /*PMC折扣率*/
    @Json(name = "pmcRate") val pmcRate: Double?,
    /*SMC折扣率*/
    @Json(name = "smcRate") val smcRate: Double?,
    /*积分*/
    @Json(name = "porintScores") val porintScores: Double?,
    /*备注*/
    @Json(name = "comment") val comment: String?,
    /*服务顾问ID*/
    @Json(name = "serviceAdvisorId") val serviceAdvisorId: Int?,
    /*服务顾问名称*/
    @Json(name = "serviceAdvisorName") val serviceAdvisorName: String?,
    /*图片地址*/
    @Json(name = "urls") val urls: List<String>?
) : Serializable
