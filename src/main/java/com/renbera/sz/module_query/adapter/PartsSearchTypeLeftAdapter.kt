/*
 * Renders the left column of part-type parents. A selected row gets a highlight text colour and a
 * visible underline view, and any other row gets black text with the line hidden. A full bind runs
 * convert, while a partial rebind with a String payload only repaints colour and line from the
 * item's current flag, so the selection can move between rows without resetting names.
 */
package com.renbera.sz.module_query.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.PartTypeParentDto

class PartsSearchTypeLeftAdapter(layoutResId: Int, data: MutableList<PartTypeParentDto>) :
    BaseQuickAdapter<PartTypeParentDto, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PartTypeParentDto) {
        val type = helper.getView<TextView>(R.id.item_parts_search_left_type)
        val line = helper.getView<View>(R.id.item_parts_search_left_type_line)
        type.text = item.name
        if (item.isSelect) {
            type.setTextColor(Color.parseColor("#1678FF"))
            line.visibility = View.VISIBLE
        } else {
            type.setTextColor(Color.parseColor("#000000"))
            line.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list is a full bind, which the base adapter routes to convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is checked, and a payload of any other type leaves the row
            // unchanged.
            if (payloads[0] is String) {
                val type = holder.getView<TextView>(R.id.item_parts_search_left_type)
                val line = holder.getView<View>(R.id.item_parts_search_left_type_line)
                val dto = data[position]
                if (dto.isSelect) {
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
