/*
 * Holds one receiving-car order record as decoded from JSON by Moshi. Each constructor property
 * carries a @Json name equal to its JSON key, so a response object maps field by field onto car,
 * customer, mileage, inspection, image, signature and bill data. Every property is nullable and
 * has no default value, so a key that is absent or null decodes to null. Callers must null-check
 * each value before use.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * As a data class, two results holding the same values compare equal, and copy() can replace
 * single fields. The displayChecks and recevingCarImages lists are decoded element by element
 * through the DisplayCheck and ReceivingCarImage types, and workemployeeIds becomes a list of
 * integers. Mileage values arrive as Int, while restOil and startTime stay as unparsed strings.
 */
data class ReceivingCarOrderSingleResultDto(
    /**
     * 车id
     */
    @Json(name = "carId")
    val carId: Int?,

    /**
     *客户id
     */
    @Json(name = "customerId")
    val customerId: Int?,

    /**
     *车牌号
     */
    @Json(name = "carNo")
    val carNo: String?,

    /**
     *客户姓名
     */
    @Json(name = "customerName")
    val customerName: String?,

    /**
     *车标
     */
    @Json(name = "logo")
    val logo: String?,

    /**
     *手机号
     */
    @Json(name = "mobile")
    val mobile: String?,

    /**
     *车架号
     */
    @Json(name = "vin")
    val vin: String?,

    /**
     *发动机号
     */
    @Json(name = "engineNumber")
    val engineNumber: String?,

    /**
     *车型
     */
    @Json(name = "carModel")
    val carModel: String?,

    /**
     *车系id
     */
    @Json(name = "carLineId")
    val carLineId: Int?,

    /**
     *车型id
     */
    @Json(name = "carModelId")
    val carModelId: Int?,

    /**
     *品牌Id
     */
    @Json(name = "brandId")
    val brandId: Int?,

    /**
     *上次里程
     */
    @Json(name = "lastMileAge")
    val lastMileAge: Int?,

    /**
     *行驶里程
     */
    @Json(name = "mileage")
    val mileage: Int?,

    /**
     *服务顾问
     */
    @Json(name = "employeeId")
    val employeeId: Int?,

    /**
     * 剩余机油
     */
    @Json(name = "restOil")
    val restOil: String?,

    /**
     *旧件库存
     */
    @Json(name = "oldStockPart")
    val oldStockPart: Int?,

    /**
     *车内所有物品
     */
    @Json(name = "inCarObj")
    val inCarObj: String?,

    /**
     *故障描述
     */
    @Json(name = "faultDesc")
    val faultDesc: String?,

    /**
     *进场时间
     */
    @Json(name = "startTime")
    val startTime: String?,

    @Json(name = "displayChecks")
    val displayChecks: List<DisplayCheck>?,

    @Json(name = "recevingCarImages")
    val recevingCarImages: List<ReceivingCarImage>?,

    /**
     *业务委托的签名图片
     */
    @Json(name = "signName")
    val signName: String?,

    /**
     *工单的类别
     */
    @Json(name = "billType")
    val billType: Int?,

    @Json(name = "billId")
    val billId: Int?,

    /**
     *接车的服务状态
     */
    @Json(name = "serviceStatusId")
    val serviceStatusId: Int?,

    /**
     *是否关注
     */
    @Json(name = "isFollow")
    val isFollow: Boolean?,

    /**
     *微信id
     */
    @Json(name = "wxAccountId")
    val wxAccountId: Int?,

    /**
     *是否是当前服务顾问
     */
    @Json(name = "isCurrentServiceadvisor")
    val isCurrentServiceadvisor: Boolean?,

    /**
     *报告id
     */
    @Json(name = "reportId")
    val reportId: Int?,

    /**
     *员工id
     */
    @Json(name = "workemployeeIds")
    val workemployeeIds: List<Int>?,
)
