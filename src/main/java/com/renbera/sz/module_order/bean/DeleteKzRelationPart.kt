/*
 * Carries the ksywid and ksid values, written under the same JSON keys.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

data class DeleteKzRelationPart(
    @Json(name = "ksywid") val ksywid: Int?,
    @Json(name = "ksid") val ksid: Int?
)
