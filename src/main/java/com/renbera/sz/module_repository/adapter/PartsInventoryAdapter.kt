/*
 * Binds each QueryRadioDto row to its name and to a checkbox that shows isSelect.
 */
package com.renbera.sz.module_repository.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.QueryRadioDto

/**
 * @Description: 配件库存适配器
 */
class PartsInventoryAdapter(layoutResId: Int, data: MutableList<QueryRadioDto>) :
    BaseQuickAdapter<QueryRadioDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: QueryRadioDto) {
        helper.setText(R.id.item_parts_inventory_name, item.name)
        // Set on every bind so a recycled checkbox does not keep the previous row's state; ticking
        // it is not written back to the item here.
        helper.getView<CheckBox>(R.id.item_parts_inventory_select).isChecked = item.isSelect
    }
}
