/*
 * Moshi maps a work project's JSON to this record: project and employee identity, result contents,
 * stock parts, status and work time. Every field is nullable, so absent keys decode as null.
 */
package com.renbera.sz.module_construction.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class WorkProject(
    @Json(name = "projectId")
    val projectId: Int?,
    @Json(name = "projectName")
    val projectName: String?,
    @Json(name = "employeeId")
    val employeeId: Int?,
    @Json(name = "employeeName")
    val employeeName: String?,
    @Json(name = "resultContent")
    val resultContent: MutableList<ResultContent>?,
    @Json(name = "stockParts")
    val stockParts: MutableList<WorkStockPart>?,
    @Json(name = "statusId")
    val statusId: Int?,
    @Json(name = "statusName")
    val statusName: String?,
    @Json(name = "workTime")
    val workTime: String?
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore this flag,
     * and copy() resets it to false.
     */
    var isSelected: Boolean = false
}
