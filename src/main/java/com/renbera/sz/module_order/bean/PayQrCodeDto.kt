/*
 * Describes a payment for one service record as a Moshi-mapped data class: the customer, the
 * accounts used, several deduction lists, invoice, credit and receipt details, and money and score
 * amounts. It extends BaseRequest and is Serializable, so Java serialization only succeeds if its
 * list element types are serializable too.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class PayQrCodeDto(
    @Json(name = "serviceRecordId") val serviceRecordId: Int?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "accounts") val accounts: List<AccountList>?,
    @Json(name = "vipRechargeCardDeduction") val vipRechargeCardDeduction: List<VipRechargeCardDeduction>?,
    @Json(name = "vipPackageDeduction") val vipPackageDeduction: List<VipPackageDeduction>?,
    @Json(name = "orderProjectDeduction") val orderProjectDeduction: List<OrderProjectDeduction>?,
    @Json(name = "settlenmentVipPackage") val settlenmentVipPackage: List<SettlenmentVipPackage>?,
    @Json(name = "yxUserProjects") val yxUserProjects: List<UserProjectsDeduction>?,
    @Json(name = "invoiceTypeId") val invoiceTypeId: Int?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "creditPrice") val creditPrice: Double?,
    @Json(name = "receiptEmployeeId") val receiptEmployeeId: Int?,
    @Json(name = "receiptTime") val receiptTime: String?,
    @Json(name = "receiptComment") val receiptComment: String?,
    @Json(name = "payType") val payType: Int?,
    @Json(name = "extraMoney") val extraMoney: Double?,
    @Json(name = "score") val score: Int?,
    @Json(name = "creditCustomerId") val creditCustomerId: Int?,
    @Json(name = "yxUserId") val yxUserId: Int?,
    @Json(name = "commissionMoney") val commissionMoney: Double?,
    @Json(name = "pointScore") val pointScore: Double?,
    @Json(name = "scoreTotalPaid") val scoreTotalPaid: Double?
) : BaseRequest(), Serializable
