/*
 * Selects "all statuses" in the order-status filter on click. onClick hands an
 * OrderStatusAllClickClosure to the ClickFilterHook aspect, and the closure calls onClickBody if
 * the aspect proceeds. The body resets the adapter's selection to its first item and restores the
 * header text, colour and arrow. It then sets statusIds to a single -1, searches, and hides the
 * status panel and mask.
 */
package com.renbera.sz.module_query.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.imageResource

class OrderStatusAllListener(val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val point = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(OrderStatusAllClickClosure(arrayOf(this, view, point))
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        // Join point of onClick, handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", OrderStatusAllListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_query.activity.OrderStatusAllListener", "android.view.View",
                    "it", "", "void"), 720)
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun onClickBody(listener: OrderStatusAllListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            // Clears every flag first, so only item 0 ends up selected.
            activity.orderStatusAdapter?.data?.forEach { it.isSelect = false }
            // Throws if the adapter or its data is null, or if the data is empty; item 0 is the
            // one selected alongside the all-statuses label.
            activity.orderStatusAdapter?.data!![0].isSelect = true
            activity.orderStatusAdapter?.notifyDataSetChanged()
            activity.findViewById<TextView>(R.id.order_status_content).text = "全部状态"
            activity.findViewById<TextView>(R.id.order_status_content).setTextColor(Color.parseColor("#666666"))
            activity.findViewById<ImageView>(R.id.order_status_arrow).imageResource = R.drawable.filter_down
            // After these two lines statusIds holds exactly one entry, -1, whatever it held
            // before.
            activity.statusIds.clear()
            activity.statusIds.add(-1)
            // Searches before hiding the panel, whereas the close listener hides the panel first.
            activity.doSearch()
            // Child 3 is also hidden by OrderStatusCloseListener; frameContent needs at least four
            // children.
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.GONE
            activity.maskView?.visibility = View.GONE
        }
    }

}
