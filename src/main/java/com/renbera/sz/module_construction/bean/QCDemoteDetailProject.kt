/*
 * Project entry with id and name; remark and actionType are var, so they can change after parsing.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

/**
 * actionType is a non-null Int, so JSON without it fails to parse.
 */
data class QCDemoteDetailProject(
    @Json(name = "projectId")
    val projectId: Int?,
    @Json(name = "projectName")
    val projectName: String?,
    @Json(name = "remark")
    var remark: String?,
    @Json(name = "actionType")
    var actionType: Int
)
