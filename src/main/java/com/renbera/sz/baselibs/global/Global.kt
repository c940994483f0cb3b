/*
 * Keeps app-wide values as properties delegated to Preference, each under a named key with a
 * default.
 */
package com.renbera.sz.baselibs.global

import com.renbera.sz.baselibs.utils.Preference

/**
 * @Description:  全局属性
 */
object Global {
    var ROLE_ID by Preference("ROLE_ID", 0)

    var CANCEL_ORDER_MSG by Preference("CANCEL_ORDER_MSG", "")

    var TOKEN by Preference("TOKEN", "")

    var STORE_ID by Preference("STORE_ID", 0)


}
