/*
 * Moshi-mapped holder pairing nullable customer and car extra details; Serializable for Java
 * serialization.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class MoreInfo(
    @Json(name = "customerMoreInfo")
    val customerMoreInfo: CustomerMoreInfo?,
    @Json(name = "carMoreInfo")
    val carMoreInfo: CarMoreInfo?
) : Serializable
