/*
 * A Serializable record of account, pay type, payment type and total price, mapped by Moshi from
 * JSON keys with the same names. Every field is nullable.
 */
package com.renbera.sz.module_order.bean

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
        var totalPrice: Double?): Serializable
