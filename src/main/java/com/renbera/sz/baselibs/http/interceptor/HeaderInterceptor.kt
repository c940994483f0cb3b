package com.renbera.sz.baselibs.http.interceptor

import com.renbera.sz.baselibs.http.constant.HttpConstant
import com.renbera.sz.baselibs.utils.Preference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in session with every request: the token and the store in headers. Also
 * records the path of the request in CURRENT_INTERFACE, which ExceptionHandle names when the
 * request fails.
 */
class HeaderInterceptor : Interceptor {

    private val token: String by Preference("TOKEN", "")
    private val storeId: Int by Preference("STORE_ID", 0)
    private var currentInterface: String by Preference(HttpConstant.CURRENT_INTERFACE, "")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        currentInterface = request.url().encodedPath()
        val builder = request.newBuilder()
        if (token.isNotEmpty()) {
            builder.header(HttpConstant.TOKEN_KEY, token)
        }
        if (storeId != 0) {
            builder.header("storeId", storeId.toString())
        }
        return chain.proceed(builder.build())
    }
}
