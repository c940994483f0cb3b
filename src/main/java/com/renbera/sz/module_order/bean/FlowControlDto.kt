/*
 * Serializable id, key and Boolean value; unlike its sibling DTOs, no field is nullable.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable

data class FlowControlDto(
    val id: Int,
    val key: String,
    val value: Boolean
) : Serializable
