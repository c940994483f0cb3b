/*
 * Holds one column name with its value, both nullable strings, and is Serializable.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class ResultContent(
    @Json(name = "columnName")
    val columnName: String?,
    @Json(name = "colunmValue")
    val colunmValue: String?
) : Serializable
