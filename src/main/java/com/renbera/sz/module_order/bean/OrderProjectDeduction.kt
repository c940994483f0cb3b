/*
 * Holds one labour-project deduction; every property is nullable and mutable, and the Json
 * annotations fix the key names, including servicercordProjectId as spelled.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

class OrderProjectDeduction(
    @Json(name="id") var id : Int?,
   @Json(name="labourProjectId") var labourProjectId : Int?,
   @Json(name="labourProjectName") var labourProjectName : String?,
   @Json(name="totalLimits") var totalLimits : Int?,
   @Json(name="price") var price : Double?,
    @Json(name = "servicercordProjectId")var servicercordProjectId : Int?
) : java.io.Serializable
