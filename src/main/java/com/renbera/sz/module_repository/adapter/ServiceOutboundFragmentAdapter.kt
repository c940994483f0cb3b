/*
 * Binds paged out-flow order summaries, with the library's load-more support, to list rows: order
 * number, time, quantity, ticket number, parts text and a colored storage state. Null or empty
 * text gets a fixed fallback, and an empty order number reads as a self-made order.
 */
package com.renbera.sz.module_repository.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowResultDto
import java.math.RoundingMode

class ServiceOutboundFragmentAdapter(
    layoutResId: Int,
    data: MutableList<KzPurchaseOutFlowResultDto>
) :
    BaseQuickAdapter<KzPurchaseOutFlowResultDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: KzPurchaseOutFlowResultDto) {

        // isNullOrEmpty catches both null and an empty string. Quantity is rounded half-up to 2
        // places, so 3.456 shows 3.46, and null shows 0.00.
        helper.setText(
            R.id.item_number, item.orderNo.isNullOrEmpty().let { if (it) "自制订单" else item.orderNo }
        )
            .setText(R.id.item_date, item.orderTime.isNullOrEmpty().let { if (it) "未知时间" else item.orderTime })
            .setText(R.id.item_price, (item.qty?.setScale(2, RoundingMode.HALF_UP) ?: "0.00").toString())
            .setText(R.id.item_name, item.outticketNo.isNullOrEmpty().let { if (it) "未知" else item.outticketNo })
            .setText(R.id.item_order, item.parts.isNullOrEmpty().let { if (it) "未知" else item.parts })
            .setText(R.id.item_type, item.stateId?.let { getTypeStr(it) } ?: "未知")
            .setTextColor(R.id.item_type, when (item.stateId) {
                /**
                 * 0-已入完 1-未入库 2-部分入库
                 */
                0 -> Color.parseColor("#1678FF")   // 已入完
                1 -> Color.parseColor("#FF0000")   // 未入库
                2 -> Color.parseColor("#FF8462")   // 部分入库
                else -> Color.parseColor("#1678FF")
            })
    }

    /**
     * Rows bind only without payloads. A payload update leaves the row unchanged.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /*
        有 payload 时不做完整绑定
         */
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * A null stateId never reaches this mapping: it shows 未知 directly and takes the color switch's
     * blue fallback.
     */
    private fun getTypeStr(typeId: Int): String = when (typeId) {
        0 -> "已入完"
        1 -> "未入库"
        2 -> "部分入库"
        else -> "未知"
    }
}
