package com.renbera.sz.baselibs.bean

import java.io.Serializable

/**
 * 无车牌 车辆信息实体类(车主信息)
 */
data class NoPlateCustomerInfo(
        val id: Int?,
        val userName: String?,
        val carId: Int?,
        val carNo: String?,
        val mobile: String?,
        val carModel: String?
) : Serializable
