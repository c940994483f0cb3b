/*
 * Groups an account name with its list of deduction details; both may be null.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class Deduction(// 对象，代表账户名字和余额信息
    @Json(name = "name") val name: String?,           // 账户名字
    @Json(name = "deductionDetails") val deductionDetails: List<DeductionDetail>?
    )
