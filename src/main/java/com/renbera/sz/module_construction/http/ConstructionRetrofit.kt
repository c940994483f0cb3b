/*
 * Kotlin singleton that hands RetrofitFactory the ConstructionApi interface class and the base URL
 * that its paths resolve against.
 */
package com.renbera.sz.module_construction.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object ConstructionRetrofit : RetrofitFactory<ConstructionApi>() {

    override fun getService_2(): Class<ConstructionApi> {
        return ConstructionApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api.workshop.example"
    }
}
