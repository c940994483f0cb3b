package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * 智能库存模块-采购单详情返回数据Dto
 */
data class KzPurchaseOrderDetailResultDto(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "orderNo")
    val orderNo: String?,
    @Json(name = "orderer")
    val orderer: String?,
    @Json(name = "orderTime")
    val orderTime: String?,
    // 单据状态
    @Json(name = "stateId")
    val stateId: Int?,
    // 总计
    @Json(name = "total")
    var total: Int?,
    // 合计金额
    @Json(name = "totalMoney")
    var totalMoney: Double?,
    @Json(name = "products")
    var products: List<KzPurchaseProduct>?
)
