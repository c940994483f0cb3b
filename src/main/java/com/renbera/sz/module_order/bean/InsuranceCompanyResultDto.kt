/*
 * Server result whose id and name are non-null; only id stays reassignable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class InsuranceCompanyResultDto(

    @Json(name = "id")
     var id: Int,

    @Json(name = "name")
     val name: String

)
