/*
 * Binds each selectable part row with its name, its code in parentheses, its location and its
 * system quantity rounded half-up to two places, and mirrors the item's isSelect flag on the
 * checkbox; binds with payloads are skipped.
 */
package com.renbera.sz.module_repository.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.module_repository.R
import java.math.BigDecimal

class RepoCheckPartsAdapter(layoutResId: Int, data: MutableList<PartsDto>) :
    BaseQuickAdapter<PartsDto, BaseViewHolder>(
        layoutResId,
        data
    ), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: PartsDto) {
        helper.setText(R.id.item_name,item.stockPartsName)
            .setText(R.id.item_number,if(item.stockNo.isNullOrEmpty()) "" else "("+item.stockNo+")")
            .setText(R.id.item_shipping,item.location?:"/")
            .setText(R.id.item_system_inventory,(item.systemRmaind?.setScale(2, BigDecimal.ROUND_HALF_UP)?:"0.00").toString())

        // Set on every bind so a recycled view never keeps another item's checked state.
        helper.getView<CheckBox>(R.id.item_select).isChecked = item.isSelect
    }


    /**
     * Non-empty payloads do nothing here, so only full binds refresh the row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
