/*
 * Binds paged in/out ticket summaries to rows, with load-more support: ticket number, time, total
 * pay, supplier and warehouse. Null or empty text falls back to fixed labels. Rebinds that carry
 * payloads are skipped.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import java.math.RoundingMode

class ServiceOutboundInStorageAdapter(
    layoutResId: Int,
    data: MutableList<InoutTicketResultDto>
) :
    BaseQuickAdapter<InoutTicketResultDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: InoutTicketResultDto) {

        // Total pay is rounded half-up to 2 places behind ¥, so 12.345 shows ¥12.35, and null
        // shows ¥0.00. A null or empty supplier or warehouse shows 未知.
        helper.setText(
            R.id.item_number, item.ticketNo.isNullOrEmpty().let { if (it) "未知单号" else item.ticketNo }
        )
            .setText(R.id.item_date, item.inoutTime.isNullOrEmpty().let { if (it) "未知时间" else item.inoutTime })
            .setText(R.id.item_price, if (item.typeId != 17) "¥${item.totalPay?.setScale(2, RoundingMode.HALF_UP) ?: "0.00"}" else "--") // 类型 17 不显示总额
            .setText(R.id.item_supply_name, item.supplierName.isNullOrEmpty().let { if (it) "未知" else item.supplierName })
            .setText(R.id.item_warehouse_name, item.wareHouse.isNullOrEmpty().let { if (it) "未知" else item.wareHouse })
    }

    /**
     * Only full binds run. A payload notification leaves the row's views untouched.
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
}
