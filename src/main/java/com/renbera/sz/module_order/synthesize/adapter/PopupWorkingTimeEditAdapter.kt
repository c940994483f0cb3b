/*
 * Shows each string unchanged in a parts_edit_popup_content view, the same view id the parts popup
 * adapter writes, so the layout passed in must contain that id.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe：新建订单计时信息弹窗数据源
 */
class PopupWorkingTimeEditAdapter(layoutResId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.parts_edit_popup_content, item)
    }
}
