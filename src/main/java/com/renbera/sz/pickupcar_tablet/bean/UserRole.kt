package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

/**
 * One role of the store user (StoreData/getStoreUserRoleList). rolePic is not sent by the server: the role
 * pop-up sets it from the role name.
 */
data class UserRole(
    @Json(name = "roleId")
    val roleId: Int?,
    @Json(name = "roleName")
    var roleName: String?,
    var rolePic: Int?
)
