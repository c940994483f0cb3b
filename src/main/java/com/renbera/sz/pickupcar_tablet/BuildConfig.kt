package com.renbera.sz.pickupcar_tablet

/**
 * Build settings of the app: the backend it is built against (the host AppRetrofit serves).
 */
object BuildConfig {
    const val BASE_URL = "https://inapi.carservice.example"
}
