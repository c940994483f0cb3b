/*
 * Base class that builds a Retrofit instance and creates the API service of type T from it during
 * construction. The init block reads the subclass's baseUrl(), rejects an empty value, builds
 * Retrofit with the client from attachOkHttpClient(), and creates the interface class returned by
 * getService_2(). These overridable methods run from the superclass initializer, so overrides must
 * not read the subclass's own properties, which are not yet set.
 */
package com.renbera.sz.baselibs.http

import com.renbera.sz.baselibs.BuildConfig
import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.http.constant.HttpConstant
import com.renbera.sz.baselibs.http.function.SSLSocketClient
import com.renbera.sz.baselibs.http.interceptor.CacheInterceptor
import com.renbera.sz.baselibs.http.interceptor.CookieInterceptor
import com.renbera.sz.baselibs.http.interceptor.HeaderInterceptor
import com.renbera.sz.baselibs.http.interceptor.TokenInterceptor

import com.tencent.bugly.crashreport.BuglyLog

import java.io.File
import java.net.Proxy
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitFactory<T> {

    private var retrofit: Retrofit? = null
    private var mBaseUrl = "http://192.168.1.63"!!
    @JvmField var service: T

    fun getService(): T {
        return service
    }

    fun setService(service: T) {
        this.service = service
    }

    init {
        //base url 的设置
        this.mBaseUrl = baseUrl()

        if (mBaseUrl.isEmpty()) {
            throw RuntimeException("base url can not be empty!")
        }
        service = getRetrofit()!!.create(getService_2())
    }

    /**
     * 设置base url
     */
    abstract fun baseUrl(): String

    /**
     * Gson converts bodies and the RxJava2 adapter lets service methods return Rx types.
     */
    private fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            // The lock is the class object, shared by every instance, but retrofit is a
            // per-instance field, so each factory still builds its own Retrofit.
            synchronized(RetrofitFactory::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .client(attachOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }

    /**
     * Interceptors run in the order added, so the logger sees a request after ServerInterceptor
     * and TokenInterceptor but before the header and cookie interceptors. Connect, read and write
     * timeouts are 15 seconds each, and responses are cached up to 50 MB under the app cache
     * directory.
     */
    open fun attachOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        val httpLoggingInterceptor = HttpLoggingInterceptor(object :
            HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                //打印retrofit日志
                try{
                    // Decoding makes percent-encoded URLs and form bodies readable; malformed
                    // escapes throw, and the raw message is logged instead.
                    val decode = URLDecoder.decode(message, "utf-8")
                    BuglyLog.e("OKHttp-----",decode)
                }catch (e:Exception){
                    e.printStackTrace()
                    BuglyLog.e("OKHttp-----",message)
                }

            }
        })
        // At NONE the interceptor logs nothing, so release builds never reach the logger above.
        httpLoggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        //okhttp3 本地缓存设置
        val cacheDirectory = File(BaseApp.instance.cacheDir, "cache")
        //设置最大50M
        val cache = Cache(cacheDirectory, HttpConstant.MAX_CACHE_SIZE)

        //okhttp3 设置最大超时时间
        builder.addInterceptor(ServerInterceptor())
            .addInterceptor(TokenInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(CookieInterceptor())
            .addInterceptor(CacheInterceptor())
            .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
            .cache(cache)
            .connectTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(HttpConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)



        // For these three hosts the client ignores any system proxy and connects directly.
        if(BuildConfig.Host == BuildConfig.HostDev || BuildConfig.Host == BuildConfig.HostCompatible || BuildConfig.Host == BuildConfig.HostProd){
            builder.proxy(Proxy.NO_PROXY)
        }
        //连接失败时重试
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

    /**
     * Supplies the interface class Retrofit implements; it is called from init.
     */
    abstract fun getService_2(): Class<T>

}
