/*
 * Handles the start-date field of the out-storage query filter. onClick, which accepts a null
 * view, builds a join point from tjp0 and gives ClickFilterHook a closure whose run calls
 * onClickBody. That body copies both date labels into the activity and calls setSelectTime on the
 * start label. The labels come as Ref.ObjectRef holders and are read when the body runs.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryOutStorageDateStartClickListener(private val activity: QueryOutStorageActivity,
                                                               private val textDateStart: Ref.ObjectRef<TextView>,
                                                               private val textDateEnd: Ref.ObjectRef<TextView>)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            QueryOutStorageDateStartClickListenerAjcClosure1(
                arrayOf(this, view, point)
            ).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        fun onClickBody(listener: QueryOutStorageDateStartClickListener, it: View?, joinPoint: JoinPoint) {
            // Both bounds are refreshed before selecting, trimmed of surrounding spaces, so the
            // activity holds the pair currently shown.
            listener.activity.startTime = listener.textDateStart.element.text.toString().trim()
            listener.activity.endTime = listener.textDateEnd.element.text.toString().trim()
            // The start label with true is the only difference from the end-date listener, which
            // passes its end label with false.
            listener.activity.setSelectTime(listener.textDateStart.element, true)
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            val factory = Factory("QueryOutStorageActivity.kt", QueryOutStorageDateStartClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.QueryOutStorageDateStartClickListener", "android.view.View", "it", "", "void"), 355)
        }
    }
}
