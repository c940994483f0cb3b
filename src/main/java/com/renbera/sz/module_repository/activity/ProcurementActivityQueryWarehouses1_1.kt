/*
 * Applies a warehouse picked from the wheel. If the pick differs from the header's current text,
 * every item in procurementList loses its location and location id, and the adapter redraws. In
 * either case, the activity's name, id and header are then set to the pick.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_repository.R

class ProcurementActivityQueryWarehouses1_1(host:ProcurementActivityQueryWarehouses1) :
    SingleWheelDialog.SelectSingleWheelItemListener {
    private val host: ProcurementActivityQueryWarehouses1 = host
    override fun onSelectSingleWheelItem(item: String) {
        val content: String? = this.host.activity.findViewById<ContainerView>(R.id.header_storage_warehouse).getContent()
        if (content != item) {
            // A different warehouse invalidates the chosen locations
            for (part in this.host.activity.procurementList) {
                part.warehouseLocation = ""
                part.locationId = null
            }
            this.host.activity.adapter?.notifyDataSetChanged()
        }
        this.host.activity.wareHouseName = item
        this.host.activity.wareHouseId = this.host.activity.getWareHouseId(item)
        // The header is written last because the check above needs its old text. That untrimmed
        // text must equal item exactly for the pick to count as unchanged.
        this.host.activity.findViewById<ContainerView>(R.id.header_storage_warehouse).setContent(item)
    }
}
