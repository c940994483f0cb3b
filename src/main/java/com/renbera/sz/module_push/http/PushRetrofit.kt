/*
 * Singleton that gives RetrofitFactory the PushApi interface class and the base URL used to build
 * the service.
 */
package com.renbera.sz.module_push.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object PushRetrofit: RetrofitFactory<PushApi>() {

        override fun getService_2(): Class<PushApi> = PushApi::class.java

        override fun baseUrl(): String = "https://api.example"

}
