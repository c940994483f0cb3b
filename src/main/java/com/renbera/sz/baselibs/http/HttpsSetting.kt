/*
 * Builds a TLS socket factory that trusts only the X.509 certificates bundled as raw resources.
 * Each resource id is read into an empty in-memory key store, which initialises a trust manager
 * factory whose trust managers then initialise a TLS context. The caller gets that context's
 * socket factory, or null if any step throws.
 */
package com.renbera.sz.baselibs.http

import android.annotation.SuppressLint
import android.content.Context

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * Description:Https 加密
 */
@SuppressLint("TrulyRandom")
object HttpsSetting {

    fun getSSLSocketFactory(context: Context?, certificates:IntArray): SSLSocketFactory? {
        if (context == null) {
            // A null context throws at once, unlike later failures, which end in a null return.
            throw  NullPointerException("context == null")
        }
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty store, so only the listed certificates
            // become trust anchors.
            keyStore.load(null, null)
            val length = certificates.size
            for (i in 0 until length){
                val inputStream = context.resources.openRawResource(certificates[i]) // 获取 raw 文件夹内证书
                keyStore.setCertificateEntry(i.toString(), certificateFactory.generateCertificate(inputStream))
                inputStream.close()
            }
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            val sslContext = SSLContext.getInstance("TLS")
            // No key managers are passed, so this context presents no client certificate.
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
