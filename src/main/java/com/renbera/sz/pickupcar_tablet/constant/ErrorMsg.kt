package com.renbera.sz.pickupcar_tablet.constant

/**
 * Texts shown when a function can't be used.
 */
object ErrorMsg {
    const val NO_NET = "网络无法连接"

    fun getErrorMsg(reason: UnauthorizedEnum): String = when (reason) {
        UnauthorizedEnum.UNAUTHORIZED -> "您没有使用快准采购的权限"
    }
}
