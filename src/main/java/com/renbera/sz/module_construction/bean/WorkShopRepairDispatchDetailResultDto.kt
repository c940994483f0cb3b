package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * 施工派单-派工详情返回实体类
 */
data class WorkShopRepairDispatchDetailResultDto(
    @Json(name = "projectId")
    val projectId: Int?,                                    /*项目ID*/
    @Json(name = "projectName")
    val projectName: String?,                               /*项目名*/
    @Json(name = "employeeId")
    val employeeId: Int?,                                   /*人员id*/
    @Json(name = "employeeName")
    val employeeName: String?,                              /*人员名称*/
    @Json(name = "dispatchTime")
    val dispatchTime: String?,                              /*派工时间*/
    @Json(name = "dispatchWorkGroupId")
    val dispatchWorkGroupId: Int?,                          /*派工班组ID*/
    @Json(name = "dispatchWorkGroupName")
    val dispatchWorkGroupName: String?,                     /*派工班组*/
    @Json(name = "dispatchWorkLocation")
    val dispatchWorkLocation: String?,                      /*派工地点*/
    @Json(name = "startWorkTime")
    val startWorkTime: String?,                             /*开工时间*/
    @Json(name = "planFinishWorkTime")
    val planFinishWorkTime: String?,                        /*预计完工时间*/
    @Json(name = "workTimeconsum")
    val workTimeconsum: String?,                            /*工时*/
    @Json(name = "stopWorkTimeconsum")
    val stopWorkTimeconsum: String?,                        /*停工时间*/
    @Json(name = "remark")
    val remark: String?,                                    /*说明*/
    @Json(name = "servicestatusid")
    val servicestatusid: Int?,                              /*派修状态*/
    @Json(name = "carId")
    val carId: Int?,                                        /*车辆id*/
    @Json(name = "carNo")
    val carNo: String?,                                     /*车牌号码*/
    @Json(name = "logo")
    var logo: String?,                                      /*车辆logo*/
    @Json(name = "startTime")
    var startTime: String?,                               /*开始时间*/
    @Json(name = "carModel")
    val carModel: String?,                                   /*车型*/
    @Json(name = "statusName")
    val statusName: String?,                                /*状态名称*/
    @Json(name = "statusId")
    val statusId: Int?,                                     /*状态id*/
    @Json(name = "brandId")
    val brandId: Int?,                                      /*品牌id*/
    @Json(name = "reportId")
    val reportId:Int?                                         /*报告ID*/
)
