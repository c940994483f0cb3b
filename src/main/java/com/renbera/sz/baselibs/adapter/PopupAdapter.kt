/*
 * Shows a plain list of strings, writing each one into the order_popup_content text view of the
 * given row layout.
 */
package com.renbera.sz.baselibs.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.R

class PopupAdapter(layoutResId: Int, data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.order_popup_content, item)
    }
}
