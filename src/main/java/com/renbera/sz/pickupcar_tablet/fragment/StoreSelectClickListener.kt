/*
 * Lets the user switch store when the fragment allows it. It builds a LongTextDialog from the
 * fragment's store name list and passes the name shown in the storeName label as the current
 * choice. The picked name is written back to the label, and STORE_ID is looked up from that name
 * with getStoreId.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.pickupcar_tablet.R

internal class StoreSelectClickListener(
    private val fragment: MeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When store changing is disabled, the click is ignored.
        if (!fragment.changeStore) return
        // The activity, store list and view must all be non-null here, or the !! throws.
        val longTextDialog =
            LongTextDialog(
                fragment.activity!! as Activity,
                fragment.storeNameList!!,
                fragment.view!!.findViewById<TextView>(R.id.storeName).text.toString()
            )
        longTextDialog.setSelectItemListener(object : LongTextDialog.SelectSingleWheelItemListener{
            override fun onSelectSingleWheelItem(item: String) {
                //初始化选择的门店名称
                val storeNameText =
                    fragment.view!!.findViewById<TextView>(R.id.storeName)
                storeNameText.text = item
                // The ID is resolved from the picked name, so the label and STORE_ID change
                // together.
                fragment.STORE_ID = fragment.getStoreId(item)
            }
        })
    }
}
