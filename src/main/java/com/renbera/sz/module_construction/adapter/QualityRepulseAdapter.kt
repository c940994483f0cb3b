package com.renbera.sz.module_construction.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.QCDemoteDetailProject

/**
 * 质检打回 - 项目Adapter: each project is marked pass (actionType 0) or reject (1); layout_pass and
 * layout_repulse are the child click views the screen toggles.
 */
class QualityRepulseAdapter(layoutResId: Int, data: MutableList<QCDemoteDetailProject>) :
    BaseQuickAdapter<QCDemoteDetailProject, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: QCDemoteDetailProject) {
        helper.setText(R.id.repulseProjectName, item.projectName ?: "")
            .setImageResource(R.id.ivPass, if (item.actionType == 0) R.drawable.checked_bg else R.drawable.unchecked_bg)
            .setImageResource(R.id.ivRepulse, if (item.actionType == 1) R.drawable.checked_bg else R.drawable.unchecked_bg)
    }
}
