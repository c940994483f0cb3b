/*
 * A Moshi-serialized request that extends BaseRequest and describes a part. It holds the part's
 * category, stock number, unit, four separate price fields, barcode, OEM, brand, spec, model and
 * applicability text, plus two nested relation objects.
 */
package com.renbera.sz.module_order.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class AddPartsDto(
        @Json(name = "id")
        val id: Int?,//配件的id
        @Json(name = "categoryId")
        val categoryId: Int?,
        @Json(name = "name")
        val name: String,
        @Json(name = "stockno")
        val stockno: String?,
        @Json(name = "unit")
        val unit: String?,
        @Json(name = "price")
        val price: Double?,
        @Json(name = "vipPrice")
        val vipPrice: Double?,
        @Json(name = "wholesaleprice")
        val wholesaleprice: Double?,
        @Json(name = "costPrice")
        val costPrice: Double?,
        @Json(name = "barCode")
        val barCode: String?,
        @Json(name = "oem")
        val oem: String?,
        @Json(name = "brand")
        val brand: String?,
        @Json(name = "spec")
        val spec: String?,
        @Json(name = "model")
        val model: String?,
        @Json(name = "applyTo")
        val applyTo: String?,
        @Json(name = "kzRelation")
        val kzRelation: RelationStockpartDto?,
        @Json(name = "deleteKzRelation")
        val deleteKzRelation: DeleteKzRelationPart?,
): BaseRequest()
