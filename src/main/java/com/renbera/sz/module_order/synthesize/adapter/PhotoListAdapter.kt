/*
 * Shows one image per received-car entry in a photo list.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ReceivingCarList

class PhotoListAdapter(layoutResId: Int, data: MutableList<ReceivingCarList>) :
    BaseQuickAdapter<ReceivingCarList, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ReceivingCarList) {
        item.let {
            // Glide loads picUrl using the adapter's context and puts the result into the row's
            // image view.
            Glide.with(context).load(it.picUrl).into(helper.getView<ImageView>(R.id.footer_item_image))
        }
    }
}
