/*
 * Plain child category item with a selection flag and no @Json mappings.
 */
package com.renbera.sz.module_repository.bean

data class PartTypeChildDto(
    var id: Int,
    var name: String,
    var parentId: Int,
    var isSelect: Boolean
)
