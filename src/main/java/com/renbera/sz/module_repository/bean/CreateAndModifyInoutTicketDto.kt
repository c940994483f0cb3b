package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.StockPart
import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * 进仓单修改保存参数：（添加)
 */
data class CreateAndModifyInoutTicketDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "stockSupplierId") val stockSupplierId: Int?,
    @Json(name = "stockSupplierName") val stockSupplierName: String?,
    @Json(name = "warehouseId") val warehouseId: Int?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "supplierWho") val supplierWho: String?,
    @Json(name = "inoutTime") val inoutTime: String?,//物流时间
    @Json(name = "operateTime") val operateTime: String?,//进仓时间
    @Json(name = "bookNo") val bookNo: String?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "inoutreasonType") val inoutreasonType: Int?,//进仓类型  1:供应商 2：退货计入 3：退货不计入 4:初始化｜进库
    @Json(name = "freight") val freight: BigDecimal?,//物流费用
    @Json(name = "noTaxCost") val noTaxCost: BigDecimal?,//未含税配件
    @Json(name = "payment") val payment: BigDecimal?,//应付
    @Json(name = "status") val status: Boolean?,
    @Json(name = "checkStatus") val checkStatus: Boolean?,
    @Json(name = "ticketNo") val ticketNo: String?,
    @Json(name = "operators") val operators: String?,
    @Json(name = "taxRate") val taxRate: BigDecimal?,
    @Json(name = "isOpenInvoice") val isOpenInvoice: Boolean?,
    @Json(name = "invoiceTypeId") val invoiceTypeId: Int?,
    @Json(name = "isModify") val isModify: Boolean?,
    @Json(name = "thisPayment") val thisPayment: BigDecimal?,
    @Json(name = "thisDeduction") val thisDeduction: BigDecimal?,
    @Json(name = "thisArrears") val thisArrears: BigDecimal?,
    @Json(name = "isOut") val isOut: Boolean?,
    @Json(name = "inoutFlow") val inoutFlow: List<StockPart>?,
    @Json(name = "paylist") val paylist: List<AccountList>?,
    @Json(name = "freightPayType") val freightPayType: Int?,
    @Json(name = "taxTicketNo") val taxTicketNo: String?,
    @Json(name = "paymentType") val paymentType: Boolean?,
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "isKsorder") val isKsorder: Int?,
    @Json(name = "ksOrderId") val ksOrderId: Int?,
) : BaseRequest(), Serializable
