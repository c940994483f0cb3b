/*
 * Plain parent category whose child list may be null, plus a selection flag.
 */
package com.renbera.sz.module_repository.bean

data class PartTypeParentDto(
    var id: Int,
    var name: String,
    var childs: MutableList<PartTypeChildDto>?,
    var isSelect: Boolean
)
