/*
 * Click handler that hides the child at index 2 of frameContent and the mask, then calls doSearch.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.pickupcar_tablet.R

//订单类型的操作2：收起筛选窗口并搜索
internal class OrderFragmentInitOrderTypeWindow2(private val fragment: OrderFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Needs a non-null fragment view and at least three children in frameContent.
        fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.GONE
        fragment.maskView?.visibility = View.GONE

        fragment.doSearch()
    }

}
