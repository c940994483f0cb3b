/*
 * Nullable id and name pair mapped by Moshi; unlike its sibling beans, it is not Serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CarPartsPstionResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?)
