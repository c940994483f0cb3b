/*
 * Defines a request body for a stock check, built from nullable fields that Moshi maps to JSON
 * keys, with its part entries held as a nested list.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class CreateAndModfifyStockcheckDto  (

  @Json(name = "id"         ) val id          : Int?,
  @Json(name = "warehouseId") val warehouseId : Int?,
  @Json(name = "createTime" ) val createTime  : String?,
  @Json(name = "employeeId" ) val employeeId  : Int?,
  @Json(name = "remark"     ) val remark      : String?,
  @Json(name = "isReview"   ) val isReview    : Boolean?,
  @Json(name = "stateId"    ) val stateId     : Int?,
  @Json(name = "stockParts" ) val stockParts  : List<StockCheckStockPartInfo>?
) : BaseRequest()
