/*
 * Holds the filter and paging values of a ticket list query; Moshi reads and writes each property
 * under a JSON key identical to its name, and any of them may be null.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Because it extends BaseRequest, it can be passed to code that takes a BaseRequest, and as a data
 * class two instances with equal fields compare equal.
 */
data class InoutTicketDto(
    /**
     * 台次id
     */
    @Json(name = "typeId")
    val typeId: Int?,
    /**
     * 是否借调订单
     */
    @Json(name = "isKsorder")
    val isKsorder: Int?,
    /**
     * 调车单id
     */
    @Json(name = "ksOrderId")
    val ksOrderId: Int?,
    /**
     * 仓库id
     */
    @Json(name = "warehouseId")
    val warehouseId: Int?,
    /**
     * 进厂时间 进
     */
    @Json(name = "startTime")
    val startTime: String?,
    /**
     * 出厂时间
     */
    @Json(name = "endTime")
    val endTime: String?,
    /**
     * 客服id
     */
    @Json(name = "employeeId")
    val employeeId: Int?,
    /**
     * 单据状态
     0待接车（创建)
        1接车（待结账）
        2已结账
     */
    @Json(name = "status")
    val status: Int?,
    /**
     * 车牌/车架号/手机号码
     */
    @Json(name = "keyWord")
    val keyWord: String?,
    /**
     * 页码
     */
    @Json(name = "pageIndex")
    val pageIndex: Int?,
    /**
     * 分页条数
     */
    @Json(name = "pageSize")
    val pageSize: Int?,
) : BaseRequest()
