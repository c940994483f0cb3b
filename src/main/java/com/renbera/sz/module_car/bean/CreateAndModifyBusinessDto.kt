/*
 * Carries one business record as a request body: car, customer, project, type, process stage,
 * money, owner and several times, with no logic of its own. It extends BaseRequest, and each Moshi
 * @Json key is fixed apart from its property, so renaming a property leaves the JSON key
 * unchanged.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * All fifteen parameters are nullable with no defaults, so callers must pass each one, null where
 * unknown; time fields are plain strings whose format is not checked here.
 */
data class CreateAndModifyBusinessDto (@Json(name="id")
                                       val id: Int?,@Json(name="carNo")
                                       val carNo: String?,@Json(name="carId")
                                       val carId: Int?,@Json(name="customerId")
                                       val customerId: Int?,@Json(name="customerName")
                                       val customerName: String?,@Json(name="projectName")
                                       val projectName: String?,@Json(name="type")
                                       val type: Int?,@Json(name="process")
                                       val process: Int?,@Json(name="estimatePayTime")
                                       val estimatePayTime: String?,@Json(name="nextFollowupTime")
                                       val nextFollowupTime: String?,@Json(name="money")
                                       //费用
                                       val money: Double?,@Json(name="ownerId")
                                       val ownerId: Int?,@Json(name="ownerName")
                                       val ownerName: String?,@Json(name="expireTime")
                                       val expireTime: String?,@Json(name="remark")
                                       val remark: String? ) : BaseRequest()
