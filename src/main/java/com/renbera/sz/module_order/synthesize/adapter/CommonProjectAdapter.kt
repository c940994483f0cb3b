/*
 * Lists CommonLabourProjectResultDto entries, showing each entry's name as one line of text.
 */
package com.renbera.sz.module_order.synthesize.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto

class CommonProjectAdapter(layoutResId: Int, data: MutableList<CommonLabourProjectResultDto>) : BaseQuickAdapter<CommonLabourProjectResultDto, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CommonLabourProjectResultDto) {
		// Only the name is bound; no click or state handling happens here.
		helper.setText(R.id.tv_common_project,item.name)
    }
}
