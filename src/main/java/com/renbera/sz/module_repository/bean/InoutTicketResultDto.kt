/*
 * Describes one ticket row returned by the query; every field is nullable and each JSON key
 * matches its property name, so a key missing from the response decodes to null.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * totalPay is a BigDecimal so the amount keeps its exact decimal value, and Moshi ships no
 * BigDecimal adapter, so the Moshi instance that decodes this class needs one registered.
 */
data class InoutTicketResultDto(
    /**
     * 单据id
     */
    @Json(name = "id")
    val id: Int?,
    /**
     * 单号
     */
    @Json(name = "ticketNo")
    val ticketNo: String?,
    /**
     * 车辆信息
     */
    @Json(name = "supplierName")
    val supplierName: String?,
    /**
     * 仓库信息
     */
    @Json(name = "wareHouse")
    val wareHouse: String?,
    /**
     * 客服
     */
    @Json(name = "employeeName")
    val employeeName: String?,
    /**
     * 进厂时间
     */
    @Json(name = "inoutTime")
    val inoutTime: String?,
    /**
     * 台号
     */
    @Json(name = "typeId")
    val typeId: Int?,
    /**
     * 实收
     */
    @Json(name = "totalPay")
    val totalPay: BigDecimal?,
    /**
     * 是否能查看支出金额
     */
    @Json(name = "isCanViewDetail")
    val isCanViewDetail: Boolean?,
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
)
