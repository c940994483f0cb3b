/*
 * Child part type tied to its parent by parentId, with a mutable isSelect flag.
 */
package com.renbera.sz.module_query.bean

data class PartTypeChildDto(
    var id: Int,
    var name: String,
    var parentId: Int,
    var isSelect: Boolean
)
