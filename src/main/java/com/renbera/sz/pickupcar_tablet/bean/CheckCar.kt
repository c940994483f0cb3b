/*
 * Mutable id triple that toString renders as a flat JSON object.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.google.gson.JsonObject

class CheckCar(
    var reportId: Int,
    var roleId: Int,
    var appRecordId: Int
) {
    public override fun toString(): String {
        val jsonObject = JsonObject()
        // Output looks like {"reportId":1,"roleId":2,"appRecordId":3}, with the values kept as
        // numbers.
        jsonObject.addProperty("reportId", reportId)
        jsonObject.addProperty("roleId", roleId)
        jsonObject.addProperty("appRecordId", appRecordId)
        return jsonObject.toString()
    }
}
