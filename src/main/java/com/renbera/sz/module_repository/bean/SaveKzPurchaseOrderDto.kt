/*
 * Request body for saving a purchase order and its product lines, serialized through the Moshi key
 * names.
 */
package com.renbera.sz.module_repository.bean

import com.renbera.sz.baselibs.bean.BaseRequest
import com.squareup.moshi.Json

data class SaveKzPurchaseOrderDto (
    @Json(name = "id") val id: Int?,
    @Json(name = "orderer") val orderer: String?,
    @Json(name = "orderTime") val orderTime: String?,
    @Json(name = "isSubmit") val isSubmit: Int?,
    @Json(name = "stateId") val stateId: Int?,
    @Json(name = "products") var products: MutableList<KzPurchaseProduct>?
): BaseRequest()
