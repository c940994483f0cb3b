/*
 * Binds VipApi to RetrofitFactory by supplying its base URL and service class.
 */
package com.renbera.sz.module_vip.http

import com.renbera.sz.baselibs.http.RetrofitFactory

class VipRetrofit: RetrofitFactory<VipApi>() {
    override fun baseUrl(): String = "https://api.example"
    override fun getService_2(): Class<VipApi> = VipApi::class.java
}
