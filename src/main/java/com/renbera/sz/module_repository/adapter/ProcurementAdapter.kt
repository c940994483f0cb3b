/*
 * Binds StockPart rows for the material-selection list, joining name and code into one title and
 * formatting the price, tax, quantity and total amounts. Two flags decide which columns show:
 * isOpenTaxPrice controls the tax columns and isUpdatePartsPrice controls the price edit control.
 * The flags are read only when a row is bound, so set them before binding. Partial (payload)
 * rebinds are ignored and keep the row's earlier content.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.module_repository.R
import java.math.BigDecimal

/**
 * @Desc 物料选择适配器
 *
 */
class ProcurementAdapter(layoutResId: Int, data: MutableList<StockPart>) :
    BaseQuickAdapter<StockPart, BaseViewHolder>(layoutResId, data), LoadMoreModule{

    /**
     * When false, the untaxed price, tax rate and taxed price are hidden together with their
     * labels.
     */
    private var isOpenTaxPrice = false
    /**
     * When false, the price edit control item_pleased_edit is hidden.
     */
    var isUpdatePartsPrice = false

    open fun setIsOpenTaxPrice(isOpenTaxPrice: Boolean) { this.isOpenTaxPrice = isOpenTaxPrice }
    open fun setIsUpdatePartsPrice(isUpdatePartsPrice: Boolean) { this.isUpdatePartsPrice = isUpdatePartsPrice }
    open fun getIsUpdatePartsPrice():Boolean{ return isUpdatePartsPrice }

    override fun convert(helper: BaseViewHolder, item: StockPart) {
        // Builds the title "name(code)" with fallbacks, so a null name and code "A1" give
        // "未知配件(A1)".
        val sb = StringBuffer()
        if (item.stockName.isNullOrEmpty()) {
            sb.append("未知配件(")
        } else {
            sb.append(item.stockName + "(")
        }
        if (item.stockNo.isNullOrEmpty()) {
            sb.append("未知编码)")
        } else {
            sb.append(item.stockNo + ")")
        }
        // Untaxed price keeps four places, the tax rate none and the other amounts two, all
        // rounding half-up: a tax rate of 12.5 shows "13%" and an untaxed price of 1.23456 shows
        // "¥1.2346". A null value shows zero text at that scale.
        helper.setText(
            R.id.item_name,
            sb.toString()
        ).setText(
            R.id.item_parts_type,
            if (item.partCategory.isNullOrEmpty()) "/" else item.partCategory
        ).setText(
            R.id.item_parts_model,
            if (item.spec.isNullOrEmpty()) "/" else item.spec
        ).setText(
            R.id.item_parts_unit,
            if (item.unit.isNullOrEmpty()) "个" else item.unit
        ).setText(
            R.id.item_car_number,
            if (item.carNo.isNullOrEmpty()) "/" else item.carNo
        ).setText(
            R.id.item_parts_shipping,
            if (item.warehouseLocation.isNullOrEmpty()) "/" else item.warehouseLocation
        ).setText(
            R.id.item_parts_inventory,
            item.brand ?: "/"
        ).setText(R.id.item_no_tax_price,"¥"+(item.notTaxPrice?.setScale(4, BigDecimal.ROUND_HALF_UP) ?: "0.0000").toString()
        ).setText(R.id.item_tax,(item.taxRate?.setScale(0,BigDecimal.ROUND_HALF_UP)?:"0").toString()+"%"
        ).setText(R.id.item_tax_price,"¥"+(item.taxPrice?.setScale(2, BigDecimal.ROUND_HALF_UP)?:"0.00").toString()
        ).setText(R.id.item_pleased,"¥"+(item.price?.setScale(2, BigDecimal.ROUND_HALF_UP)?:"0.00").toString()
        ).setText(R.id.item_count,(item.qty?.setScale(2, BigDecimal.ROUND_HALF_UP)?:"0.00").toString()
        ).setText(R.id.item_total,"¥"+(item.total?.setScale(2, BigDecimal.ROUND_HALF_UP)?:"0.00").toString()
        )
        // setGone hides a view when its flag is false; changing a flag affects only rows bound
        // after the change.
        helper.setGone(R.id.item_no_tax_price_label,!isOpenTaxPrice).setGone(R.id.item_no_tax_price,!isOpenTaxPrice)
            .setGone(R.id.item_tax_label,!isOpenTaxPrice).setGone(R.id.item_tax,!isOpenTaxPrice)
            .setGone(R.id.item_tax_price_label,!isOpenTaxPrice).setGone(R.id.item_tax_price,!isOpenTaxPrice)
            .setGone(R.id.item_pleased_edit,!isUpdatePartsPrice)
    }

    /**
     * A full bind happens only for an empty payload list; a payload-only notify leaves the row
     * unchanged.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
