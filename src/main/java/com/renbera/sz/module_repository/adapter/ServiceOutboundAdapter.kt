/*
 * Binds purchase out-flow parts to selectable rows: name, storage status, quantities, price,
 * score, brand, system code, and whether the part replaces another part or is added. Missing
 * values fall back to fixed placeholders. A null stateId is read as -1 and so shows as unknown.
 */
package com.renbera.sz.module_repository.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.KzPurchaseOutFlowPart
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import java.math.RoundingMode

class ServiceOutboundAdapter(layoutResId: Int, data: MutableList<KzPurchaseOutFlowPart>) :
    BaseQuickAdapter<KzPurchaseOutFlowPart, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: KzPurchaseOutFlowPart) {
        helper.getView<CheckBox>(R.id.item_parts_select).isChecked = item.isSelect

        // Null inQty, qty and score show "0", and a null brand shows "/". Price is rounded half-up
        // to 2 places behind ¥, and null shows ¥0.00. The relation layout is hidden when stateId
        // is 0 or 2, so a null stateId (read as -1) keeps it visible.
        helper.setText(R.id.item_parts_name, item.goodsName ?: "")
            .setText(R.id.item_parts_out_type, getTypeStr(item.stateId ?: -1))
            .setText(R.id.txt_in_qty, (item.inQty ?: "0").toString())
            .setText(R.id.txt_stock_part, item.stockpartNo ?: "")
            .setText(R.id.txt_brand, item.brand ?: "/")
            .setText(
                R.id.txt_cost_total, "¥${if (item.price != null) item.price?.setScale(2, RoundingMode.HALF_UP) else BigDecimal("0.00")}"
            )
            .setText(R.id.item_count, (item.qty ?: "0").toString())
            .setText(R.id.txt_score, (item.score ?: "0").toString())
            .setText(R.id.txt_system_code, "${item.stockpartName ?: ""} ${item.systemstockpartNo ?: ""}")
            .setText(
                R.id.txt_relation,
                if (item.isRelation != null) {
                    // The forced read is reached only after the null check. A true value labels
                    // the part a replacement and also hides the relation icon below.
                    if (item.isRelation!!) "更换配件" else "添加配件"
                } else {
                    "添加配件"
                }
            )
            .setGone(
                R.id.iv_relation, item.isRelation ?: false
            ).setGone(
                R.id.layout_relation, item.stateId ?: -1 == 0 || item.stateId ?: -1 == 2
            )
    }

    /**
     * Payload updates skip binding, so the row keeps its current views.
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
     * 0 means fully stocked in, 1 not stocked in and 2 partly stocked in. Any other id, including
     * the -1 used for null, reads as unknown.
     */
    private fun getTypeStr(typeId: Int): String = when (typeId) {
        0 -> "已入完"
        1 -> "未入库"
        2 -> "部分入库"
        else -> "未知"
    }
}
