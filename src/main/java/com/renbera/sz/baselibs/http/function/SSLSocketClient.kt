/*
 * Builds TLS settings for an OkHttp client that use the platform's default trust store. One trust
 * manager is built when the object first loads. Each socket factory wraps that same trust manager,
 * and host names are checked by OkHttp's verifier.
 */
package com.renbera.sz.baselibs.http.function

import okhttp3.internal.tls.OkHostnameVerifier
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings that check server certificates with the platform defaults and host names with
 * OkHttp's own verifier.
 */
object SSLSocketClient {

    private val trustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory fall back to the system's default CA certificates.
            init(null as KeyStore?)
            trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

    fun getSSLSocketFactory(): SSLSocketFactory {
        // Each call builds a new SSLContext, so callers get a fresh factory each time.
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        return sslContext.socketFactory
    }

    fun getTrustManager(): X509TrustManager = trustManager

    fun getHostnameVerifier(): HostnameVerifier = OkHostnameVerifier.INSTANCE
}
