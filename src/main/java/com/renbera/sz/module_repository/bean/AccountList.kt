/*
 * Moshi maps the four nullable JSON fields of an account payment entry by name, and Serializable
 * lets instances be serialized.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable

class AccountList(
    @Json(name = "accountId")
    var accountId: Int?,

    @Json(name = "payTypeId")
    var payTypeId: Int?,

    @Json(name = "paymentType")
    var paymentType: Int?,

    @Json(name = "totalPrice")
    var totalPrice: Double?
) : Serializable
