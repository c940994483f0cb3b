/*
 * Sends a click on the date-start field through the ClickFilterHook aspect, which decides whether
 * the body runs. onClick builds a join point from the static part made once at class load. It
 * packs the listener, view and join point into a DateStartClickClosure and passes that to the
 * aspect. If the aspect proceeds, onClickBody runs.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import kotlin.jvm.internal.Ref

/**
 * Both Ref holders are read at click time, not at construction, so each element must be a TextView
 * by then or the cast throws.
 */
public class DateStartClickListener(private final val fragment: OrderFragment,
                                    private final val textDateStart: Ref.ObjectRef<*>, private final val textDateEnd: Ref.ObjectRef<*>) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The click body is run through the ClickFilterHook aspect
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(DateStartClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        @JvmStatic
        public fun onClickBody(listener: DateStartClickListener, view: View?, joinPoint: JoinPoint?) {
            // Both trimmed texts are stored on the fragment before setSelectTime is called with
            // the start field and true.
            listener.fragment.startTime = (listener.textDateStart.element as TextView).text.toString().trim()
            listener.fragment.endTime = (listener.textDateEnd.element as TextView).text.toString().trim()
            listener.fragment.setSelectTime((listener.textDateStart.element as TextView), true)
        }

        private fun preClinit() {
            val factory = Factory("OrderFragment.kt", DateStartClickListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.OrderFragment\u0024initMoreWindow\u00242", "android.view.View", "it", "", "void"), 801)
        }
    }
}
