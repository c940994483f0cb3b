/*
 * Binds each ConstructFunc to a row, putting its pic drawable into conFuncPic and its name into
 * conFuncTxt, using the row layout the caller passes in.
 */
package com.renbera.sz.pickupcar_tablet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.ConstructFunc

/**
 * 施工任务功能列表适配器
 */
class ConstructionFunctionAdapter(layoutResId: Int, data: MutableList<ConstructFunc>) :
    BaseQuickAdapter<ConstructFunc, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ConstructFunc) {
        // pic is asserted non-null, so binding an item without a pic throws.
        helper
            .setImageResource(R.id.conFuncPic, item.pic!!)
            .setText(R.id.conFuncTxt, item.name)

    }
}
