/*
 * Moshi-decoded record of one spare part: its id, number, name and quantity, plus integer codes
 * for its outbound state and warehouse stock state, each nullable.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

data class WorkStockPart(
        @Json(name="stockpartsId")  val stockpartsId : Int?,//备件Id
        @Json(name="stockpartsNo")  val stockpartsNo : String?,//备件编号
        @Json(name="stockpartName")  val stockpartName : String?,//备件名称
        @Json(name="qty")  val qty : Int?,//数量
        @Json(name="outStatus")  val outStatus : Int?,//备件出库情况
        @Json(name="stockStatus")  val stockStatus : Int?//仓库备件情况
)
