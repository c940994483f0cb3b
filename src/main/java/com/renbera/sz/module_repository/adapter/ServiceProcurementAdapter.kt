/*
 * Binds paged purchase orders to rows with load-more support: order number, purchase date, total
 * amount, orderer, parts text and a state label. The state id sets both the label text, through
 * getTypeStr, and its color. Unsubmitted and submitted are blue, and fully closed and partly
 * cancelled are orange. Missing fields show fixed fallback text.
 */
package com.renbera.sz.module_repository.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.KzPurchaseOrderResultDto
import java.math.RoundingMode

class ServiceProcurementAdapter(
    layoutResId: Int,
    data: MutableList<KzPurchaseOrderResultDto>
) :
    BaseQuickAdapter<KzPurchaseOrderResultDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: KzPurchaseOrderResultDto) {

        // Total amount shows as ¥ plus a half-up 2-place value, so 99.995 shows ¥100.00, and null
        // shows ¥0.00. A null stateId shows 未知 and takes the blue else branch.
        helper.setText(
            R.id.item_number, item.orderNo.isNullOrEmpty().let { if (it) "未知单号" else item.orderNo }
        )
            .setText(R.id.item_date, item.purchaseDate.isNullOrEmpty().let { if (it) "未知时间" else item.purchaseDate })
            .setText(R.id.item_price, "¥${item.totalAmount?.setScale(2, RoundingMode.HALF_UP) ?: "0.00"}")
            .setText(R.id.item_name, item.orderer.isNullOrEmpty().let { if (it) "未知" else item.orderer })
            .setText(R.id.item_order, item.parts.isNullOrEmpty().let { if (it) "未知" else item.parts })
            .setText(R.id.item_type, item.stateId?.let { getTypeStr(it) } ?: "未知")
            .setTextColor(R.id.item_type, when (item.stateId) {
                /**
                 * 1:未提交 2:已提交 3:整单关闭 4:部分取消
                 */
                1 -> Color.parseColor("#1678FF")   // 未提交
                2 -> Color.parseColor("#1678FF")   // 已提交
                3 -> Color.parseColor("#FF8462")   // 整单关闭
                4 -> Color.parseColor("#FF8462")   // 部分取消
                else -> Color.parseColor("#1678FF")
            })
    }

    /**
     * Skips binding whenever payloads are present, so partial updates redraw nothing.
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
     * Ids outside 1 to 4 read 未知 while still being drawn blue by the color switch's else branch.
     */
    private fun getTypeStr(typeId: Int): String = when (typeId) {
        1 -> "未提交"
        2 -> "已提交"
        3 -> "整单关闭"
        4 -> "部分取消"
        else -> "未知"
    }
}
