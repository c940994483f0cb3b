/*
 * Serializable envelope of code, event name, message and optional payload, whose toString emits a
 * JSON object string.
 */
package com.renbera.sz.baselibs.base

import com.google.gson.JsonObject
import java.io.Serializable

data class BaseJsResponse<out T>(val errorCode: Int, val eventName: String, val message: String, val data: T?) :
    Serializable {

    override fun toString(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("errorCode", errorCode)
        jsonObject.addProperty("eventName", eventName)
        jsonObject.addProperty("message", message)
        // The payload is stored as its string form, so a null payload becomes the text "null"
        // rather than a JSON null.
        jsonObject.addProperty("data", data.toString())
        return jsonObject.toString()
    }
}
