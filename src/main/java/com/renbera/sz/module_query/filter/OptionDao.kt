package com.renbera.sz.module_query.filter

/**
 * One option of a filter group; id 0 is the group's "不限".
 */
class OptionDao(val id: Int, val name: String, val value: String, var isCheck: Boolean)
