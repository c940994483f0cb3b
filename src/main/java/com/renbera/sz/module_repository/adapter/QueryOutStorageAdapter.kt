/*
 * Binds outbound-ticket rows for a load-more list, showing placeholder text for missing fields and
 * mapping the numeric type id to a label. Each row's click goes to a
 * QueryOutStorageItemClickListener built with the adapter, the item and its holder.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InoutticketOutDto
import java.math.BigDecimal

/**
 * 出库单适配器
 */
class QueryOutStorageAdapter(layoutResId: Int,
                             data: MutableList<InoutticketOutDto>?) : BaseQuickAdapter<InoutticketOutDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: InoutticketOutDto) {
        // totalAmount is rounded half-up to two places, so 3.145 shows as ¥3.15, and a null amount
        // shows ¥0.00. A null typeId skips getTypeStr and shows 未知.
        helper.setText(R.id.item_number,
            if (item.inouttiketNo.isNullOrEmpty()) "未知单号" else item.inouttiketNo)
            .setText(R.id.item_date,
                if (item.inoutticketTime.isNullOrEmpty()) "未知时间" else item.inoutticketTime)
            .setText(R.id.item_price, "¥${item.totalAmount?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"}")
            .setText(R.id.item_supply_name,
                if (item.supplierName.isNullOrEmpty()) "未知" else item.supplierName)
            .setText(R.id.item_warehouse_name,
                if (item.warehouseName.isNullOrEmpty()) "未知" else item.warehouseName)
            .setText(R.id.item_type, item.typeId?.let { getTypeStr(it) } ?: "未知")
        helper.itemView.setOnClickListener(QueryOutStorageItemClickListener(this, item, helper))
    }

    /**
     * 获取出库类型
     */
    private fun getTypeStr(typeId: Int) = when (typeId) {
        // Only these seven ids have labels. Any other id maps to 未知, the same text shown for a
        // null typeId.
        1 -> "服务出库"
        4 -> "出库借调"
        5 -> "其它出库"
        13 -> "盘点出库"
        15 -> "内领出库"
        22 -> "商品组装出库"
        23 -> "商品拆卸出库"
        else -> "未知"
    }

}
