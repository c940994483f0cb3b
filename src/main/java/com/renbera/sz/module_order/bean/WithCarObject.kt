package com.renbera.sz.module_order.bean

import java.io.Serializable

/**
 * An item left in the car, as the pick-up order lists them and the multiple-select screen returns
 * them: the item's id and its name (for the free-text item, what was typed).
 */
data class WithCarObject(
    val id: Int,
    var name: String?
) : Serializable
