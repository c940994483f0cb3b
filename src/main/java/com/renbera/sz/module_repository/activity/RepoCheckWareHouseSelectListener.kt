/*
 * Applies a warehouse picked from the single-wheel dialog to the activity: stores the name, looks
 * up its id from that name, and shows the name in the header.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_repository.R

internal class RepoCheckWareHouseSelectListener(private val activity: RepoCheckActivity) :
    SingleWheelDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(item: String) {
        activity.wareHouseName = item
        activity.wareHouseId = activity.getWareHouseId(item)
        activity.findViewById<ContainerView>(R.id.header_inventory_warehouse).setContent(item)
    }
}
