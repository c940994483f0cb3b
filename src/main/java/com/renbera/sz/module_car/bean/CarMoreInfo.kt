/*
 * Holds the extended details of one car as Moshi reads them from JSON: mileage and maintenance
 * figures, due and expiry dates kept as raw strings, classification ids paired with their names,
 * owner contact, image references and nested car entries. Values are stored exactly as delivered,
 * with no parsing or checking.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every property is nullable, so a key absent from the JSON yields null rather than an error, and
 * callers must handle null for each field. Java serialization of an instance succeeds only if the
 * CarInfoList elements in carList are serializable too.
 */
data class CarMoreInfo(
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "mileAge")
    val mileAge: Int?,
    @Json(name = "nextMaintenanceMileAge")
    val nextMaintenanceMileAge: Int?,
    @Json(name = "nextMaintenanceTime")
    val nextMaintenanceTime: String?,
    @Json(name = "annualDue")
    val annualDue: String?,
    @Json(name = "businessExpireCompanyId")
    val businessExpireCompanyId: String?,
    @Json(name = "businessExpireCompanyName")
    val businessExpireCompanyName: String?,
    @Json(name = "insuranceexpires")
    val insuranceexpires: String?,
    @Json(name = "carAttributeTypeId")
    val carAttributeTypeId: Int?,
    @Json(name = "carAttributeTypeName")
    val carAttributeTypeName: String?,
    @Json(name = "unitId")
    val unitId: Int?,
    @Json(name = "unitName")
    val unitName: String?,
    @Json(name = "cartypeId")
    val cartypeId: Int?,
    @Json(name = "cartypeName")
    val cartypeName: String?,
    @Json(name = "carLevelId")
    val carLevelId: Int?,
    @Json(name = "carLevelName")
    val carLevelName: String?,
    @Json(name = "color")
    val color: String?,
    @Json(name = "engineNumber")
    val engineNumber: String?,
    @Json(name = "displacement")
    val displacement: String?,
    @Json(name = "usingNatureId")
    val usingNatureId: Int?,
    @Json(name = "usingNatureName")
    val usingNatureName: String?,
    @Json(name = "buyTime")
    val buyTime: String?,
    @Json(name = "ownerName")
    val ownerName: String?,
    @Json(name = "ownerMobile")
    val ownerMobile: String?,
    @Json(name = "qltgg")
    val qltgg: String?,
    @Json(name = "hltgg")
    val hltgg: String?,
    @Json(name = "vehicleLicenseImg")
    val vehicleLicenseImg: String?,
    @Json(name = "carNote")
    val carNote: String?,
    @Json(name = "carList")
    val carList: List<CarInfoList>?,
    @Json(name = "urls")
    val urls: List<String>?
):Serializable
