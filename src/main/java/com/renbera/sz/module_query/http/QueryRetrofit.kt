/*
 * Supplies RetrofitFactory with the QueryApi class and the base URL its root-relative paths
 * resolve against.
 */
package com.renbera.sz.module_query.http

import com.renbera.sz.baselibs.http.RetrofitFactory

object QueryRetrofit : RetrofitFactory<QueryApi>() {
    override fun getService_2(): Class<QueryApi> {
        return QueryApi::class.java
    }

    override fun baseUrl(): String {
        return "https://api.service.example"
    }

}
