/*
 * Binds one return-material batch row: ticket number and supplier, rounded quantity, unit cost, a
 * divider, and a plus/minus/edit quantity control. The control writes straight back into item.qty,
 * so the adapter's data list carries the quantities the user chose. Each bind takes item.qty as
 * both the starting counter and the upper limit, and the three listeners share these values.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.RetreatBatchInFlowInfo
import java.math.BigDecimal

class ReturnMaterialSubAdapter(layoutResId: Int, data: MutableList<RetreatBatchInFlowInfo>) :
    BaseQuickAdapter<RetreatBatchInFlowInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: RetreatBatchInFlowInfo) {
        helper.setText(R.id.item_return_supply, handleString(item.ticketNo) + "\n" + handleString(item.supplier))
        // A null qty shows "0.0"; otherwise it is rounded half-up to two places, so 3.456 shows
        // "3.46".
        helper.setText(R.id.item_return_num, (if (item.qty == null) 0.0 else item.qty?.setScale(2, BigDecimal.ROUND_HALF_UP)).toString())
        // Null or negative cost prices leave the field blank; 12.5 shows "12.50".
        item.costPrice?.takeIf {
            it.toDouble() >= 0
        }?.let {
            helper.setText(R.id.item_return_unit_price, String.format("%.2f", it))
        } ?: helper.setText(R.id.item_return_unit_price, "")

        // Only the last row hides its divider.
        if (getItemPosition(item) == (itemCount - 1)) {
            helper.setGone(R.id.item_return_div, true)
        } else {
            helper.setGone(R.id.item_return_div, false)
        }

        helper.getView<NumberNullOperationView>(R.id.item_return_operate_num).apply {
            // Reset to "0" first so a recycled view never keeps another row's value when qty is
            // null or negative.
            setContent("0")
            item.qty?.takeIf {
                it.toDouble() >= 0
            }?.let {
                setContent(it.toString())
            }

        }.run {
            // number is the running value the listeners change; initQty is the cap, taken from
            // item.qty at this bind.
            var number = item.qty ?: BigDecimal.ZERO
            val initQty = item.qty ?: BigDecimal.ZERO
            setAddListener(object : NumberNullOperationView.AddListener{
                override fun addNumber() {
                    // 数量不能超过初始数量
                    if (number.toDouble() <= initQty.toDouble()-1) {
                        // With initQty 5, a value of 4 steps to 5, but 4.5 is refused because it
                        // exceeds 5 minus 1, so the cap is never overshot.
                        number = number.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                        setContent(number.toString())
                        if (itemCount > 0) {
                            item.qty = number
                        }
                    }
                }
            })
            setMinusListener(object : NumberNullOperationView.MinusListener{
                override fun minusNumber() {
                    // Values below 1 cannot step down, so 0.5 stays 0.5 instead of going negative.
                    if (number.toDouble() >= 1) {
                        number = number.subtract(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                        setContent(number.toString())
                        if (itemCount > 0) {
                            item.qty = number
                        }
                    }
                }
            })
            setEditNumberListener(object : NumberNullOperationView.EditNumberListener{
                override fun editNumber() {
                    // Empty input, or a lone point, counts as zero.
                    if (content.toBigDecimalOrNull() == null) {
                        number = 0.toBigDecimal()
                        item.qty = number
                    } else if (BigDecimal(content).toDouble() > initQty.toDouble()) {
                        // Input above the cap puts initQty back on screen and leaves number and
                        // item.qty unchanged; with initQty 3, typing 7 shows 3 again.
                        initQty.takeIf {
                            it.toDouble() >= 0
                        }?.let {
                            setContent(it.toString())
                        }
                    } else {
                        number = BigDecimal(content)
                        if (itemCount > 0) {
                            item.qty = number
                        }
                    }
                }
            })
        }
    }

    /**
     * Null or empty text becomes "/".
     */
    private fun handleString(str: String?) = if (str.isNullOrEmpty()) "/" else str
}
