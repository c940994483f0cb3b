/*
 * Holds one order's detail decoded from JSON: customer and vehicle identity, mileage and
 * scheduling fields, visit and fault notes, quick-renewal payment details, nested lists of
 * projects, check images, added projects and VIP packages, and the money figures. Each @Json name
 * equals its property name, so renaming a Kotlin property leaves the wire key unchanged. Amounts
 * come in three forms: price as a String, several totals as BigDecimal, and the management costs,
 * tax, tax rate and renewal fee as Double. Arithmetic that mixes them needs explicit conversion.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

/**
 * Most properties are nullable, so absent keys decode as null. isContinueCreateOrder,
 * additionalProjects and vipPackages are non-null and have no defaults, so when decoding goes
 * through Moshi's Kotlin adapters, a missing or null value for any of them fails the whole parse
 * with JsonDataException. Java serialization of an instance succeeds only if the element types of
 * projects, images, additionalProjects and vipPackages are serializable too. Otherwise
 * NotSerializableException is thrown on write. Time fields such as startTime stay raw strings, and
 * the data-class equals and copy cover every property, including token and the lists.
 */
data class OrderDetailData(
    @Json(name = "id") val id: Int?,
    @Json(name = "isPayAll") val isPayAll: Boolean?,
    @Json(name = "serviceStatusId") val serviceStatusId: Int?,
    @Json(name = "isContinueCreateOrder") val isContinueCreateOrder: Boolean,
    @Json(name = "carId") val carId: Int?,
    @Json(name = "carNo") val carNo: String?,
    @Json(name = "customerId") val customerId: Int?,
    @Json(name = "customerName") val customerName: String?,
    @Json(name = "customerMobile") val customerMobile: String?,
    @Json(name = "vin") val vin: String?,
    @Json(name = "engineNumber") val engineNumber: String?,
    @Json(name = "serviceadvisor") val serviceadvisor: String?,
    @Json(name = "employeeId") val employeeId: Int?,
    @Json(name = "checkerId") val checkerId: Int?,
    @Json(name = "billType") val billType: Int?,
    @Json(name = "carModel") val carModel: String?,
    @Json(name = "modelYear") val modelYear: Int?,
    @Json(name = "carBandId") val carBandId: Int?,
    @Json(name = "customerBrand") val customerBrand: String?,
    @Json(name = "carLineId") val carLineId: Int?,
    @Json(name = "customLine") val customLine: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "carModelId") val carModelId: Int?,
    @Json(name = "mileage") val mileage: Int?,
    @Json(name = "lastMileAge") val lastMileAge: Int?,
    @Json(name = "restOil") val restOil: String?,
    @Json(name = "maintainTypeId") val maintainTypeId: Int?,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "planFinishTime") val planFinishTime: String?,
    @Json(name = "stopWorkTime") val stopWorkTime: String?,
    @Json(name = "isMaintain") val isMaintain: Int?,
    @Json(name = "nextMaintenanceTime") val nextMaintenanceTime: String?,
    @Json(name = "nextMaintenanceMileage") val nextMaintenanceMileage: Int?,
    @Json(name = "isFollow") val isFollow: Boolean?,
    @Json(name = "wxAccountId") val wxAccountId: Int?,
    @Json(name = "isCurrentServiceadvisor") val isCurrentServiceadvisor: Boolean?,
    @Json(name = "annualDue") val annualDue: String?,
    @Json(name = "insuranceExpires") val insuranceExpires: String?,
    @Json(name = "visitTypeId") val visitTypeId: Int?,
    @Json(name = "visitRemark") val visitRemark: String?,
    @Json(name = "faultDesc") val faultDesc: String?,
    @Json(name = "price") val price: String?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "oldStockPart") val oldStockPart: Int?,
    //在车物品
    @Json(name = "inCarObj") val inCarObj: String?,
    @Json(name = "repairMan") val repairMan: String?,
    @Json(name = "repair") val repair: String?,
    @Json(name = "outReport") val outReport: String?,
    @Json(name = "repairMobile") val repairMobile: String?,
    @Json(name = "customerSourceId") val customerSourceId: Int?,    //客户来源ID
    //快速续费
    @Json(name = "expireName") val expireName: String?,//快速续费姓名
    @Json(name = "expireMobile") val expireMobile: String?,//快速续费电话号
    @Json(name = "expirePayMoney") val expirePayMoney: Double?,//快速续费费用
    @Json(name = "pushrepairSourceId") val pushrepairSourceId: Int?,// 工单来源id
    @Json(name = "payExpireCompanyId") val payExpireCompanyId: Int?,
    @Json(name = "vipPackageWorkEmployeeId") val vipPackageWorkEmployeeId: List<Int>?,
    @Json(name = "projects") val projects: List<ServiceDetailProjectList>?, //施工项目、配件
    @Json(name = "images") val images: List<ReceivingDetailCarList>?,//检查项
    @Json(name = "additionalProjects") val additionalProjects: List<AdditionalDetailProject>,//新加的维修项目
    @Json(name = "vipPackages") val vipPackages: List<ServiceVipDetailPackage>,//新加的vip套餐
    @Json(name = "token") val token: String?,
    @Json(name = "storeId") val storeId: Int?,
    @Json(name = "isVip") val isVip: String?,
    @Json(name = "partWeight") val partWeight: BigDecimal?,
    @Json(name = "labourWeight") val labourWeight: BigDecimal?,
    @Json(name = "labourPaid") val labourPaid: BigDecimal?,
    @Json(name = "partsPaid") val partsPaid: BigDecimal?,
    @Json(name = "additionalCharge") val additionalCharge: BigDecimal?,
    @Json(name = "reduceMoney") val reduceMoney: BigDecimal?,//减免的费用
    @Json(name = "partsManageMentCost") val partsManageMentCost: Double?,//配件管理费
    @Json(name = "labourManageMentCost") val labourManageMentCost: Double?,//工时管理费
    @Json(name = "tax") val tax: Double?,//税费
    @Json(name = "taxRate") val taxRate: Double?,//税率
    @Json(name = "reportId") val reportId: Int?,
    @Json(name = "workemployeeIds") val workemployeeIds: List<Int>?
) : Serializable
