/*
 * Binds each loss batch row to its ticket and station, its warehouse and remaining quantity, its
 * unit price and a plus, minus and edit quantity control. Each bind starts a running count from
 * outQty, or zero, which all three control callbacks share. Each accepted change is written back
 * into the row's outQty and passed to the one ApplyNumberListener set through
 * setOnApplyNumberListener. remaind is defaulted to zero first, so the callbacks can read it with
 * !!.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.LossBatchInFlowInfo
import java.math.BigDecimal

/**
 * @Description: 出件报损详情适配器
 */
class OutInventoryLossDetailAdapter(layoutResId: Int, data: MutableList<LossBatchInFlowInfo>) :
    BaseQuickAdapter<LossBatchInFlowInfo, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Single receiver for quantity changes; until it is set, changes still reach outQty but are
     * reported to no one.
     */
    private var listener: ApplyNumberListener? = null

    override fun convert(helper: BaseViewHolder, item: LossBatchInFlowInfo) {
        // With remaind defaulted to zero, the add button can never raise the count for such a
        // batch.
        if (item.remaind == null) {
            item.remaind = BigDecimal.ZERO
        }
        // Two-line cell; each missing part shows "/".
        helper.setText(
            R.id.item_loss_supply,
            "${if (item.inoutticketNo.isNullOrEmpty()) "/" else item.inoutticketNo}\n${if (item.stationName.isNullOrEmpty()) "/" else item.stationName}"
        )
        // remaind is shown as a double, so 3 appears as "3.0".
        helper.setText(
            R.id.item_loss_repo_info,
            "${if (item.warehouseName.isNullOrEmpty()) "/" else item.warehouseName}\n${item.remaind?.toDouble() ?: 0.0}"
        )
        if (item.costprice != null) {
            // Rounded half-up to two places, so 12.345 shows "12.35".
            helper.setText(R.id.item_loss_unit_price, "${item.costprice?.setScale(2, BigDecimal.ROUND_HALF_UP)}")
        }
        // The divider is hidden only on the last row.
        if (getItemPosition(item) == itemCount - 1) {
            helper.setGone(R.id.item_loss_div, true)
        } else {
            helper.setGone(R.id.item_loss_div, false)
        }
        val numberOperation = helper.getView<NumberNullOperationView>(R.id.item_loss_operate_num)
        // Reset on every bind so a recycled view does not keep another row's value; a null or
        // negative outQty leaves "0".
        numberOperation.setContent("0")
        if (item.outQty != null && item.outQty!!.toDouble() >= 0) {
            numberOperation.setContent("${item.outQty}")
        }

        // Captured by the callbacks of this bind only, and read again from outQty on each rebind.
        var number = item.outQty ?: BigDecimal.ZERO
        numberOperation.setAddListener(object : NumberNullOperationView.AddListener {
            override fun addNumber() {
                // Adds only while one more still fits within remaind: with remaind 5, a count of 4
                // becomes 5, but 4.5 stays, since 4.5 is more than 4.
                if (number.toDouble() <= item.remaind!!.toDouble() - 1) {
                    // Scale 2, so the field shows values such as "5.00".
                    number = number.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                    numberOperation.setContent("$number")
                    if (this@OutInventoryLossDetailAdapter.itemCount > 0) {
                        item.outQty = number
                        listener?.onApplyNumberListener(item.outQty!!)
                    }
                }
            }
        })
        numberOperation.setMinusListener(object : NumberNullOperationView.MinusListener {
            override fun minusNumber() {
                // The result is clamped at zero, so the value never goes below zero.
                number = number.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                numberOperation.setContent("$number")
                if (this@OutInventoryLossDetailAdapter.itemCount > 0) {
                    item.outQty = number
                    listener?.onApplyNumberListener(item.outQty!!)
                }
            }
        })
        numberOperation.setEditNumberListener(object : NumberNullOperationView.EditNumberListener {
            override fun editNumber() {
                // Empty input, or a lone point, counts as zero and is reported.
                if (numberOperation.content.toBigDecimalOrNull() == null) {
                    number = BigDecimal(0)
                    item.outQty = number
                    listener?.onApplyNumberListener(item.outQty!!)
                    return
                }
                if (BigDecimal(numberOperation.content).toDouble() > item.remaind!!.toDouble()) {
                    // 输入超过剩余数量时回显剩余数量
                    val max = item.remaind!!
                    // A negative remaind leaves the typed text in place.
                    if (max.toDouble() >= 0) {
                        numberOperation.setContent("$max")
                    }
                } else {
                    // The typed value keeps its own scale, so "2.5" stays 2.5, unlike the
                    // two-place values from the buttons.
                    number = BigDecimal(numberOperation.content)
                    if (this@OutInventoryLossDetailAdapter.itemCount > 0) {
                        item.outQty = number
                        listener?.onApplyNumberListener(item.outQty!!)
                    }
                }
            }
        })
    }

    /**
     * Replaces any earlier listener; the adapter holds one.
     */
    fun setOnApplyNumberListener(listener: ApplyNumberListener) {
        this.listener = listener
    }

    /**
     * 出库数量变化监听
     * */
    interface ApplyNumberListener {
        /**
         * Receives the row's new outQty; the row itself is not passed.
         */
        fun onApplyNumberListener(qty: BigDecimal)
    }
}
