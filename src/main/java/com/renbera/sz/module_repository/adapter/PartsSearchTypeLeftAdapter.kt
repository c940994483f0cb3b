/*
 * Draws the left column of parent part types, where each row's look follows item.isSelect. A
 * selected row has blue text and a visible marker line; any other row has black text and the
 * marker gone. The caller flips isSelect in the data and notifies with a String payload.
 * onBindViewHolder then repaints just the color and marker from data[position] instead of running
 * convert again. Both branches set both views, so a recycled row never keeps the previous row's
 * highlight.
 */
package com.renbera.sz.module_repository.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PartTypeParentDto
import org.jetbrains.anko.textColor

class PartsSearchTypeLeftAdapter(layoutResId: Int, data: MutableList<PartTypeParentDto>) :
    BaseQuickAdapter<PartTypeParentDto, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: PartTypeParentDto) {
        val item_parts_search_left_type = holder.getView<TextView>(R.id.item_parts_search_left_type)
        val item_parts_search_left_type_line = holder.getView<View>(R.id.item_parts_search_left_type_line)
        item_parts_search_left_type.text= item.name
        if(item.isSelect){
            item_parts_search_left_type.textColor = Color.parseColor("#1678FF")
            item_parts_search_left_type_line.visibility= View.VISIBLE
        }else{
            item_parts_search_left_type.textColor = Color.parseColor("#000000")
            item_parts_search_left_type_line.visibility= View.GONE
        }
    }
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and a payload that is not a String leaves the row as
            // it was.
            val handle = payloads[0]
            if (handle is String) {
                val item_parts_search_left_type = holder.getView<TextView>(R.id.item_parts_search_left_type)
                val item_parts_search_left_type_line = holder.getView<View>(R.id.item_parts_search_left_type_line)
                // State is read from data at the bound position, so isSelect must already be
                // updated before the change is notified.
                val item:PartTypeParentDto=data[position]
                if(item.isSelect){
                    item_parts_search_left_type.textColor = Color.parseColor("#1678FF")
                    item_parts_search_left_type_line.visibility= View.VISIBLE
                }else{
                    item_parts_search_left_type.textColor = Color.parseColor("#000000")
                    item_parts_search_left_type_line.visibility= View.GONE
                }
            }
        }
    }
}
