/*
 * Binds each EmployeeResultDto to a row that shows only its name; the adapter holds no selection
 * state or listeners, so any interaction is left to whoever owns it.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto

/**
 * package name：com.renbera.sz.module_order.synthesize.adapter
 * describe：分组右数据源
 */
class PopupGroupRightAdapter(layoutResId: Int, data: MutableList<EmployeeResultDto>) :
    BaseQuickAdapter<EmployeeResultDto, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: EmployeeResultDto) {
        helper.setText(R.id.popup_group_right_content, item.name)
    }
}
