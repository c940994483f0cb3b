/*
 * Closes the order-status panel on click without changing the status filter. onClick wraps itself,
 * the view and a join point in an OrderStatusCloseClickClosure for the ClickFilterHook aspect, and
 * onClickBody runs through it if the aspect proceeds. The body hides frameContent child 3 and the
 * mask, then searches with the activity's current filters.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OrderStatusCloseListener(val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Same join point shape as the other listeners: the listener as this and target, the view
        // as the argument.
        val point = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(OrderStatusCloseClickClosure(arrayOf(this, view, point))
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        // Join point of onClick, handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", OrderStatusCloseListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_query.activity.OrderStatusCloseListener", "android.view.View",
                    "it", "", "void"), 714)
        }

        @JvmStatic
        fun onClickBody(listener: OrderStatusCloseListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            // frameContent needs at least four children, or getChildAt returns null and this line
            // throws.
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.GONE
            activity.maskView?.visibility = View.GONE
            activity.doSearch()
        }
    }
}
