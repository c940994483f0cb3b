/*
 * BaseRequest subclass carrying nullable id and statusId, each under a JSON key of the same name.
 */
package com.renbera.sz.module_query.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyCustomerDateStatusDto(
    @Json(name = "statusId") val statusId: Int?,
    @Json(name = "id") val id: Int?
): BaseRequest()
