package com.renbera.sz.baselibs.http.interceptor

import com.renbera.sz.baselibs.http.constant.HttpConstant
import com.renbera.sz.baselibs.utils.Preference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the cookies a host sets and sends them back to that host on later requests.
 */
class CookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url().host()
        var cookies: String by Preference("cookie_$host", "")
        val builder = request.newBuilder()
        if (cookies.isNotEmpty()) {
            builder.header(HttpConstant.COOKIE_NAME, cookies)
        }
        val response = chain.proceed(builder.build())
        val setCookies = response.headers(HttpConstant.SET_COOKIE_KEY)
        if (setCookies.isNotEmpty()) {
            // Only the name=value part of each Set-Cookie goes back in the Cookie header.
            // A new value replaces a stored cookie of the same name; other stored cookies are kept.
            val merged = LinkedHashMap<String, String>()
            (cookies.split(';') + setCookies.map { it.substringBefore(';') })
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { merged[it.substringBefore('=').trim()] = it }
            cookies = merged.values.joinToString("; ")
        }
        return response
    }
}
