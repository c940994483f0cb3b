/*
 * Lists payment lines as a label plus an amount, paints the 本次欠款 row red and hides the divider
 * under the last row.
 */
package com.renbera.sz.module_repository.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PayInfo
import java.math.BigDecimal

class PayInfoAdapter(layoutResId: Int, data: MutableList<PayInfo>) :
    BaseQuickAdapter<PayInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PayInfo) {
        val payMoney = holder.getView<TextView>(R.id.payMoney)
        // The view's original text colors are stored in its own tag on first bind, so a recycled
        // view that was painted red can be set back to its default colors.
        val defaultColors = payMoney.getTag(R.id.payMoney) as? ColorStateList
            ?: payMoney.textColors.also { payMoney.setTag(R.id.payMoney, it) }
        if(item.payItem=="本次欠款"){
            holder.setTextColor(R.id.payMoney, Color.parseColor("#FF0000"))
        } else {
            payMoney.setTextColor(defaultColors)
        }
        holder.setText(R.id.payItem,item.payItem)
            .setText(R.id.payMoney,"¥${item.payMoney?.setScale(2,BigDecimal.ROUND_HALF_UP)?:"0.00"}")
        if(holder.layoutPosition==itemCount-1){
            holder.setGone(R.id.payDiv,true)
        } else {
            holder.setGone(R.id.payDiv,false)
        }
    }

}
