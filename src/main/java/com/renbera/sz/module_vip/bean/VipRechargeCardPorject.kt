/*
 * Moshi-mapped recharge-card project entry holding a nullable type code and project name.
 */
package com.renbera.sz.module_vip.bean

import com.squareup.moshi.Json

data class VipRechargeCardPorject(
        /** 	类型 */
        @Json(name = "type")
        val type: Int?,
        /** 	项目名称 */
        @Json(name = "projectName")
        val projectName: String?
)
