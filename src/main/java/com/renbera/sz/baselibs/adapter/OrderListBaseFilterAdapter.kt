/*
 * Binds each OrderFilter row to a name label and a check box. It also gets load-more support from
 * the adapter library.
 */
package com.renbera.sz.baselibs.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.bean.OrderFilter

class OrderListBaseFilterAdapter(layoutResId: Int, data: MutableList<OrderFilter>) : BaseQuickAdapter<OrderFilter, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: OrderFilter) {
        helper.setText(R.id.item_order_list_name, item.name)
        val checkBox = helper.getView<CheckBox>(R.id.item_order_list_check)
        // The box is set on every bind because a recycled holder would otherwise keep the previous
        // row's check state.
        checkBox.isChecked = item.isSelect
    }
}
