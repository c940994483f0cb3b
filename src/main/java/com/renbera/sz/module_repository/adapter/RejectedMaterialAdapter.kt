/*
 * Binds picking and return ticket records into list rows through BaseQuickAdapter, with
 * LoadMoreModule for paging. convert fills the ticket number, employee, warehouse, date and a
 * price with a currency sign in front. typeId alone sets the badge letter, the employee label and
 * the badge background.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InOutTicketSerciceRecordResultDto
import org.jetbrains.anko.backgroundDrawable

class RejectedMaterialAdapter(layoutResId: Int, data: MutableList<InOutTicketSerciceRecordResultDto>) :
    BaseQuickAdapter<InOutTicketSerciceRecordResultDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * A null pickemployee shows empty text. total is joined to the currency sign as text, so a
     * total of 12.5 appears as "¥12.5". Only a typeId of exactly 1 gets the blue background; every
     * other value, null included, gets the yellow one.
     */
    override fun convert(helper: BaseViewHolder, item: InOutTicketSerciceRecordResultDto) {
        // typeId 1 is a picking ticket, anything else a return ticket
        helper.setText(R.id.item_order_number, item.no)
            .setText(R.id.item_picking_people,item.pickemployee ?: "")
            .setText(R.id.item_warehouse, item.warehouseName)
            .setText(R.id.item_order_date, item.inoutticketTime)
            .setText(R.id.item_price, "¥" + item.total)
            .setText(R.id.item_order_type, if (item.typeId == 1) "领" else "退")
            .setText(R.id.item_picking_people_label, if (item.typeId == 1) "领料人" else "退料人")
            .getView<View>(R.id.item_order_type)
            .backgroundDrawable = if (item.typeId == 1) context.resources.getDrawable(R.drawable.btn_blue_r4) else context.resources.getDrawable(R.drawable.yellow_bg)
    }
}
