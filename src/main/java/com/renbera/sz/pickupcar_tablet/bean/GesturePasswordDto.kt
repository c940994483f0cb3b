/*
 * Moshi request body with nullable userName and passWord, keyed exactly by those names.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class GesturePasswordDto(
    @Json(name = "userName")
    val userName: String?,
    @Json(name = "passWord")
    val passWord: String?
): BaseRequest()
