/*
 * Binds the same loss batch rows read-only: ticket and station, location, unit price and out
 * quantity, all as plain text. It has no input control and no listener, and it never changes the
 * item.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.LossBatchInFlowInfo
import java.math.BigDecimal

class OutInventoryLossDetailAdapter2(layoutResId: Int, data: MutableList<LossBatchInFlowInfo>) :
    BaseQuickAdapter<LossBatchInFlowInfo, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: LossBatchInFlowInfo) {
        helper.setText(
            R.id.item_material_supply,
            "${if (item.inoutticketNo.isNullOrEmpty()) "/" else item.inoutticketNo}\n${if (item.stationName.isNullOrEmpty()) "/" else item.stationName}"
        )
        helper.setText(
            R.id.item_material_repo_info,
            "${if (item.locationName.isNullOrEmpty()) "/" else item.locationName}"
        )
        if (item.costprice != null) {
            // Rounded half-up to two places; with a null costprice the text is not set here.
            helper.setText(
                R.id.item_material_unit_price,
                "${item.costprice?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
            )
        }
        // A null or negative outQty shows "/".
        if (item.outQty != null && item.outQty!!.toDouble() >= 0) {
            helper.setText(R.id.item_material_num, "${item.outQty}")
        } else {
            helper.setText(R.id.item_material_num, "/")
        }
        // Passing the condition hides the divider on the last row and shows it on all others.
        helper.setGone(R.id.item_material_div, getItemPosition(item) == itemCount - 1)
    }
}
