/*
 * Payment type parsed via Moshi; all fields nullable, and the acount list can be reassigned.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class PaymentTypeResultDto(
    @Json(name = "id")val id: Int?,
    @Json(name = "name")val name: String?,
    @Json(name = "isOpen")val isOpen: Boolean?,
    @Json(name = "acount")var acount: List<FinanceAccount>?
)
