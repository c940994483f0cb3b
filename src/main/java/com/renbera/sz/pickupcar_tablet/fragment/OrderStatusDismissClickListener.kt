/*
 * Closes the order-status list and searches with the statusIds the fragment already holds, without
 * changing them. A click goes to ClickFilterHook inside an OrderStatusDismissClickClosure. The
 * closure's run calls onClickAroundBody0, which hides the child at index 3 of frameContent and the
 * mask and then calls doSearch. The companion creates the join-point static part once, when the
 * class loads.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderStatusDismissClickListener constructor(
    private val fragment: OrderFragment
) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 过滤，通过后才执行 onClickAroundBody0
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(OrderStatusDismissClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("OrderFragment.kt", OrderStatusDismissClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.OrderStatusDismissClickListener", "android.view.View",
                    "it", "", "void"
                ), 754
            )
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OrderStatusDismissClickListener, view: View?, point: JoinPoint) {
            with(listener) {
                (fragment.requireView().findViewById<FrameLayout>(R.id.frameContent)).getChildAt(3).visibility =
                    View.GONE
                // maskView is nullable, so the mask is hidden only when it exists; the
                // frameContent child above has no such check.
                fragment.maskView?.visibility = View.GONE
                fragment.doSearch()
            }
        }
    }

}
