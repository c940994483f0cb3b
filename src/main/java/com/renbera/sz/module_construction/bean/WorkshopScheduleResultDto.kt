package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 *  desc   : 车间管理 - 首页 - 车辆的实体类
 */
data class WorkshopScheduleResultDto(
    @Json(name = "carId") val carId: Int?,//车辆ID
    @Json(name = "carNo") val carNo: String?,//车号
    @Json(name = "logo") var logo: String?,//车辆Logo
    @Json(name = "carModel") val carModel: String?, //车型
    @Json(name = "startTime") val startTime: String?,//开始时间
    @Json(name = "statusName") val statusName: String?,//状态名称
    @Json(name = "statusId") val statusId: Int?,//状态ID
    @Json(name = "repairWork") val repairWork: List<WorkshopProject>?,//维修工程
    @Json(name = "qualityWork") val qualityWork: WorkCarProject?,//质检工程
    @Json(name = "employeeId") val employeeId: Int?,//员工ID
    @Json(name = "employeeName") val employeeName: String?//员工名称
)
