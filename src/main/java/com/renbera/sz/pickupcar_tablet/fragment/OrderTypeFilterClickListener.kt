/*
 * Opens or closes the frameContent child at index 2 once the ClickFilterHook aspect lets the click
 * run. onClick creates a join point from the static part prepared at class load and passes the
 * aspect a closure with the listener, view and join point. onClickBody calls closeMenus(2), then
 * hides the child if it is visible. Otherwise it shows the child, sets the type arrow to
 * filter_down, makes the mask visible when present, and calls initState. Every view!! throws if
 * the fragment's view is null.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

public class OrderTypeFilterClickListener(private final val fragment: OrderFragment) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The click body is run through the ClickFilterHook aspect
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(OrderTypeFilterClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        @JvmStatic
        public fun onClickBody(listener: OrderTypeFilterClickListener, view: View?, joinPoint: JoinPoint?) {
            listener.fragment.closeMenus(2)
            // Visibility is read after closeMenus(2), and only VISIBLE counts as open. GONE and
            // INVISIBLE both lead to the else branch, which shows the child.
            if (listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility == View.VISIBLE) {
                listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.GONE
            } else {
                listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.VISIBLE
                listener.fragment.view!!.findViewById<ImageView>(R.id.order_type_arrow).setImageResource(R.drawable.filter_down)
                // If maskView is null, this step is skipped and the panel still opens.
                listener.fragment.maskView?.let { it.visibility = View.VISIBLE }
                listener.fragment.initState()
            }
        }

        private fun preClinit() {
            val factory = Factory("OrderFragment.kt", OrderTypeFilterClickListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.OrderFragment\u0024initFilter\u00241", "android.view.View", "it", "", "void"), 524)
        }
    }
}
