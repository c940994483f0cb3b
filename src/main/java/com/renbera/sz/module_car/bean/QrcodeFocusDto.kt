package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * 二维码关注
 *
 */
data class QrcodeFocusDto(
    @Json(name = "customerId")
    val customerId: Int?
) : BaseRequest()
