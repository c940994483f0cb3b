/*
 * Holds one project part line decoded from JSON by Moshi, with each @Json key matching its
 * property and every value nullable, so an absent key becomes null. Amounts and quantities use
 * BigDecimal to keep exact decimals, and Serializable lets instances go through Java
 * serialization.
 */
package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

data class LabourprojectPart(

    @Json(name = "projectId")
    val projectId: Int?,


    @Json(name = "stockpartId")
    val stockpartId: Int?,



    @Json(name = "parentId")
    val parentId: Int?,



    @Json(name = "versionId")
    val versionId: Int?,


    @Json(name = "name")
    val name: String?,


    @Json(name = "stockpartNo")
    val stockpartNo: String?,


    @Json(name = "totalRemaind")
    val totalRemaind: BigDecimal?,



    @Json(name = "sellAmout")
    val sellAmout: BigDecimal?,



    @Json(name = "totolCost")
    val totolCost: BigDecimal?,

    @Json(name = "applyQty")
    var applyQty: BigDecimal?,

    @Json(name = "alreadyQty")
    var alreadyQty: BigDecimal?, //已领数量

    @Json(name = "brand")
    var brand: String?, //品牌

    @Json(name = "oem")
    var oem: String?,

    @Json(name = "spec")
    var spec: String?,

    @Json(name = "sellPrice")
    var sellPrice: BigDecimal?, //单价

    @Json(name = "costPrice")
    var costPrice: BigDecimal?, //成本

    @Json(name = "discount")
    var discount: BigDecimal?, //折扣

    @Json(name = "comment")
    var comment: String?,

    @Json(name = "category")
    var category: String?
) : Serializable {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString, and every new instance starts unselected.
     */
    var isSelect = false

}
