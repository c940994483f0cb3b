/*
 * Selects the first entry of the order-status list and searches. A click goes to ClickFilterHook
 * wrapped in an OrderStatusAllClickClosure, and that closure's run calls onClickAroundBody0. The
 * body clears isSelect on every adapter item, sets it on item 0, and refreshes the list. It puts
 * 全部状态 in the header with #666666 text and the filter_down arrow, and replaces statusIds with the
 * single value -1. It then calls doSearch and hides the child at index 3 of frameContent and the
 * mask.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderStatusAllClickListener constructor(
    private val fragment: OrderFragment
) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 过滤，通过后才执行 onClickAroundBody0
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(OrderStatusAllClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("OrderFragment.kt", OrderStatusAllClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.OrderStatusAllClickListener", "android.view.View",
                    "it", "", "void"
                ), 760
            )
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OrderStatusAllClickListener, view: View?, point: JoinPoint) {
            with(listener) {
                // If the adapter or its data is null, this loop is skipped without error.
                fragment.orderStatusAdapter?.data?.forEach {
                    it.isSelect = false
                }
                // Needs a non-null adapter with a non-empty data list: the !! throws
                // NullPointerException when either is null, and index 0 throws
                // IndexOutOfBoundsException on an empty list.
                fragment.orderStatusAdapter?.data!![0].isSelect = true
                fragment.orderStatusAdapter?.notifyDataSetChanged()

                fragment.requireView()
                    .findViewById<TextView>(R.id.order_status_content).text = "全部状态"
                fragment.requireView()
                    .findViewById<TextView>(R.id.order_status_content).setTextColor(Color.parseColor("#666666"))
                fragment.requireView()
                    .findViewById<ImageView>(R.id.order_status_arrow).setImageResource(R.drawable.filter_down)
                // Clearing first makes statusIds exactly [-1] whatever it held before, with no
                // duplicates left from earlier picks.
                fragment.statusIds.clear()
                fragment.statusIds.add(-1)
                // Here doSearch is called before the list is hidden, while the more-filter
                // handlers hide their window first.
                fragment.doSearch()
                fragment.requireView().findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.GONE
                fragment.maskView?.visibility = View.GONE
            }
        }
    }

}
