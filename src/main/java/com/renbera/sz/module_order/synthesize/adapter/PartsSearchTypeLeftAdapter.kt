/*
 * Renders the left column of part type parents. The selected entry gets blue text and a visible
 * underline, and every other entry gets black text with no underline. A String payload re-applies
 * just that styling without rebinding the row.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.PartTypeParentDto

class PartsSearchTypeLeftAdapter(layoutResId: Int, data: MutableList<PartTypeParentDto>) :
    BaseQuickAdapter<PartTypeParentDto, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: PartTypeParentDto) {
        item.let {
            val type = helper.getView<TextView>(R.id.item_parts_search_left_type)
            val line = helper.getView<View>(R.id.item_parts_search_left_type_line)

            type.text = item.name

            // Selection styling: #1678FF text plus visible line when isSelect is true, black text
            // and gone line otherwise; the payload path repeats the same rule.
            if (it.isSelect) {
                type.setTextColor(Color.parseColor("#1678FF"))
                line.visibility = View.VISIBLE
            } else {
                type.setTextColor(Color.parseColor("#000000"))
                line.visibility = View.GONE

            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is examined, and only a String triggers the restyle; other
            // payload types leave the row as it was.
            val model = payloads[0]
            if (model is String) {
                val type = holder.getView<TextView>(R.id.item_parts_search_left_type)
                val line = holder.getView<View>(R.id.item_parts_search_left_type_line)
                if (data[position].isSelect) {
                    type.setTextColor(Color.parseColor("#1678FF"))
                    line.visibility = View.VISIBLE
                } else {
                    type.setTextColor(Color.parseColor("#000000"))
                    line.visibility = View.GONE
                }
            }
        }
    }
}
