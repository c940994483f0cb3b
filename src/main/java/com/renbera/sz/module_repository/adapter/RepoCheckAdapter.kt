/*
 * Binds each stock-check part row. It builds a "name(code)" label and shows the system and counted
 * quantities rounded to two places. It colors the profit/loss difference by its sign. A flag set
 * through setDeleteVisible decides on each bind whether the delete view shows, so rows already on
 * screen keep their old state until they are rebound.
 */
package com.renbera.sz.module_repository.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo
import org.jetbrains.anko.textColor
import java.math.BigDecimal

class RepoCheckAdapter(layoutResId: Int, data: MutableList<StockCheckStockPartInfo>) :
    BaseQuickAdapter<StockCheckStockPartInfo, BaseViewHolder>(
        layoutResId,
        data
    ), LoadMoreModule {
    private var isShow = true

    fun setDeleteVisible(visible: Boolean) {
        isShow = visible
    }

    override fun convert(helper: BaseViewHolder, item: StockCheckStockPartInfo) {
        val buffer = StringBuffer()
        if (item.stockpartName.isNullOrEmpty()) {
            buffer.append("未知配件(")
        } else {
            buffer.append(item.stockpartName+"(")
        }
        if (item.stockpartNo.isNullOrEmpty()) {
            buffer.append("未知编码)")
        } else {
            buffer.append(item.stockpartNo+")")
        }
        // Both quantities default to zero when null and are rounded half-up to two places; note
        // that decimal holds systemRemaind while systemRemaind holds remaind.
        val decimal = (item.systemRemaind?:BigDecimal.ZERO).setScale(2,BigDecimal.ROUND_HALF_UP)
        val systemRemaind = (item.remaind?:BigDecimal.ZERO).setScale(2,BigDecimal.ROUND_HALF_UP)
        // Without a counted quantity, the difference and counted columns are blanked instead of
        // showing zero.
        if(item.remaind==null){
            helper.setText(R.id.bottom_profit_loss_count,"")
                .setText(R.id.item_check_inventory,"")
        }else {
            // Difference is counted minus system: remaind 5 and systemRemaind 3.456 give 5.00 -
            // 3.46 = 1.54, shown as +1.54. The explicit scale keeps the equality test with 0.00
            // working, since BigDecimal equality also compares scale.
            val diffCount = systemRemaind.subtract(decimal).setScale(2,BigDecimal.ROUND_HALF_UP)
            val showCount:String
            if(diffCount== BigDecimal("0.00")){
                helper.getView<TextView>(R.id.bottom_profit_loss_count).textColor = Color.parseColor("#1678FF")
                showCount = diffCount.toString()
            }else if(diffCount>BigDecimal("0.00")){
                helper.getView<TextView>(R.id.bottom_profit_loss_count).textColor = Color.parseColor("#FF0000")
                showCount = "+$diffCount"
            }else{
                helper.getView<TextView>(R.id.bottom_profit_loss_count).textColor = Color.parseColor("#029C4C")
                showCount = diffCount.toString()
            }
            helper.setText(R.id.bottom_profit_loss_count,showCount)
                .setText(R.id.item_check_inventory,systemRemaind.toString())
        }
        helper.setText(R.id.item_name, buffer.toString())
            .setText(R.id.item_system_inventory,decimal.toString())
            .setText(R.id.item_parts_shipping,if(item.location.isNullOrEmpty()) "/" else item.location)
            .setText(R.id.item_cost_price,"¥"+(item.costPrice?.setScale(2,BigDecimal.ROUND_HALF_UP)?:"0.00"))

        helper.setGone(R.id.item_delete,!isShow)
    }
    /**
     * Calls with payloads do nothing, so partial updates never rebind this row; only full binds
     * reach convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
