/*
 * Profile fields returned for a user, all nullable strings mapped by Moshi; being Serializable,
 * the whole object can go through Java serialization.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class UserInfoResultDto(
    @Json(name = "userName")
    val userName: String?,
    @Json(name = "headImg")
    val headImg: String?,
    @Json(name = "mobile")
    val mobile: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "aboutUrl")
    val aboutUrl: String?,
    @Json(name = "storeName")
    val storeName: String?
) : Serializable
