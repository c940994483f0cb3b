package com.renbera.sz.baselibs.http

/**
 * Addresses of the internal API for the test, development and release backends.
 */
object Api {
    const val BASE_URL_TEST = "https://v1.inapi.carservice.example"
    const val BASE_URL_DEV = "http://api.dev.test.carservice.example"
    const val BASE_URL_RELEASE = "https://inapi.carservice.example"
}
