package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

/**
 * 业务模块-外出申请列表返回数据Dto
 */
data class InoutticketServiceOutResultDto(
    @Json(name = "id")
    val id: Int?,
	// 车牌号码
	@Json(name = "carNo")
	val carNo: String?,
	// 联系电话
	@Json(name = "mobile")
	val mobile: String?,
	// 客户车主名称
	@Json(name = "customerName")
	val customerName: String?,
	@Json(name = "no")
	val no: String?,
	// 车型
	@Json(name = "carModel")
	val carModel: String?,
	@Json(name = "arriveTime")
	val arriveTime: String?,
    @Json(name = "outState")
    val outState: Int?,
    @Json(name = "serviceStatusId")
    val serviceStatusId: String?
)
