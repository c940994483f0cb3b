/*
 * Applies a warehouse picked in SingleWheelDialog. It stores the name on the activity, looks up
 * the matching id through getWareHouseId, and shows the name in the profitWarehouse field.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_repository.R

/**
 * 选择仓库Dialog Item点击事件
 */
class WarehouseSelectListener internal constructor(internal val clickListener: WarehouseClickListener) :
    SingleWheelDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(item: String) {
        val activity = clickListener.activity
        activity.warehouseName = item
        // The id is derived from the picked name, so warehouseName and warehouseId always change
        // together.
        activity.warehouseId = activity.getWareHouseId(item)

        activity.findViewById<ContainerView>(
            R.id.profitWarehouse
        ).content = item
    }
}
