package com.renbera.sz.module_repository.bean

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * 采购商品
 */
data class KzPurchaseProduct(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "unit") val unit: String?,
    @Json(name = "brand") val brand: String?,
    @Json(name = "stockNo") val stockNo: String?,
    @Json(name = "applyTo") val applyTo: String?,
    @Json(name = "spec") val spec: String?,
    @Json(name = "model") val model: String?,
    @Json(name = "qty") var qty: Int?,
    @Json(name = "price") var price: Double?,
    /** 商品分类id*/
    @Json(name = "categoryId") val categoryId: Int?,
    /** 商品分类名称*/
    @Json(name = "categoryName") val categoryName: String?,
    /** 品牌id*/
    @Json(name = "brandId") val brandId: Int?,
    /** 品牌名称*/
    @Json(name = "brandName") val brandName: String?,
    @Json(name = "oem") val oem: String?,
    /** 状态*/
    @Json(name = "stateId") var stateId: Int?,
    /** 订单状态*/
    @Json(name = "orderstatus") var orderstatus: Int?,
    @Json(name = "skuId") val skuId: String?,
    /**
     * 仓库ID
     */
    @Json(name = "invId") val invId: Int?,
    /**
     * 库存
     */
    @Json(name = "stock") val stock: Double?
) : Serializable
