package com.renbera.sz.baselibs

/**
 * Build settings of the base library: the backend hosts it knows. Host is the one in use.
 */
object BuildConfig {
    const val DEBUG = false
    const val HostDev = "http://api.dev.test.carservice.example"
    const val HostCompatible = "https://v2.inapi.carservice.example"
    const val HostProd = "https://api.carservice.example"
    const val Host = HostProd
    const val INAPI_HOST = "https://inapi.carservice.example"
}
