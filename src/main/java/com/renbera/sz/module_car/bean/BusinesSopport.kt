package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 查询业务详情
 */
data class BusinesSopport(        //处理中的服务
    @Json(name = "id") val id: Int?,                          //编号    int
    @Json(name = "typeId") val typeId: Int?,                  //业务类型    int
    @Json(name = "projectName") val projectName: String?,     //项目    string
    @Json(name = "money") val money: Double?,                  //金额  double
    @Json(name = "process") val process: Int?,                //业务进度 int
    @Json(name = "carNo") val carNo: String?,                 //车牌号    string
    //客户
    @Json(name = "customerName") val customerName: String?,//客户姓名    string
    @Json(name = "mobile") val mobile: String?,               //客户电话    string
    //车辆
    @Json(name = "carModel") val carModel: String?,          //车型
    @Json(name = "ownerName") val ownerName: String?,        //车主
    @Json(name = "type") val type: String?,                  //分类  string
    @Json(name = "lastStoreTime") val lastStoreTime: String?,//上次进店时间  string
    @Json(name = "estimatePayTime") val estimatePayTime: String?,//预计付款时间    string
    @Json(name = "nextFollowupTime") val nextFollowupTime: String?,//计划回访  string
    @Json(name = "expireTime") val expireTime: String?,//保险到期时间    string
    @Json(name = "followUpRecord") val followUpRecord: MutableList<FollowUp>?,//跟单记录    array
    //维修静态检查
    @Json(name = "checkTime") val checkTime: String?,      //时间
    @Json(name = "checkPart") val checkPart: String?,      //部位
    @Json(name = "checkName") val checkName: String?,        //项目
    @Json(name = "checkOperate") val checkOperate: String?,  //操作
    @Json(name = "checkMileage") val checkMileage: Long?,    //进店里程
    @Json(name = "checkTypeId") val checkTypeId: Int?,

    //服务工单需要的参数
    @Json(name = "orderId") val orderId: Int?,                //工单id int
    @Json(name = "reportId") val reportId: Int?             //检测单id int
): Serializable
