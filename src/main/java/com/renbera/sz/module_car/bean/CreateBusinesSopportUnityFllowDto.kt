/*
 * Carries one follow-up entry as a request body, linking a business type and a follow-up type to
 * the id held in boid, with stage, times, comment and money.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Nothing here checks businessType against its listed codes, and all eight fields are nullable
 * without defaults, so every argument must be given.
 */
data class CreateBusinesSopportUnityFllowDto (@Json(name="businessType")
                                              //`商机类型；1 过户  2 上牌  3  营运证  5 车辆`
                                              val businessType: Int?,@Json(name="fllowType")
                                              val fllowType: Int?,@Json(name="boid")
                                              val boid: Int?,@Json(name="process")
                                              val process: Int?,@Json(name="estimatePayTime")
                                              val estimatePayTime: String?,@Json(name="nextFollowupTime")
                                              val nextFollowupTime: String?,@Json(name="comment")
                                              val comment: String?,@Json(name="money")
                                              val money: Double? ) : BaseRequest()
