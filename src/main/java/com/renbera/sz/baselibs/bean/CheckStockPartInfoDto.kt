/*
 * Holds one part record from a stock check, parsed from JSON by Moshi; every field is nullable, so
 * a null JSON value can be stored without a placeholder.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Only price, projectId, projectName, systemRemaind and checkRemaind are var and can change after
 * parsing; data-class equals and copy cover all listed fields, and Serializable allows Java
 * serialization of the whole record.
 */
data class CheckStockPartInfoDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "stockNo") val stockNo: String?,
    @Json(name = "remaind") val remaind: Double?,//当前配件总数
    @Json(name = "partCategory") val partCategory: String?,//汽车配件分类
    @Json(name = "spec") val spec: String?,//型号
    @Json(name = "unit") val unit: String?,//单位
    @Json(name = "carNo") val carNo: String?,//车牌号
    @Json(name = "warehouseLocation") val warehouseLocation: String?,//仓库位置名称
    @Json(name = "locationId") val locationId: Int?,//库位id,非必需字段，对应仓库位置serviceTypeId，普通商品没有
    @Json(name = "price") var price: Double?,//单价，入库商品使用
    @Json(name = "taxRate") val taxRate: Double?,//税率
    @Json(name = "brand") val brand: String?,//品牌
    @Json(name = "taxPrice") val taxPrice: Double?,
    @Json(name = "oem") val oem: String?,//开票产品名称
    @Json(name = "projectId") var projectId: List<Int>?,//项目id集合
    @Json(name = "projectName") var projectName: List<String>?,//项目名称集合,和projectId数组数量对应
    @Json(name = "isSale") val isSale: Int?,//是否上架 1否 等于0上架
    @Json(name = "typeId") val typeId: Int?,// 商品类型 1.配件 2.服务 4.添加物品 5.礼品
    @Json(name = "warehouseId") val warehouseId: Int?,
    @Json(name = "warehouseName") val warehouseName: String?,
    @Json(name = "systemRemaind") var systemRemaind: Double?,//盘点扫码时，当前id所绑定的商品的数量
    @Json(name = "checkRemaind") var checkRemaind: Double?//盘点发起时，当前id所绑定的商品的盘点时的数量
):Serializable
