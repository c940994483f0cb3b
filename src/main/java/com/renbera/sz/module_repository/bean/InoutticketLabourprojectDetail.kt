/*
 * Models one labour project line and its nested part list, mapped by Moshi and open to Java
 * serialization.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * isVisable is declared outside the constructor, so equals, hashCode, toString and copy ignore it,
 * and a copy starts at false again; Java serialization also needs every LabourprojectPart in the
 * list to be Serializable.
 */
data class InoutticketLabourprojectDetail(
    //主键id
    @Json(name = "id")
    val id: Int?,
    //项目名称
    @Json(name = "projectName")
    val projectName: String?,
    //工时id
    @Json(name = "labourprojectId")
    val labourprojectId: Int?,
    //版本
    @Json(name = "versionId")
    val versionId: Int?,
    //已派单
    @Json(name = "remaind")
    val remaind: BigDecimal?,
    //分工列表
    @Json(name = "labourprojectParts")
    val labourprojectParts: List<LabourprojectPart>?
) : Serializable {
    /**
     * 是否可见
     */
    var isVisable : Boolean = false
}
