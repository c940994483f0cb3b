/*
 * Request body that adds a nullable user name to what BaseRequest carries.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class UserInfoDto(
    @Json(name = "userName")
    val userName: String?,
) : BaseRequest()
