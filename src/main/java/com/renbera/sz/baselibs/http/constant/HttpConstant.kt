/*
 * Shared header keys and client limits: the timeout is in seconds, and the cache size is in bytes,
 * 52,428,800.
 */
package com.renbera.sz.baselibs.http.constant

object HttpConstant {

    const val SET_COOKIE_KEY = "set-cookie"
    const val COOKIE_NAME = "Cookie"

    /**
     * 设置local token key
     */
    const val TOKEN_KEY: String = "token"

    // 保存当前接口
    const val CURRENT_INTERFACE: String = "CURRENT_INTERFACE"

    //超时-默认：15秒
    const val DEFAULT_TIMEOUT: Long = 15

    //最大缓存-默认：50M
    const val MAX_CACHE_SIZE: Long = 50 * 1024 * 1024
}
