/*
 * Binds filter options into rows, showing each option's name and setting its checkbox from
 * isSelect.
 */
package com.renbera.sz.module_repository.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.QueryRadioDto

/**
 * 筛选列表 适配器
 */
class QuerySelectionAdapter(
    layoutResId: Int,
    data: MutableList<QueryRadioDto>
) :
    BaseQuickAdapter<QueryRadioDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: QueryRadioDto) {
        helper.setText(R.id.item_query_selection_name, item.name)
        // The checkbox only mirrors item state; nothing here writes a tap back to isSelect, so the
        // list data must change and the row be rebound to update it.
        helper.getView<CheckBox>(R.id.item_query_selection_select).isChecked = item.isSelect
    }
}
