/*
 * Removes one purchased part from the list when its delete control is clicked, taking its line
 * amount out of the activity's totals before dropping it from the adapter; tax is recomputed last,
 * once list and totals reflect the removal.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.StockPart
import java.math.BigDecimal

/**
 * 删除记录
 */
class ItemRemoveClickListener(
    private val activity: ProcurementActivity,
    private val item: StockPart,
    private val baseQuickAdapter: BaseQuickAdapter<StockPart, BaseViewHolder>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.customProcess?.dismiss()
        // Line amount is price times quantity rounded half-up to two decimals, e.g. 1.255 × 3 =
        // 3.765 → 3.77; a missing price gives zero.
        val price = item.price?.multiply(item.qty)?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: BigDecimal(0)
        activity.setTotalPrice(price, true)
        activity.setSubtotalPrice(price, true)
        baseQuickAdapter.data.remove(item)
        baseQuickAdapter.notifyDataSetChanged()
        activity.setTaxPrice()
    }
}
