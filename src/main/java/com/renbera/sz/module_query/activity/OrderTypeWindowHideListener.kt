/*
 * Dismisses the order-type filter panel and reruns the search when clicked. onClick passes a
 * closure over the listener, view and join point to ClickFilterHook's around advice. If it
 * proceeds, onClickAroundBody0 hides the third child of frameContent and the activity's mask view,
 * then calls doSearch.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OrderTypeWindowHideListener(private val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        val args = arrayOf<Any?>(this, it, point)
        // the click body only runs when ClickFilterHook lets it through
        // State is read in the order it was packed into args: listener, view, join point.
        ClickFilterHook.aspectOf().clickFilterHook(OrderTypeCloseClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", OrderTypeWindowHideListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_query.activity.QueryWorkActivity\$initOrderTypeWindow\$2",
                            "android.view.View", "it", "", "void"), 634)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OrderTypeWindowHideListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // The view is chosen by position, so reordering frameContent's children changes which
            // view this hides.
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.GONE
            // maskView is nullable, and the safe call skips hiding it when it is not set.
            activity.maskView?.visibility = View.GONE
            activity.doSearch()
        }
    }

}
