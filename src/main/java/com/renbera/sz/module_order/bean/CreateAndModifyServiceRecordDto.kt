package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

// 保存以及连续开单
data class CreateAndModifyServiceRecordDto(
// 服务档案

    @Json(name = "receivingId")
    val receivingId: Int?,

    @Json(name = "annualDue")
    val annualDue: String?,

    @Json(name = "insuranceExpires")
    val insuranceExpires: String?,

    @Json(name = "tax")
    val tax: Double?,

    @Json(name = "taxRate")
    val taxRate: Double?,

    @Json(name = "reduceMoney")
    val reduceMoney: Double?,

    @Json(name = "stockPartManageMentCost")
    val stockPartManageMentCost: Double?,

    @Json(name = "projectManageMentCost")
    val projectManageMentCost: Double?,


// 服务工单

    @Json(name = "id")
    val id: Int?,


    @Json(name = "isContinueCreateOrder")
    val isContinueCreateOrder: Boolean,

    /**
     * 接车基础信息
     */
    @Json(name = "carId")
    val carId: Int?,

    @Json(name = "carNo")
    val carNo: String?,

    @Json(name = "customerId")
    val customerId: Int?,

    @Json(name = "customerName")
    val customerName: String?,

    @Json(name = "customerMobile")
    val customerMobile: String?,

    @Json(name = "vin")
    val vin: String?,

    @Json(name = "engineNumber")
    val engineNumber: String?,

    @Json(name = "serviceadvisor")
    val serviceadvisor: String?,

    @Json(name = "employeeId")
    val employeeId: Int?,

    @Json(name = "checkerId")
    val checkerId: Int?,

    @Json(name = "billType")
    val billType: Int?,


    @Json(name = "carModel")
    val carModel: String?,

    @Json(name = "modelYear")
    val modelYear: Int?,

    @Json(name = "carBandId")
    val carBandId: Int?,

    @Json(name = "customerBrand")
    val customerBrand: String?,

    @Json(name = "carLineId")
    val carLineId: Int?,

    @Json(name = "customLine")
    val customLine: String?,

    @Json(name = "carModelId")
    val carModelId: Int?,

    @Json(name = "mileage")
    val mileage: Int?,

    @Json(name = "restOil")
    val restOil: String?,

    @Json(name = "maintainTypeId")
    val maintainTypeId: Int?,

    @Json(name = "startTime")
    val startTime: String?,

    @Json(name = "planFinishTime")
    val planFinishTime: String?,

    @Json(name = "stopWorkTime")
    val stopWorkTime: String?,

    @Json(name = "isMaintain")
    val isMaintain: Int?,


    @Json(name = "nextMaintenanceTime")
    val nextMaintenanceTime: String?,

    @Json(name = "nextMaintenanceMileage")
    val nextMaintenanceMileage: Int?,

    @Json(name = "visitTypeId")
    val visitTypeId: Int?,

    @Json(name = "visitRemark")
    val visitRemark: String?,

    @Json(name = "faultDesc")
    val faultDesc: String?,

    @Json(name = "price")
    val price: BigDecimal?,

    @Json(name = "comment")
    val comment: String?,

    @Json(name = "oldStockPart")
    val oldStockPart: Int?,

    @Json(name = "inCarObj")
    val inCarObj: String?,

    @Json(name = "repairMan")
    val repairMan: String?,

    @Json(name = "repair")
    val repair: String?,

    @Json(name = "outReport")
    val outReport: String?,

    @Json(name = "repairMobile")
    val repairMobile: String?,

    @Json(name = "customerSourceId")
    val customerSourceId: Int?,

    @Json(name = "expireName")
    val expireName: String?,

    @Json(name = "expireMobile")
    val expireMobile: String?,

    @Json(name = "expirePayMoney")
    val expirePayMoney: Double?,

    @Json(name = "pushrepairSourceId")
    val pushrepairSourceId: Int?,

    @Json(name = "payExpireCompanyId")
    val payExpireCompanyId: Int?,

    @Json(name = "payExpireCompanyName")
    val payExpireCompanyName: String?,

    @Json(name = "vipPackageWorkEmployeeId")
    val vipPackageWorkEmployeeId: List<Int>?,

    @Json(name = "projectDeleteIds")
    val projectDeleteIds: List<Int>?,

    @Json(name = "addProjectDeleteIds")
    val addProjectDeleteIds: List<Int>?,

    @Json(name = "vipPackageDeleteIds")
    val vipPackageDeleteIds: List<Int>?,

    @Json(name = "projects")
    val projects: List<ServiceProjectList>?,

    @Json(name = "images")
    val images: List<ReceivingCarList>,

    @Json(name = "additionalProjects")
    val additionalProjects: List<AdditionalProject>,

    @Json(name = "vipPackages")
    val vipPackages: List<ServiceVipPackage>,

    ) : BaseRequest(), Serializable
