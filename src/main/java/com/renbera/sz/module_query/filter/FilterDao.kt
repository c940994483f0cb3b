package com.renbera.sz.module_query.filter

/**
 * One group of the stock filter (门店, 仓库, 仓位, 配件类别, 配件分类). multiCheck lets several of its
 * options be checked at once; expand is whether a long group shows all its options (null: folded).
 */
class FilterDao(val id: Int, val name: String, val value: String, var expand: Boolean?) {
    var multiCheck: Boolean = false
}
