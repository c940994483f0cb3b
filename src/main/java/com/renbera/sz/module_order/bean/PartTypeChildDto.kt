/*
 * Child node of a part-type tree, linked to its parent by parentId, with a mutable selection flag.
 */
package com.renbera.sz.module_order.bean

data class PartTypeChildDto(var id: Int, var name: String, var parentId: Int, var isSelect: Boolean)
