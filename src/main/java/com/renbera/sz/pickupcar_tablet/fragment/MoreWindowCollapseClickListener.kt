/*
 * Applies the more-filter window and searches. A click goes to ClickFilterHook wrapped in a
 * MoreWindowCollapseClickClosure, and that closure's run calls onClickAroundBody0. The body sets
 * the header text to #1678FF with the filter_top arrow, stores the trimmed start and end date
 * texts in the fragment, hides the child at index 4 of frameContent and the mask, and then calls
 * doSearch. The companion builds the join-point static part once, when the class loads.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Both Ref elements must hold TextViews by the time of a click, or the casts in onClickAroundBody0
 * throw ClassCastException.
 */
internal class MoreWindowCollapseClickListener constructor(
    private val fragment: OrderFragment,
    private val textDateStart: Ref.ObjectRef<out View>,
    private val textDateEnd: Ref.ObjectRef<out View>
) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 过滤，通过后才执行 onClickAroundBody0
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(MoreWindowCollapseClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("OrderFragment.kt", MoreWindowCollapseClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.MoreWindowCollapseClickListener", "android.view.View", "it",
                    "", "void"
                ), 827
            )
        }

        @JvmStatic
        fun onClickAroundBody0(listener: MoreWindowCollapseClickListener, view: View?, point: JoinPoint) {
            with(listener) {
                (fragment.requireView().findViewById<TextView>(R.id.order_more_content)).setTextColor(Color.parseColor("#1678FF"))
                (fragment.requireView().findViewById<ImageView>(R.id.order_more_arrow)).setImageResource(R.drawable.filter_top)
                // The dates are stored before doSearch, which is the last call, so they are
                // already in place when the search starts.
                fragment.startTime = (textDateStart.element as TextView).text.toString().trim()
                fragment.endTime = (textDateEnd.element as TextView).text.toString().trim()
                // Depends on the child order of frameContent: if there is no child at index 4,
                // getChildAt returns null and setting visibility throws.
                fragment.requireView().findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility = View.GONE
                fragment.maskView?.visibility = View.GONE
                fragment.doSearch()
            }
        }
    }

}
