/*
 * Request body, serialized by Moshi, that ties a stock part to an order item and an order under a
 * relation type. It can also carry a DeleteKzRelationPart.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

/**
 * Every field is nullable, so any absent JSON key is read as null.
 */
data class RelationStockpartDto(
    @Json(name = "stockpartId") val stockpartId: Int?,
    @Json(name = "kzorderitemId") val kzorderitemId: Int?,
    @Json(name = "orderId") val orderId :Int?,
    @Json(name = "relationType") val relationType: Int?,
    @Json(name = "deleteKzRelation") val deleteKzRelation: DeleteKzRelationPart?,
) : BaseRequest()
