/*
 * Mutable option holding a label, an integer value and a selection flag; it is not a data class,
 * so equality is by reference.
 */
package com.renbera.sz.baselibs.bean

class OrderFilter (
    var name: String,
    var value: Int,
    var isSelect: Boolean,
)
