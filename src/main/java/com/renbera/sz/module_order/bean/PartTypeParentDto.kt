/*
 * Parent node of a part-type tree, holding an optional list of children and its own selection
 * flag.
 */
package com.renbera.sz.module_order.bean

data class PartTypeParentDto(var id: Int, var name: String, var childs: List<PartTypeChildDto>?, var isSelect: Boolean)
