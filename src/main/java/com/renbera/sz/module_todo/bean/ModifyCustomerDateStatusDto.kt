/*
 * Request body carrying a new statusId for the record matching id.
 */
package com.renbera.sz.module_todo.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class ModifyCustomerDateStatusDto(
    @Json(name = "statusId") val statusId: Int?,
    @Json(name = "id") val id: Int?
) : BaseRequest(){

}
