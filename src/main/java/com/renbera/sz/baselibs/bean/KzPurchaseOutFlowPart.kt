/*
 * Describes one spare part linked to an outbound stock flow, mapped from JSON through @Json keys.
 * Price and the already-stored quantity are BigDecimal, while qty is an Int. Every constructor
 * property is nullable and read-only, so isSelect is the only field that can change after
 * construction.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * 出库备件关联
 */
data class KzPurchaseOutFlowPart(
        @Json(name = "id")
        val id: Int?,//id
        @Json(name = "stockpartId")
        val stockpartId: Int?,//商品id（关联tb_kz_stockpart)
        @Json(name = "outFlowId")
        val outFlowId: Int?,//出库流水id（关联tb_kz_purchase_out_flow）
        @Json(name = "goodsName")
        val goodsName: String?,//商品名称
        @Json(name = "stockpartName")
        val stockpartName: String?,//名称
        @Json(name = "systemstockpartNo")
        val systemstockpartNo: String?,//系统备件编码
        @Json(name = "stockpartNo")
        val stockpartNo: String?,//备件编码
        @Json(name = "brand")
        val brand: String?,//品牌
        @Json(name = "price")
        val price: BigDecimal?,//售价
        @Json(name = "score")
        val score: Int?,//积分
        @Json(name = "inQty")
        val inQty: BigDecimal?,//已入库数量
        @Json(name = "qty")
        val qty: Int?,//实际入库数量
        @Json(name = "isRelation")
        val isRelation: Boolean?,//是否关联采购：1-是;0-否
        @Json(name = "stateId")
        val stateId: Int?,//是否出库：0-否;1-是
        @Json(name = "ksywid")
        val ksywid: Int?,//快修配件商品ID
        @Json(name = "ksid")
        val ksid: Int?//快修配件店铺供货关系ID

) : Serializable{
        /**
         * Because it is declared in the body, it is left out of equals, hashCode, toString and
         * copy; copy() returns a new instance with isSelect back at false.
         */
        var isSelect:Boolean=false
}
