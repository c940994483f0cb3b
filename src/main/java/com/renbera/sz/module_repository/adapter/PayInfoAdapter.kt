package com.renbera.sz.module_repository.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PayInfo
import java.math.BigDecimal

class PayInfoAdapter(layoutResId: Int, data: MutableList<PayInfo>) :
    BaseQuickAdapter<PayInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PayInfo) {
        // The "本次欠款" row shows its amount in red.
        if(item.payItem=="本次欠款"){
            holder.setTextColor(R.id.payMoney, Color.parseColor("#FF0000"))
        }
        holder.setText(R.id.payItem,item.payItem)
            .setText(R.id.payMoney,"¥${item.payMoney?.setScale(2,BigDecimal.ROUND_HALF_UP)?:"0.00"}")
        // The last row hides its divider.
        if(holder.layoutPosition==itemCount-1){
            holder.setGone(R.id.payDiv,true)
        }
    }

}
