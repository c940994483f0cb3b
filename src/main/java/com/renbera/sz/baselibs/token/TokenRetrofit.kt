/*
 * Supplies the base URL and the TokenApi service class to RetrofitFactory.
 */
package com.renbera.sz.baselibs.token

import com.renbera.sz.baselibs.http.RetrofitFactory

object TokenRetrofit : RetrofitFactory<TokenApi>() {
    override fun baseUrl(): String = "https://api.example"

    override fun getService_2(): Class<TokenApi> = TokenApi::class.java
}
