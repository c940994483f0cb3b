/*
 * Serializable holder that pairs an id and message with OrderDetailData.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable

data class CreateServiceDto(
    val id: Int,
    val data: OrderDetailData,
    val msg: String
) :Serializable
