package com.renbera.sz.baselibs.filter.bean

import java.io.Serializable

/**
 * One option of a filter group: its id and name, and typeId, the group it belongs to.
 */
data class FilterBean(val id: Int, val name: String, val typeId: Int) : Serializable
