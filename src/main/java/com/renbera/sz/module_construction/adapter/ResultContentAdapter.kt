/*
 * Draws one name and value pair per grid cell, using a row layout that holds a left pair and a
 * right pair of text views.
 */
package com.renbera.sz.module_construction.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.ResultContent

class ResultContentAdapter(layoutResId: Int, data: MutableList<ResultContent>) :
    BaseQuickAdapter<ResultContent, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ResultContent) {
        // 偶数索引的处理
        if(helper.adapterPosition % 2 == 0) {
            helper.setVisible(R.id.tv_column_name_left, true)
                .setVisible(R.id.tv_column_value_left, true)
            helper.setGone(R.id.tv_column_name_right, true)
                .setGone(R.id.tv_column_value_right, true)

            helper.setText(R.id.tv_column_name_left, item.columnName)
                .setText(R.id.tv_column_value_left, item.colunmValue)
        } else { // 奇数索引的处理
            helper.setVisible(R.id.tv_column_name_right, true)
                .setVisible(R.id.tv_column_value_right, true)
            helper.setGone(R.id.tv_column_name_left, true)
                .setGone(R.id.tv_column_value_left, true)

            helper.setText(R.id.tv_column_name_right, item.columnName)
                .setText(R.id.tv_column_value_right, item.colunmValue)
        }
    }

    /**
     * Payload-only binds are ignored, so the cell stays as it was last drawn.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }
    }

}
