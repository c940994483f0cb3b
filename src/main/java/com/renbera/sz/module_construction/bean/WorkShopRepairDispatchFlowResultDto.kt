package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * 维修派单,派工流程返回实体类
 */
data class WorkShopRepairDispatchFlowResultDto(
    @Json(name = "flowId")
    val flowId:Int?,                                        /*flowID*/
    @Json(name = "statusId")
    val statusId: Int?,                                     /*状态ID*/
    @Json(name = "statusName")
    val statusName: String?,                                /*状态名*/
    @Json(name = "editorId")
    val editorId: Int?,                                     /*操作人id*/
    @Json(name = "editorName")
    val editorName: String?,                                /*操作人*/
    @Json(name = "remark")
    val remark: String?,                                    /*说明*/
    @Json(name = "createTime")
    val createTime: String?                                /*操作时间*/
)
