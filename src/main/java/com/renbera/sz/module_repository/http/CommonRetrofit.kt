/*
 * Binds CommonApi to a fixed HTTPS base URL through RetrofitFactory's two overrides.
 */
package com.renbera.sz.module_repository.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object CommonRetrofit:RetrofitFactory<CommonApi>() {

    override fun baseUrl(): String {
        return "https://api.service.example"
    }

    override fun getService_2(): Class<CommonApi> {
        return CommonApi :: class.java
    }

}
