/*
 * Shows parts inventory entries as load-more rows, each with a name and a checkbox mirroring
 * isSelect.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.PartsInventoryDto

class PartsInventoryAdapter(layoutResId: Int, data: MutableList<PartsInventoryDto>) :
    BaseQuickAdapter<PartsInventoryDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: PartsInventoryDto) {
        item.let {
            helper.setText(R.id.item_parts_inventory_name, it.name)

            val checkBox = helper.getView<CheckBox>(R.id.item_parts_inventory_select)
            // This only sets what is displayed; nothing here turns a tap on the box back into
            // isSelect.
            checkBox.isChecked = it.isSelect
        }
    }
}
