/*
 * Binds RepositoryApi to the same base URL as CommonRetrofit, through RetrofitFactory's two
 * overrides.
 */
package com.renbera.sz.module_repository.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object RepositoryRetrofit:RetrofitFactory<RepositoryApi>() {

    override fun baseUrl(): String {
        return "https://api.service.example"
    }

    override fun getService_2(): Class<RepositoryApi> {
        return RepositoryApi :: class.java
    }

}
