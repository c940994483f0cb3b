package com.renbera.sz.baselibs.filter.bean

/**
 * A titled group of filter options. filterType 1 lets one option be chosen; any other value lets
 * several be.
 */
class FilterGroup {
    var typeId: Int = 0
    var filterType: Int = 1
    var groupName: String? = null
    var filters: List<FilterBean> = ArrayList()
}
