/*
 * Serializable named entry with a mutable selection flag; it has no JSON mapping.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable

data class LeftDot(
    var isSelect: Boolean, var name: String
) : Serializable
