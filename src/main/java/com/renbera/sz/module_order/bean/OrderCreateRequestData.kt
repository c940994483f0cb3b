package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

// 创建工单 &+ 更新工单 Request
data class OrderCreateRequestData(
    @Json(name = "servicestatusid")  val servicestatusId:Int?,
    @Json(name = "receivingId")  val receivingId:Int?,//接车单ID
    @Json(name = "annualDue")  val annualDue:String?,//年审到期
    @Json(name = "insuranceExpires")  val insuranceExpires:String?,//保险到期
    @Json(name = "tax")  val tax:Double?,  //是否含税
    @Json(name = "taxRate")  val taxRate:Double?,  //税率
    @Json(name = "reduceMoney")  val reduceMoney:Double?,  //技师让利

    @Json(name = "stockPartManageMentCost")  val stockPartManageMentCost:Double?,
    @Json(name = "projectManageMentCost")  val projectManageMentCost:Double?,

    @Json(name = "id")  val id:Int?,
    @Json(name = "isContinueCreateOrder")  val isContinueCreateOrder:Boolean,
    @Json(name = "carId")  val carId:Int?,
    @Json(name = "carNo")  val carNo:String?,
    @Json(name = "customerId")  val customerId:Int?,
    @Json(name = "customerName")  val customerName:String?,
    @Json(name = "customerMobile")  val customerMobile:String?,

    @Json(name = "vin")  val vin:String?,
    @Json(name = "engineNumber")  val engineNumber:String?,
    @Json(name = "serviceadvisor")  val serviceadvisor:String?,
    @Json(name = "employeeId")  val employeeId:Int?, //维修技师
    @Json(name = "checkerId")  val checkerId:Int?, //检验技师
    @Json(name = "billType")  val billType:Int?, //派工类型


    @Json(name = "carModel")  val carModel:String?,
    @Json(name = "modelYear")  val modelYear:Int?,
    @Json(name = "carBandId")  val carBandId:Int?,
    @Json(name = "customerBrand")  val customerBrand:String?,
    @Json(name = "carLineId")  val carLineId:Int?,  //车系
    @Json(name = "customLine")  val customLine:String?,  //车系
    @Json(name = "carModelId")  val carModelId:Int?, //车型
    @Json(name = "mileage")  val mileage:Int?,
    @Json(name = "restOil")  val restOil:String?,
    @Json(name = "maintainTypeId")  val maintainTypeId:Int?,//保养类型
    @Json(name = "startTime")  val startTime:String?,
    @Json(name = "planFinishTime")  val planFinishTime:String?,
    @Json(name = "stopWorkTime")  val stopWorkTime:String?,
    @Json(name = "isMaintain")  val isMaintain:Int?,
    @Json(name = "nextMaintenanceTime")  val nextMaintenanceTime:String?,
    @Json(name = "nextMaintenanceMileage")  val nextMaintenanceMileage:Int?,
    @Json(name = "visitTypeId")  val visitTypeId:Int?,
    @Json(name = "visitRemark")  val visitRemark:String?,
    @Json(name = "faultDesc")  val faultDesc:String?,
    @Json(name = "price")  val price:BigDecimal?,
    @Json(name = "comment")  val comment:String?,
    @Json(name = "oldStockPart")  val oldStockPart:Int?,
    @Json(name = "inCarObj")  val inCarObj:String?,
    @Json(name = "repairMan")  val repairMan:String?,
    @Json(name = "repair")  val repair:String?,
    @Json(name = "outReport")  val outReport:String?,
    @Json(name = "repairMobile")  val repairMobile:String?,

    @Json(name = "customerSourceId")  val customerSourceId:Int?, //来源渠道
    @Json(name = "expireName")  val expireName:String?,  //到期强险-名字
    @Json(name = "expireMobile")  val expireMobile:String?,  //到期强险-电话
    @Json(name = "expirePayMoney")  val expirePayMoney:Double?,  //到期强险-金额
    @Json(name = "pushrepairSourceId")  val pushrepairSourceId:Int?,  //推修原因
    @Json(name = "payExpireCompanyId")  val payExpireCompanyId:Int?,
    @Json(name = "payExpireCompanyName")  val payExpireCompanyName:String?,
    @Json(name = "vipPackageWorkEmployeeId")  val vipPackageWorkEmployeeId:List<Int>?,  // 添加套餐工时员工list

    @Json(name = "projectDeleteIds")  val projectDeleteIds:List<Int>?,  // 需要删除的常规项目

    @Json(name = "addProjectDeleteIds")  val addProjectDeleteIds:List<Int>?,// 需要删除的增项项目

    @Json(name = "vipPackageDeleteIds")  val vipPackageDeleteIds:List<Int>?,// 需要删除的套餐项目

    @Json(name = "projects")  val projects:List<ServiceProjectList>?,
    @Json(name = "images")  val images:List<ReceivingCarList>,
    @Json(name = "additionalProjects")  val additionalProjects:List<AdditionalProject>,
    @Json(name = "vipPackages")  val vipPackages:List<ServiceVipPackage>
):BaseRequest(), Serializable
