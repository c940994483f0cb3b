/*
 * Gives the shared RetrofitFactory the RepositoryApi interface and the base URL it builds that
 * service from.
 */
package com.renbera.sz.module_qrcode.repository.net

import com.renbera.sz.baselibs.http.RetrofitFactory

object RepositoryRetrofit : RetrofitFactory<RepositoryApi>() {

    override fun getService_2(): Class<RepositoryApi> {
        return RepositoryApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api.example"
    }

}
