/*
 * Moshi-decoded detail of a package template: provider and store names, validity, car-binding
 * limits and a nested list of VipPackageTemplateProject entries. Every field is nullable, so a
 * missing key decodes to null.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class VipPackagesTemplateDetailResultDto(
    /** 	服务商名称 */
    @Json(name = "serviceName")
    val serviceName: String?,
    /** 	有效期 */
    @Json(name = "effectiveMoths")
    val effectiveMoths: Int?,
    /** 	门店名 */
    @Json(name = "storeName")
    val storeName: String?,
    /** 	是否有效 */
    @Json(name = "isffective")
    val isffective: Boolean?,
    /** 	模板描述 */
    @Json(name = "templateDesc")
    val templateDesc: String?,
    /** 	是否绑定车辆 */
    @Json(name = "isBindCar")
    val isBindCar: Boolean?,
    /** 	限制绑定车辆数量 */
    @Json(name = "limitCarCount")
    val limitCarCount: Int?,
    /**     包年卡 */
    @Json(name = "vipPackageTemplateProjects")
    val vipPackageTemplateProjects: List<VipPackageTemplateProject>?
)
