/*
 * Groups status codes as integer constants: standard HTTP 5xx and 401 values, four-digit codes
 * outside the HTTP range, and six-digit application result codes.
 */
package com.renbera.sz.baselibs.http

/**
 * Each member is a const val, so its value is copied into callers at compile time, and a changed
 * number needs those callers rebuilt.
 */
object HttpStatus {
    const val UnhandleException = 0

    //Token无效
    const val TOKEN_INVALID: Int = 401

    /**
     * These codes are in the thousands, outside the 100–599 range of HTTP statuses, so they cannot
     * match a server's status line.
     */
    const val UNKNOWN_ERROR: Int = 1002
    const val SERVER_ERROR: Int = 1003
    const val NETWORK_ERROR: Int = 1004
    const val API_ERROR: Int = 1005

    const val PasswordNotMatch: Int = 100201

    //店铺用不存在
    const val StroeNotExists: Int = 100101

    //用户不存在
    const val UserNotExists: Int = 100100

    //用户被禁止登录
    const val UserNotAllowLogin: Int = 100501
    const val Fail: Int = 100401

    const val Invalid: Int = 100501

    const val Success: Int = 100301

    /**
     * Not the same as TOKEN_INVALID: that one is the HTTP 401 status, this one the six-digit
     * application code.
     */
    const val TokenInvalid: Int = 100701

    /**
     * 502错误接口
     */
    const val Bad_Gateway: Int = 502

    /**
     * 503错误接口
     */
    const val Service_Unavailable: Int = 503

    /**
     * 504错误接口
     */
    const val Gateway_Timeout: Int = 504

    /**
     * 506错误
     */
    const val Variant_Also_Negotiates: Int = 506

    /**
     * 507错误
     */
    const val Insufficient_Storage: Int = 507

    /**
     * 509错误
     */
    const val Bandwidth_Limit_Exceeded: Int = 509

    /**
     * 505错误
     */
    const val HTTP_Version_Not_Supported: Int = 505

    /**
     * 510错误
     */
    const val Not_Extended: Int = 510

    /**
     * 501错误
     */
    const val Not_Implemented: Int = 501

    /**
     * 500错误
     */
    const val Internal_Server_Error: Int = 500

    /**
     * 600错误
     */
    const val Unparseable_Response_Headers: Int = 600
}
