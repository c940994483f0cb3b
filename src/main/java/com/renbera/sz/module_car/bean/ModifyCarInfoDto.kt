/*
 * Carries an edited car record as a request body that extends BaseRequest, with each property
 * mapped to a JSON key through Moshi's @Json annotation.
 */
package com.renbera.sz.module_car.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyCarInfoDto(
    @Json(name = "id")
    val id: Int?,
    /**里程**/
    @Json(name = "mileAge")
    val mileAge: Int?,
    /**下次保养里程**/
    @Json(name = "nextMaintenanceMileAge")
    val nextMaintenanceMileAge: Int?,
    /**下次保养时间**/
    @Json(name = "nextMaintenanceTime")
    val nextMaintenanceTime: String?,
    /**年检到期时间**/
    @Json(name = "annualDue")
    val annualDue: String?,
    /**商业险到期点id**/
    @Json(name = "businessExpireCompanyId")
    val businessExpireCompanyId: Int?,
    /**交强险到期时间**/
    @Json(name = "insuranceexpires")
    val insuranceexpires: String?,
    /**车属类型Id **/
    @Json(name = "carAttributeTypeId")
    val carAttributeTypeId: Int?,
    /**车类型Id **/
    @Json(name = "carTypeId")
    val carTypeId: Int?,
    /**车等级id **/
    @Json(name = "carLevelId")
    val carLevelId: Int?,
    /** 颜色**/
    @Json(name = "color")
    val color: String?,
    /** 发动机号**/
    @Json(name = "engineNumber")
    val engineNumber: String?,
    /** 使用性质**/
    @Json(name = "usingNatureId")
    val usingNatureId: Int?,
    /**购置时间**/
    @Json(name = "buyTime")
    val buyTime: String?,
    /**所有人姓名**/
    @Json(name = "ownerName")
    val ownerName: String?,
    /**所有人电话**/
    @Json(name = "ownerMobile")
    val ownerMobile: String?,
    @Json(name = "qltgg")
    val qltgg: String?,
    @Json(name = "hltgg")
    val hltgg: String?,
    /**排量**/
    @Json(name = "displacement")
    val displacement: String?,
    /**运力**/
    @Json(name = "unitId")
    val unitId: Int?,
    /**行驶证**/
    @Json(name = "vehicleLicense")
    val vehicleLicense: String?,
    /**上传的照片集合**/
    @Json(name = "urls")
    val urls: List<String>?,
    /**删除的照片集合**/
    @Json(name = "deleteUrls")
    val deleteUrls: List<String>?
) : BaseRequest()
