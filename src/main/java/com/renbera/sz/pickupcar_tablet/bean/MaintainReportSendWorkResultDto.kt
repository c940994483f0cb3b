/*
 * Moshi maps the JSON key reportId onto one nullable Int field.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.squareup.moshi.Json

data class MaintainReportSendWorkResultDto (
    @Json(name = "reportId") val reportId: Int?
)
