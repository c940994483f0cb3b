/*
 * Response holding a single nullable url that Moshi reads from key url.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

data class GetStoreQrcodeDtoResultDto(@Json(name = "url") val url: String?)
