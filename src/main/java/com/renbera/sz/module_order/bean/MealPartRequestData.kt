/*
 * Request body for a paged listing filtered by keyword, category, customer, car and template ids.
 * Each field is nullable, so a caller can leave any filter out. Serializable lets the whole
 * request be passed between components.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json
import java.io.Serializable

data class MealPartRequestData(

    @Json(name = "pageIndex")
    val pageIndex: Int?,

    @Json(name = "keyWord")
    val keyWord: String?,

    @Json(name = "categoryId")
    val categoryId: Int?,

    @Json(name = "customerId")
    val customerId: Int?,

    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "templateIds")
    val templateIds: ArrayList<Int>?,

    ) : BaseRequest(), Serializable
