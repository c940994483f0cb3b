/*
 * Holds the id returned after a receiving-car order is created.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class CreateReceivingCarOrderResultDto(@Json(name = "id") val id: Int?)
