package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.math.BigDecimal

//开单选择 包时 套餐
class VipPackageDeduction(
    @Json(name = "vipPackageid") var vipPackageid: Int?,      //套餐Id
    @Json(name = "labourProjectId") var labourProjectId: Int?,  //套餐关联的劳务项目Id
    @Json(name = "labourProjectName") var labourProjectName: String?, //套餐服务名称
    @Json(name = "vipPackageProjectItemId") var vipPackageProjectItemId: Int?, //当前选择项目的套餐与项目关联表Id
    @Json(name = "servicercordprojectid") var servicercordprojectid: Int?,  //开单劳务项目Id
    @Json(name = "price") var price: Double?,        //劳务项目单价
    @Json(name = "times") var times: BigDecimal?,   //使用次数
) : java.io.Serializable
