/*
 * Binds inbound ticket rows, putting placeholder text in for a missing number, time, supplier or
 * warehouse, and mapping typeId to a label through getTypeStr. Each bind puts a fresh
 * QueryInStorageItemClickListener on the whole row. Binds that carry payloads are dropped, so only
 * full rebinds refresh a row.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import java.math.BigDecimal

/**
 * 其他业务入库单适配器
 */
class ServiceInStorageAdapter(layoutResId: Int,
                              data: MutableList<InoutTicketResultDto>) : BaseQuickAdapter<InoutTicketResultDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: InoutTicketResultDto) {
        // totalPay is rounded half-up to two places, so 12.345 shows "¥12.35" and null shows
        // "¥0.00".
        helper.setText(R.id.item_number,
            if (item.ticketNo.isNullOrEmpty()) "未知单号" else item.ticketNo)
            .setText(R.id.item_date,
                if (item.inoutTime.isNullOrEmpty()) "未知时间" else item.inoutTime)
            .setText(R.id.item_price,
                //17-退料入库 不展示金额
                if (item.typeId == 17) "--" else "¥${item.totalPay?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"}")
            .setText(R.id.item_supply_name,
                if (item.supplierName.isNullOrEmpty()) "未知" else item.supplierName)
            .setText(R.id.item_warehouse_name,
                if (item.wareHouse.isNullOrEmpty()) "未知" else item.wareHouse)
            .setText(R.id.item_type, item.typeId?.let { getTypeStr(it) } ?: "未知")
        helper.itemView.setOnClickListener(QueryInStorageItemClickListener(this, item, helper))
    }

    /**
     * A notifyItemChanged call with a payload leaves the row as it was, since convert runs only
     * when payloads is empty.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * 获取入库类型
     */
    private fun getTypeStr(typeId: Int) = when (typeId) {
        // Any id not listed gets the same unknown label as a null typeId above.
        6 -> "采购入库"
        7 -> "入库借调"
        8 -> "其它入库"
        12 -> "盘点入库"
        24 -> "平台采购入库"
        16 -> "期初入库"
        17 -> "退料入库"
        20 -> "商品组装入库"
        21 -> "商品拆卸入库"
        else -> "未知"
    }

}
