/*
 * Handles the confirm-time click in the "more" window, routed like the other listeners. onClick
 * builds a join point and a MoreWindowConfirmTimeClickClosure for the ClickFilterHook aspect, and
 * onClickBody runs if the aspect proceeds. Unlike the collapse and reset listeners, the body
 * neither hides the panel nor searches. It only saves the dates and calls setSelectTime.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MoreWindowConfirmTimeListener(
    val activity: QueryWorkActivity,
    val textDateStart: Ref.ObjectRef<TextView>,
    val textDateEnd: Ref.ObjectRef<TextView>) : View.OnClickListener {
    override fun onClick(view: View) {
        // The join point carries the listener as this and target and the view as its one argument.
        val point = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(MoreWindowConfirmTimeClickClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // Join point of onClick, handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", MoreWindowConfirmTimeListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_query.activity.MoreWindowConfirmTimeListener", "android.view.View", "it",
                    "", "void"), 765)
        }

        @JvmStatic
        fun onClickBody(listener: MoreWindowConfirmTimeListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            val textDateStart = listener.textDateStart
            val textDateEnd = listener.textDateEnd
            // Copies the trimmed text of whatever TextViews the Ref holders point to at click time
            // into startTime and endTime.
            activity.startTime = textDateStart.element.text.toString().trim()
            activity.endTime = textDateEnd.element.text.toString().trim()
            // Runs only after both fields are saved, and passes the end-date view together with
            // false.
            activity.setSelectTime(textDateEnd.element, false)
        }
    }
}
