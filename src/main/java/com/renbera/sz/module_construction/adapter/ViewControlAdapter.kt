package com.renbera.sz.module_construction.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchFlowResultDto

/**
 * 查看工单流转记录Adapter
 */
class ViewControlAdapter(layoutResId: Int, data: MutableList<WorkShopRepairDispatchFlowResultDto>) :
    BaseQuickAdapter<WorkShopRepairDispatchFlowResultDto, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WorkShopRepairDispatchFlowResultDto) {
        //工单流转 序号
        helper.setText(
            R.id.cIndex,
            (getItemPosition(item) + 1).toString()   // 位置从0 开始 所以加一
        )
        //工单流转 操作
        helper.setText(R.id.cOperation, item.statusName.let { if (it.isNullOrEmpty()) "/" else it })
        //工单流转 操作者
        helper.setText(R.id.cOperator, item.editorName.let { if (it.isNullOrEmpty()) "/" else it })
        //工单流转 操作时间
        val itemCTime = item.createTime
        // Null or empty createTime shows "/" in cDate and clears cTime.
        if (itemCTime.isNullOrEmpty()) {
            helper.setText(R.id.cDate, "/")
            helper.setText(R.id.cTime, "")
        } else {
            // createTime is expected as a date and a time separated by one space; split[0] goes to
            // cDate and split[1] to cTime. Text without a space leaves cTime empty.
            val split = itemCTime.split(" ")
            helper.setText(R.id.cDate, split[0])
            helper.setText(R.id.cTime, split.getOrNull(1) ?: "")
        }
    }

}
