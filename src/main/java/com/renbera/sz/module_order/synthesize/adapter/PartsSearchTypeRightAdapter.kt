/*
 * Renders the right column of part type children as load-more rows with a name and a checkbox
 * reflecting isSelect. A String payload re-syncs only the checkbox.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.PartTypeChildDto

class PartsSearchTypeRightAdapter(layoutResId: Int, data: MutableList<PartTypeChildDto>) :
    BaseQuickAdapter<PartTypeChildDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {



    override fun convert(helper: BaseViewHolder, item: PartTypeChildDto) {
        item.let {
            helper.setText(R.id.item_parts_search_right_name, it.name)

            val checkBox = helper.getView<CheckBox>(R.id.item_parts_search_right_select)
            checkBox.isChecked = item.isSelect
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload counts: a String re-reads isSelect into the checkbox, while
            // an Int or any other type changes nothing.
            val model = payloads[0]
            if (model is String) {
                    val checkBox = holder.getView<CheckBox>(R.id.item_parts_search_right_select)
                    checkBox.isChecked = data[position].isSelect
            } else if (model is Int) {

            }
        }
    }
}
