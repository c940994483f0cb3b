/*
 * Search result row; Moshi fills customerId, mobile and userName, each possibly null.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class GetCustomerByKeywordResultDto(
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "userName") val userName: String?
)
