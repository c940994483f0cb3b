/*
 * Binds each LeftDot to a row showing its name, in a color picked by isSelect; the adapter never
 * changes isSelect itself.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.LeftDot

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe：分组左数据源
 */
class PopupGroupLeftAdapter(layoutResId: Int, data: MutableList<LeftDot>) :
    BaseQuickAdapter<LeftDot, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: LeftDot) {
        // The color is set on every bind in both branches, so a recycled row never keeps the
        // previous item's highlight; to move the highlight, update isSelect and refresh the rows.
        helper.setText(R.id.popup_group_left_content, item.name)
            .setTextColor(
                R.id.popup_group_left_content,
                context.resources.getColor(if (item.isSelect) R.color.order_color_1B82D2 else R.color.order_color_000)
            )
    }
}
