/*
 * Binds one batch row of the material-picking sub-list and lets the user set how much to pick from
 * it. convert writes the ticket, supplier, warehouse, remaining stock and rounded cost price, then
 * sets up the quantity widget. The add, minus and edit listeners share one local quantity captured
 * per bind. Each accepted change is written back to the item's qtyRemaind and qty and passed to
 * the ApplyNumberListener, so register the listener before rows are bound.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PickBatchInFlowInfo
import java.math.BigDecimal

/**
 * 描述：领料二级列表适配器
 *
 */
class PickMaterialSubAdapter(layoutResId: Int, data: MutableList<PickBatchInFlowInfo>) :
    BaseQuickAdapter<PickBatchInFlowInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Single receiver of quantity changes; while it is null, changes still update the item but
     * nobody is told.
     */
    private var listener: ApplyNumberListener? = null

    fun setOnApplyNumberListener(listener: ApplyNumberListener) {
        this.listener = listener
    }


    /**
     * A row shows "/" for a missing ticket number, supplier or warehouse, and 0.0 for missing
     * remaining stock.
     */
    override fun convert(helper: BaseViewHolder, item: PickBatchInFlowInfo) {
        helper.setText(
            R.id.item_pick_supply, StringBuilder()
                .append(
                    if (item.ticketNo
                            .isNullOrEmpty()
                    ) "/" else item.ticketNo
                )
                .append("\n")
                .append(if (item.supplier.isNullOrEmpty()) "/" else item.supplier)
                .toString()
        )
            .setText(
                R.id.item_pick_repo_info, StringBuilder()
                    .append(
                        if (item.warehouse == null || item.warehouse
                                .isNullOrEmpty()
                        ) "/" else item.warehouse
                    )
                    .append("\n")
                    .append(item.remaind?.toDouble() ?: 0.0)
                    .toString())
        if (item.costPrice != null)
            // Rounds half-up to two places, so 3.456 shows as 3.46; a null price clears the cell.
            helper.setText(R.id.item_pick_unit_price, item.costPrice?.setScale(2, BigDecimal.ROUND_HALF_UP).toString())
        else
            helper.setText(R.id.item_pick_unit_price, "")
        // Hides the divider only under the last row.
        helper.setGone(R.id.item_pick_div, getItemPosition(item) == itemCount - 1)

        //默认中展示为0
        val view: NumberNullOperationView = helper.getView(R.id.item_pick_operate_num)
        view.setContent("0")
        // A negative or null stored quantity leaves the widget at "0".
        item.qtyRemaind?.takeUnless { it.toDouble() < 0 }?.let { view.setContent(it.toString()) }

        //进行加减判断
        var number: BigDecimal? = item.qtyRemaind ?: BigDecimal.ZERO
        if (view != null) {
            view.setAddListener(object : NumberNullOperationView.AddListener {
                override fun addNumber() {
                    //加一后不能超过剩余数量
                    if (number!!.toDouble() <= (item?.remaind?.toDouble() ?: 0.0) - 1) {
                        number = number!!.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                        view.setContent(number.toString())
                        if (itemCount > 0) {
                            item?.qtyRemaind = number
                            item.qty = number
                            listener?.onApplyNumberListener(item.qty!!)
                        }
                    }
                }
            })
        }
        if (view != null) {
            view.setMinusListener(object : NumberNullOperationView.MinusListener {
                override fun minusNumber() {
                    // Clamped at zero, so 0.5 goes to 0.00 rather than -0.50.
                    number = number!!.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                    view.setContent(number.toString())
                    if (itemCount > 0) {
                        item?.qtyRemaind = number
                        item.qty = number
                        listener?.onApplyNumberListener(item.qty!!)
                    }
                }
            })
        }
        view?.setEditNumberListener(object : NumberNullOperationView.EditNumberListener {
            override fun editNumber() {
                // Cleared input, or a lone point, counts as zero and is reported at once.
                if (view?.content?.toBigDecimalOrNull() == null) {
                    number = BigDecimal(0)
                    item?.qtyRemaind = number
                    item.qty = number
                    listener?.onApplyNumberListener(item.qty!!)
                    return
                }
                // An entry above remaind is replaced with remaind (if it is not negative) and
                // neither the item nor the listener is changed; with null remaind the limit is
                // 0.0.
                if ((BigDecimal(view?.content).toDouble()) > (item?.remaind?.toDouble() ?: 0.0)) {
                    item?.remaind?.takeUnless { it.toDouble() < 0 }?.let { view.setContent(it.toString()) }
                    return
                }
                // Entries within range are stored exactly as typed, without rounding.
                number = BigDecimal(view?.content)
                if (itemCount > 0) {
                    item?.qtyRemaind = number
                    item.qty = number
                    listener?.onApplyNumberListener(item.qty!!)
                }
            }
        })
    }

    /**
     * Gets the row's new quantity after each accepted add, minus or edit.
     */
    interface ApplyNumberListener {
        fun onApplyNumberListener(qty: BigDecimal?)
    }
}
