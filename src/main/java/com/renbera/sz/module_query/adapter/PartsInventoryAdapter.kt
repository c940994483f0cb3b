/*
 * Binds PartsInventoryDto rows for a list that can load more pages, showing each item's name and a
 * CheckBox that reflects its isSelect flag.
 */
package com.renbera.sz.module_query.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.PartsInventoryDto

class PartsInventoryAdapter(layoutResId: Int, data: MutableList<PartsInventoryDto>) :
    BaseQuickAdapter<PartsInventoryDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: PartsInventoryDto) {
        helper.setText(R.id.item_parts_inventory_name, item.name)
        val select = helper.getView<CheckBox>(R.id.item_parts_inventory_select)
        // The CheckBox only mirrors isSelect, so changing a selection means changing the item's
        // flag and then rebinding the row.
        select.isChecked = item.isSelect
    }
}
