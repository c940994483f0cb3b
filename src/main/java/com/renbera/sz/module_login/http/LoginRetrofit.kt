/*
 * Gives the shared RetrofitFactory the LoginApi interface and its base URL, as a single object.
 */
package com.renbera.sz.module_login.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object LoginRetrofit : RetrofitFactory<LoginApi>() {

    override fun getService_2(): Class<LoginApi> =LoginApi::class.java

    override fun baseUrl(): String ="https://inapi.example"
}
