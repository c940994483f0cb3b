/*
 * Category mapped from JSON by Moshi and made Java-serializable.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

data class CategoryDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String
):Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore selection state.
     */
    var isSelect: Boolean = false
    var selectNumber: BigDecimal = BigDecimal.ZERO
}
