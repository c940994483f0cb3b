/*
 * Puts each string into the order_popup_content view of the given row layout; BaseQuickAdapter
 * handles inflation, holders and item count.
 */
package com.renbera.sz.module_car.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_car.R

class PopupAdapter(layoutResId: Int, data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.order_popup_content, item)
    }
}
