/*
 * Moshi-mapped model of one stock part's details: its codes, descriptive text, several price kinds
 * and current stock quantity. Every property is nullable, so a JSON null for any key decodes to
 * null instead of failing the parse.
 */
package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

/**
 * Quantities and prices are Double, so fractional stock amounts decode as they are; categoryId and
 * shareStockpartId are Int, so a fractional value in those keys fails to decode.
 */
data class StockDetailResultDto(
    @Json(name = "stockPartsNo") val stockPartsNo:String?,       //配件编号
    @Json(name = "stockPartsName") val stockPartsName:String?,     //配件名称
    @Json(name = "spec") val spec:String?,                     //配件规格
    @Json(name = "model") val model:String?,                    //配件型号
    @Json(name = "carModel") val carModel:String?,                //配件车型
    @Json(name = "price") val price:Double?,                    //售价
    @Json(name = "costPrice") val costPrice:Double?,                //最新进价
    @Json(name = "balanceNumber") val balanceNumber:Double?,            //现有库存数量
    @Json(name = "unit") val unit:String?,                     //商品单位
    @Json(name = "categoryId") val categoryId:Int?,                 //配件分类
    @Json(name = "costPrice1") val costPrice1:Double?,               //均衡价
    @Json(name = "barCode") val barCode:String?,                 //条形码
    @Json(name = "wholeSalePrice") val wholeSalePrice:Double?,          //批发价
    @Json(name = "vipPrice") val vipPrice:Double?,                 //会员价
    @Json(name = "shareStockpartId") val shareStockpartId:Int?,          //商品分享Id
    @Json(name = "brand") val brand:String?,                                 //品牌
    @Json(name = "oem") val oem:String?,                     //原厂码

)
