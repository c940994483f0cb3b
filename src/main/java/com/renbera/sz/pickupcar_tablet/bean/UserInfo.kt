/*
 * Holds four mutable integer ids for a user and renders them as a JSON object string.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.google.gson.JsonObject

class UserInfo(var roleId: Int, var userId: Int, var storageId: Int, var storeId: Int) {
    /**
     * Builds a new Gson JsonObject on each call, so toString gives JSON text like
     * {"roleId":1,"userId":2,"storageId":3,"storeId":4}.
     */
    override fun toString(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("roleId", roleId)
        jsonObject.addProperty("userId", userId)
        jsonObject.addProperty("storageId", storageId)
        jsonObject.addProperty("storeId", storeId)
        return jsonObject.toString()
    }
}
