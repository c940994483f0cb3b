/*
 * Holds one business-opportunity detail record as Moshi reads it from JSON. Each property is bound
 * to the JSON key of the same name, and every field is nullable, so a JSON null is accepted
 * anywhere.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Implementing Serializable lets the whole record be passed through Java serialization, for
 * example in a Bundle. All times stay raw strings, so any date parsing or comparison is left to
 * the code that uses them.
 */
data class BusinessDetailResultDto(
    @Json(name="id")
    val id: Int?, //商机id
    @Json(name="projectName")
    val projectName: String?, //项目名称
    @Json(name="type")
    val type: Int?, //商机类型
    @Json(name="process")
    val process: Int?, //跟进过程
    @Json(name="estimatePayTime")
    val estimatePayTime: String?,  //预计付款时间
    @Json(name="nextFollowupTime")
    val nextFollowupTime: String?,  //下次跟进时间
    @Json(name="lastStoreTime")
    val lastStoreTime: String?, //最后进店时间
    @Json(name="money")
    val money: Double?, //项目价格
    @Json(name="ownerId")
    val ownerId: Int?, //拥有人userId
    @Json(name="expireTime")
    val expireTime: String?, //商机到期时间
    @Json(name="remark")
    val remark: String?, //备注
    @Json(name="checkTime")
    val checkTime: String?, // 上次体检时间
    @Json(name="checkPart")
    val checkPart: String?, //上次体检部位
    @Json(name="checkName")
    val checkName: String?, //上次体检人
    @Json(name="checkOperate")
    val checkOperate: String?, //上次体检操作
    @Json(name="checkMileage")
    val checkMileage: Long?, //上次体检公里数
): Serializable
