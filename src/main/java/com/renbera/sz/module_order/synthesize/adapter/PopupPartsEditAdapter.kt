/*
 * Shows each string of the list unchanged in the row's parts_edit_popup_content view, with no
 * formatting, state or listeners.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe：新建订单配件信息弹窗数据源
 */
class PopupPartsEditAdapter(layoutResId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // An empty string gives a blank row; no placeholder is used.
        helper.setText(R.id.parts_edit_popup_content, item)
    }
}
