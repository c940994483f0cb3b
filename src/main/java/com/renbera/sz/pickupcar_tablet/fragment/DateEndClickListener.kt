/*
 * Handles a click on the end-date control by passing it through ClickFilterHook instead of acting
 * at once. onClick builds a join point from the static part the companion creates once, packs
 * listener, view and join point into a DateEndClickClosure, and gives it to the hook. When that
 * closure runs, onClickAroundBody0 stores both trimmed date texts in the fragment's startTime and
 * endTime and then calls setSelectTime with the end view.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * End-date handler for the more-filter window. Both Ref elements must already be TextViews when
 * clicked, or the casts below throw ClassCastException.
 */
internal class DateEndClickListener constructor(
    private val fragment: OrderFragment,
    private val textDateStart: Ref.ObjectRef<out View>,
    private val textDateEnd: Ref.ObjectRef<out View>
) : View.OnClickListener {

    // 点击先交给 ClickFilterHook 过滤，通过后才执行 onClickAroundBody0
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The order here must match the casts in DateEndClickClosure.run (listener, view, join
        // point); a different order throws ClassCastException there.
        val args = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(DateEndClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        init {
            // The companion is set up when the class first loads, so clickStaticPart is filled
            // before any onClick can pass it to makeJP.
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("OrderFragment.kt", DateEndClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.DateEndClickListener", "android.view.View", "it",
                    "", "void"
                ), 806
            )
        }

        @JvmStatic
        fun onClickAroundBody0(listener: DateEndClickListener, view: View?, point: JoinPoint) {
            with(listener) {
                fragment.startTime = (textDateStart.element as TextView).text.toString().trim()
                fragment.endTime = (textDateEnd.element as TextView).text.toString().trim()
                // Both times are stored before setSelectTime is called, so the fragment already
                // holds the current start and end texts when that call runs.
                fragment.setSelectTime(textDateEnd.element as TextView, false)
            }
        }
    }
}
