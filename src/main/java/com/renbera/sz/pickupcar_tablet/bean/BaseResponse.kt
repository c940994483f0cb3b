/*
 * Generic response wrapper with error code, event name, message and typed payload, printed as a
 * JSON object by toString.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.Serializable

/**
 * Describe: 基础返回
 */
data class BaseResponse<T>(
    val errorCode: Int,
    val eventName: String,
    val message: String,
    val data: T
) : Serializable {

    public override fun toString():String {
        val jsonObject :JsonObject = JsonObject()
        jsonObject.addProperty("errorCode",errorCode)
        jsonObject.addProperty("eventName",eventName)
        jsonObject.addProperty("message",message)
        // Gson turns the payload into a tree so it nests as JSON instead of a quoted string.
        jsonObject.add("data",Gson().toJsonTree(data))
        return jsonObject.toString()
    }
}
