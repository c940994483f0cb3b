/*
 * Holds the nullable ids ksywid and ksid; unlike its neighbours, it does not extend BaseRequest.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

data class DeleteKzRelationPart(
    @Json(name = "ksywid")
    val ksywid: Int?,
    @Json(name = "ksid")
    val ksid: Int?,
)
