/*
 * Lists child part types in the right column, each with a checkbox that mirrors item.isSelect, in
 * a list that supports load-more. A full bind sets the name and the checkbox. A change notified
 * with a String payload updates only the checkbox from data[position] and leaves the name text
 * alone.
 */
package com.renbera.sz.module_repository.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PartTypeChildDto

class PartsSearchTypeRightAdapter(layoutResId: Int, data: MutableList<PartTypeChildDto>) :
    BaseQuickAdapter<PartTypeChildDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PartTypeChildDto) {
        holder.setText(R.id.item_parts_search_right_name, item.name)
            .getView<CheckBox>(R.id.item_parts_search_right_select).isChecked=item.isSelect
    }
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload decides the path, and payload types other than String change
            // nothing on screen.
            val handle = payloads[0]
            if (handle is String) {
                val item_parts_search_right_select = holder.getView<CheckBox>(R.id.item_parts_search_right_select)
                val item:PartTypeChildDto=data[position]
                item_parts_search_right_select.isChecked=item.isSelect
            }else if(handle is Int){
            }
        }
    }
}
