/*
 * Shows one photo per list row: convert hands each item's picUrl to Glide, which loads it into the
 * row's footer_item_image view.
 */
package com.renbera.sz.module_construction.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.ReceivingCarList

class ConstructionPhotoAdapter(layoutResId: Int, data: MutableList<ReceivingCarList>) :
    BaseQuickAdapter<ReceivingCarList, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ReceivingCarList) {
        Glide.with(context).load(item.picUrl).into(helper.getView<ImageView>(R.id.footer_item_image))
    }

}
