/*
 * Holds a code and a verification code, both nullable, read from JSON keys of the same name.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class OtherCustomerMobileSmsDto(
    @Json(name = "code")
    val code: String?,
    @Json(name = "verificationCode")
    val verificationCode: String?
) : Serializable
