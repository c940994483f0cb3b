package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**@
 * description: description 收款账户的bean
 */
data class FinanceAccount(
        @Json(name = "id")val id: Int? ,
        @Json(name = "accountName")val accountName: String?,
        @Json(name = "accountNo")val accountNo: String?,
        @Json(name = "name")var name: String?,
        @Json(name = "money")var money: Double?
) : Serializable
