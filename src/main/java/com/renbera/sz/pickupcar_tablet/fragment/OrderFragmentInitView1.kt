/*
 * Click handler that loads partsType into popupItemAdapter, then shows popupView in popupWindow
 * against fragment_order_root_view.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.LinearLayout
import com.renbera.sz.pickupcar_tablet.R

//OrderFragment中的initView中的操作1
internal class OrderFragmentInitView1(private val fragment: OrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Data is set before the popup is shown, so it opens with the current list.
        fragment.popupItemAdapter?.setNewData(fragment.partsType)
        fragment.popupWindow?.showPopupWindow(fragment.popupView as View, fragment.view!!.findViewById<LinearLayout>(R.id.fragment_order_root_view))
    }

}
