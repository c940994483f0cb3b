/*
 * Parent part type holding a nullable mutable list of children and a selection flag.
 */
package com.renbera.sz.module_query.bean

data class PartTypeParentDto(
    var id: Int,
    var name: String,
    var childs: MutableList<PartTypeChildDto>?,
    var isSelect: Boolean
)
