package com.renbera.sz.baselibs.http

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points a client at another backend: when the system property kw.server holds a URL (e.g.
 * "http://127.0.0.1:5123"), each request goes to its scheme, host and port instead of the ones
 * the request names; path and query stay. Without the property requests pass unchanged. Add it
 * first to every OkHttp client of the app.
 */
class ServerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty(PROPERTY)?.let { HttpUrl.parse(it) }
            ?: return chain.proceed(request)
        val url = request.url().newBuilder()
            .scheme(server.scheme())
            .host(server.host())
            .port(server.port())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "kw.server"
    }
}
