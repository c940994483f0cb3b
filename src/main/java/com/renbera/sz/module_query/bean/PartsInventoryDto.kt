/*
 * Holds a name, an integer value and a mutable selection flag.
 */
package com.renbera.sz.module_query.bean

data class PartsInventoryDto(
    var name : String,
    var value : Int,
    var isSelect : Boolean
)
