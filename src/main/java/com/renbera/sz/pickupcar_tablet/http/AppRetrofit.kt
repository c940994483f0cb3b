/*
 * Binds AppApi to RetrofitFactory with a fixed base URL, and callers reach the endpoints through
 * AppRetrofit.service.
 */
package com.renbera.sz.pickupcar_tablet.http

import com.renbera.sz.baselibs.http.RetrofitFactory

/**
 * @describe api封装
 */
object AppRetrofit : RetrofitFactory<AppApi>() {

    override fun getService_2(): Class<AppApi> {
        return AppApi::class.java
    }

    override fun baseUrl() = "https://inapi.carservice.example"

}
