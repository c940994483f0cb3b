/*
 * Names an inventory filter value and tracks, mutably, whether it is selected.
 */
package com.renbera.sz.module_order.bean

data class PartsInventoryDto(var name: String, var value: Int, var isSelect: Boolean)
