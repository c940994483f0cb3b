/*
 * Configures the inherited RetrofitFactory for CarApi by supplying its base URL and the CarApi
 * class.
 */
package com.renbera.sz.module_car.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object CarRetrofit : RetrofitFactory<CarApi>() {
    override fun baseUrl(): String {
        return "https://api.carservice.example"
    }
    override fun getService_2(): Class<CarApi> {
        return CarApi::class.java
    }

}
