/*
 * Handles child-view clicks in the activity's stock-part list. A click on an item's work layout
 * may open a long-text picker over workStringTypes, with the item's projectName preselected. The
 * choice goes to ProjectWheelListener together with the item, adapter and position.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.PickOutFlowStockpartInfo

internal class ItemChildClickListener(private val activity: PickMaterialActivity) :
    OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast throws if the adapter holds any other item type.
        val item = adapter.getItem(position) as PickOutFlowStockpartInfo
        when (view.id) {
            R.id.item_part_work_layout -> {
                // isShow latches: once it is true, the picker opens for every later item. While it
                // is false, it turns true only for an item whose projectName is null or empty.
                if (!activity.isShow) {
                    activity.isShow = item.projectName.isNullOrEmpty()
                }
                if (activity.isShow) {
                    LongTextDialog(activity, activity.workStringTypes, item.projectName ?: "")
                        .setSelectItemListener(
                            ProjectWheelListener(
                                activity,
                                item,
                                adapter,
                                position
                            )
                        )
                }
            }
        }
    }

}
