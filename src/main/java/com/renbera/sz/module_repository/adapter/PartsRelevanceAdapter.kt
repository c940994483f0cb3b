/*
 * Binds each PartsDto row to its name, number, brand and spec. The payload override skips binding
 * whenever partial refresh data arrives.
 */
package com.renbera.sz.module_repository.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.module_repository.R

/**
 * @Description: 配件关联适配器
 */
class PartsRelevanceAdapter(layoutResId: Int, data: MutableList<PartsDto>) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        helper.setText(R.id.item_parts_name, item.stockPartsName ?: "")

        // The number is shown in parentheses, such as "(A12)", and is left blank when missing,
        // unlike brand and spec.
        helper.setText(
            R.id.item_parts_number,
            if (item.stockNo.isNullOrEmpty()) "" else "(${item.stockNo})"
        )
        // Only null gives "/"; an empty string shows blank.
        helper.setText(R.id.item_parts_brand, item.brand ?: "/")
        helper.setText(R.id.item_parts_spec, item.spec ?: "/")
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // 仅在无局部刷新数据时整项绑定
        if (payloads.isEmpty()) {
            // When payloads are present nothing is bound, so the view keeps its current content.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
