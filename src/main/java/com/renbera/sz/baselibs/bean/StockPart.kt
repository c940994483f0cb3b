/*
 * Holds one stock part line read from or written to JSON through Moshi, with each property tied to
 * its @Json key, and is Serializable so the whole object can be passed along. The hand-written
 * equals and hashCode both use the same nineteen properties, so equal parts always hash alike,
 * while toString prints only a subset.
 */
package com.renbera.sz.baselibs.bean

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

/**
 * Amounts are BigDecimal so prices, tax and quantities keep exact decimals; the var properties can
 * be changed after parsing, which also changes what equals and hashCode return.
 */
data class StockPart(
        @Json(name = "id") //id
        var id: Int?,
        @Json(name = "outFlowId") //出库明细ID
        var outFlowId: Int?,
        @Json(name = "stockPartsId")  //配件id
        val stockPartsId: Int?,
        @Json(name = "stockName")
        var stockName: String?, //配件名称
        @Json(name = "stockNo")
        var stockNo: String?, //配件编号
        @Json(name = "partCategory")
        var partCategory: String?, //所属类别
        @Json(name = "spec")
        val spec: String?, // 规格
        @Json(name = "unit")
        var unit: String?, //计量单位
        @Json(name = "carNo")
        var carNo: String?, //车牌号
        @Json(name = "warehouseLocation")
        var warehouseLocation: String?, //仓位名称（仓位）
        @Json(name = "locationId")
        var locationId: Int?, //仓位ID
        @Json(name = "remind")
        val remind: BigDecimal?, //剩余库存
        @Json(name = "price")
        var price: BigDecimal?,
        @Json(name = "taxRate") //税率
        var taxRate: BigDecimal?,
        @Json(name = "taxPrice")
        var taxPrice: BigDecimal?, //含税价
        @Json(name = "notTaxPrice")
        var notTaxPrice: BigDecimal?, //不含税价
        @Json(name = "qty")
        var qty: BigDecimal?, //数量
        @Json(name = "brand")
        var brand: String?, //品牌
        @Json(name = "total")
        var total: BigDecimal? //小计
) :Serializable

{
    // Leaves out outFlowId, locationId and brand, so two parts that are not equal can still print
    // the same text.
    override fun toString(): String {
        return "StockPart(id=$id, stockPartsId=$stockPartsId, stockName=$stockName, stockNo=$stockNo, partCategory=$partCategory, spec=$spec, unit=$unit, carNo=$carNo, warehouseLocation=$warehouseLocation, remind=$remind, price=$price, taxRate=$taxRate, taxPrice=$taxPrice, notTaxPrice=$notTaxPrice, qty=$qty, total=$total)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is StockPart){
            // BigDecimal's != uses equals, where scale counts: qty 1.0 and 1.00 make two parts
            // unequal, while null against null counts as equal.
            if ( id != other.id ||outFlowId != other.outFlowId|| stockPartsId != other.stockPartsId ||stockName != other.stockName
                || stockNo != other.stockNo ||partCategory != other.partCategory  || spec != other.spec
                || unit != other.unit || carNo != other.carNo|| warehouseLocation != other.warehouseLocation
                || locationId != other.locationId || remind != other.remind|| price != other.price
                || taxRate != other.taxRate || taxPrice != other.taxPrice|| notTaxPrice != other.notTaxPrice
                || qty != other.qty|| brand != other.brand|| total != other.total)
                return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable gives 0 for null, so a part with every property null
        // hashes to 0.
        var result = id.hashCode()
        // Each step multiplies by 31 and adds the next property's hash, letting Int overflow wrap;
        // with id null and outFlowId 2 the result here is 31*0+2 = 2.
        result = 31 * result + outFlowId.hashCode()
        result = 31 * result + stockPartsId.hashCode()
        result = 31 * result + stockName.hashCode()
        result = 31 * result + stockNo.hashCode()
        result = 31 * result + partCategory.hashCode()
        result = 31 * result + spec.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + carNo.hashCode()
        result = 31 * result + warehouseLocation.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + remind.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + taxRate.hashCode()
        result = 31 * result + taxPrice.hashCode()
        result = 31 * result + notTaxPrice.hashCode()
        result = 31 * result + qty.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + total.hashCode()
        // Changing any var property after the part is stored in a HashSet or used as a map key
        // changes this value, so the entry may no longer be found.
        return result
    }


}
