/*
 * Lists part-type children for the right column with load-more support. Each row binds its name
 * and a CheckBox from isSelect, and partial rebinds refresh only the CheckBox.
 */
package com.renbera.sz.module_query.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.PartTypeChildDto

class PartsSearchTypeRightAdapter(layoutResId: Int, data: MutableList<PartTypeChildDto>) :
    BaseQuickAdapter<PartTypeChildDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: PartTypeChildDto) {
        helper.setText(R.id.item_parts_search_right_name, item.name)
        val select = helper.getView<CheckBox>(R.id.item_parts_search_right_select)
        select.isChecked = item.isSelect
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list is a full bind through convert, which also resets the name text.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A String payload, sent with a payload-carrying item change notification, updates
            // just the checked state from the data at this position and leaves the name untouched.
            if (payloads[0] is String) {
                val select = holder.getView<CheckBox>(R.id.item_parts_search_right_select)
                select.isChecked = data[position].isSelect
            }
            if (payloads[0] is Int) {

            }
        }
    }
}
