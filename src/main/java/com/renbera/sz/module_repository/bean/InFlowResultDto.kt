/*
 * Holds one inbound stock record decoded from JSON by Moshi. It carries header fields for the
 * ticket, supplier, warehouse and employee, along with payment, discount, arrears, freight and tax
 * amounts as BigDecimal so decimal money values stay exact. It also carries three nested lists:
 * stock part lines, payment records and payment types.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.StockPart
import com.squareup.moshi.Json
import java.math.BigDecimal

data class InFlowResultDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "ticketNo") val ticketNo: String?,
    @Json(name = "supplierId") val supplierId: Int?,
    /**供应商*/
    @Json(name = "supplier") val supplier: String?,
    /**仓库*/
    @Json(name = "warehouseId") val warehouseId: Int?,
    /**仓库*/
    @Json(name = "warehouse") val warehouse: String?,
    /**业务员*/
    @Json(name = "employeeId") val employeeId: Int?,

    @Json(name = "employeeName") val employeeName: String?,

    @Json(name = "supplierWho") val supplierWho: String?,

    @Json(name = "inoutTime") val inoutTime: String,

    @Json(name = "operateTime") val operateTime: String,
    /**账簿号*/
    @Json(name = "bookNo") val bookNo: String?,
    /**备注*/
    @Json(name = "remark") val remark: String?,
    /**本次付款*/
    @Json(name = "thisPayment") val thisPayment: BigDecimal?,
    /**本次折扣*/
    @Json(name = "thisDeduction") val thisDeduction: BigDecimal?,
    /**本次欠款*/
    @Json(name = "thisArrears") val thisArrears: BigDecimal?,
    /**默认是否含税*/
    @Json(name = "isTaxAtion") val isTaxAtion: Int?,
    @Json(name = "invoiceTypeId") val invoiceTypeId: Int?,
    @Json(name = "status") val status: Boolean?,
    @Json(name = "checkStatus") val checkStatus: Boolean?,
    @Json(name = "isCancel") val isCancel: Boolean?,
    @Json(name = "taxTicketNo") val taxTicketNo: String?,
    @Json(name = "total") val total: BigDecimal?,
    @Json(name = "isOpenTaxPrice") val isOpenTaxPrice: Boolean?,
    /**运费*/
    @Json(name = "freight") val freight: BigDecimal?,
    /**运费支付方式*/
    @Json(name = "freightPayType") val freightPayType: Int?,
    @Json(name = "taxtrate") val taxtrate: BigDecimal?,
    @Json(name = "supplierTaxtrate") val supplierTaxtrate: BigDecimal?,
    @Json(name = "paymentTypes") val paymentTypes: Boolean?,
    @Json(name = "isKsorder") val isKsorder: Int?,
    @Json(name = "ksOrderId") val ksOrderId: Int?,
    /**
     * 入库明细
     */
    @Json(name = "parts") val parts: List<StockPart>?,
    /**
     * list支付记录
     */
    @Json(name = "paylist") val paylist: List<AccountList>?,
    @Json(name = "paymentTypeList") val paymentTypeList: List<PaymentTypeResultDto>?,
)
