/*
 * One ticket entry as Moshi reads it from JSON, with every field nullable and matched to its
 * annotated key.
 */
package com.renbera.sz.module_query.bean

import com.squareup.moshi.Json

/**
 * createTime and serviceStatusId stay raw strings, and nothing here parses them into a time or a
 * status.
 */
data class ReceivingCarTicketResultDto(

    @Json(name = "id")
    val id: Int?,

    @Json(name = "ticketNo")
    val ticketNo: String?,

    @Json(name = "faultDesc")
    val faultDesc: String?,

    @Json(name = "userName")
    val userName: String?,

    @Json(name = "mobile")
    val mobile: String?,

    @Json(name = "carNo")
    val carNo: String?,

    @Json(name = "createTime")
    val createTime: String?,

    @Json(name = "serviceStatusId")
    val serviceStatusId: String?

)
