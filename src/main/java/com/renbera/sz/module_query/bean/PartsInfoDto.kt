/*
 * Query parameters for looking up parts, extending BaseRequest; Moshi maps each field to its
 * annotated JSON key, and every field is nullable, so any of them may be left unset.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class PartsInfoDto(

    @Json(name = "keyWord")
    val keyWord: String?,

    @Json(name = "pageIndex")
    val pageIndex: Int?,

    @Json(name = "serviceRecordId")
    val serviceRecordId: Int?,

    @Json(name = "inventory")
    val inventory: Int?,

    @Json(name = "categoryId")
    val categoryId: Int?,

    @Json(name = "carModel")
    val carModel: String?

) : BaseRequest()
