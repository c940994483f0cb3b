/*
 * Click handler that resets the order-type filter to "全部类型" and sets typeIds to the single value
 * -1. It then restores the label text, colour and arrow, searches, and hides the index-2 overlay
 * and the mask.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.pickupcar_tablet.R

//订单类型的操作3：清除已选类型并搜索
internal class OrderFragmentInitOrderTypeWindow3(private val fragment: OrderFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Every item is cleared first, so only index 0 stays selected after the reset.
        if (fragment.orderTypeAdapter != null) {
            fragment.orderTypeAdapter?.data?.forEach {
                it.isSelect = false
            }
        }
        //恢复成全部类型
        fragment.orderTypeAdapter?.data!![0].isSelect = true
        fragment.orderTypeAdapter?.notifyDataSetChanged()
        fragment.view!!.findViewById<TextView>(R.id.order_type_content).text = "全部类型"
        fragment.view!!.findViewById<TextView>(R.id.order_type_content).setTextColor(Color.parseColor("#666666"))
        fragment.view!!.findViewById<ImageView>(R.id.order_type_arrow).setImageResource(R.drawable.filter_down)
        fragment.typeIds.clear()    // 清空已选的筛选类型
        fragment.typeIds.add(-1)    // 筛选全部类型

        // Runs after typeIds is reset, so the search filters only by -1.
        fragment.doSearch()
        fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility =
            View.GONE
        fragment.maskView?.visibility = View.GONE
    }

}
