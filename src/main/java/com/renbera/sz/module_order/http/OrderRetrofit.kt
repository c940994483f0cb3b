/*
 * A singleton that gives RetrofitFactory the base URL and the OrderApi interface class, so it can
 * build the order client.
 */
package com.renbera.sz.module_order.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object OrderRetrofit : RetrofitFactory<OrderApi>() {
    override fun baseUrl() = "https://api.example"

    override fun getService_2(): Class<OrderApi> {
        return OrderApi::class.java
    }
}
