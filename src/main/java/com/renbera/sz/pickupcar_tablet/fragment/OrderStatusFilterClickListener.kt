/*
 * Opens or closes the frameContent child at index 3 after the ClickFilterHook aspect allows the
 * click. onClick builds a join point from the static part set once at class load and gives the
 * aspect a closure holding the listener, view and join point. onClickBody calls closeMenus(3)
 * first, then hides the child if it is visible. Otherwise it shows the child, sets the status
 * arrow to filter_down, shows the mask if present, and calls initState. Every view!! throws if the
 * fragment has no view.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

public class OrderStatusFilterClickListener(private final val fragment: OrderFragment) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The click body is run through the ClickFilterHook aspect
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(OrderStatusFilterClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        @JvmStatic
        public fun onClickBody(listener: OrderStatusFilterClickListener, view: View?, joinPoint: JoinPoint?) {
            listener.fragment.closeMenus(3)
            // The check runs after closeMenus(3), and only VISIBLE counts as open. A child that is
            // GONE or INVISIBLE is therefore shown by the else branch.
            if (listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility == View.VISIBLE) {
                listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.GONE
            } else {
                listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(3).visibility = View.VISIBLE
                listener.fragment.view!!.findViewById<ImageView>(R.id.order_status_arrow).setImageResource(R.drawable.filter_down)
                // A null maskView is skipped, and the panel still opens.
                listener.fragment.maskView?.let { it.visibility = View.VISIBLE }
                listener.fragment.initState()
            }
        }

        private fun preClinit() {
            val factory = Factory("OrderFragment.kt", OrderStatusFilterClickListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.OrderFragment\u0024initFilter\u00242", "android.view.View", "it", "", "void"), 535)
        }
    }
}
