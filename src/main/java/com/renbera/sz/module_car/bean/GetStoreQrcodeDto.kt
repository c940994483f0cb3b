/*
 * Request body carrying one nullable customerId, serialized by Moshi under that key.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class GetStoreQrcodeDto(@Json(name = "customerId") val customerId: Int?) : BaseRequest()
