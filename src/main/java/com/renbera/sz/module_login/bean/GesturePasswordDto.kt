/*
 * Moshi request body that pairs a user name with a password under the keys userName and passWord.
 */
package com.renbera.sz.module_login.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class GesturePasswordDto(
    @Json(name = "userName")
    val userName: String?,
    @Json(name = "passWord")
    val passWord: String?
) : BaseRequest()
