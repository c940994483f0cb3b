/*
 * Handles the end-date field of the out-storage query filter. onClick, which accepts a null view,
 * builds a join point from tjp0 and gives ClickFilterHook a closure whose run calls onClickBody.
 * That body copies both date labels into the activity and calls setSelectTime on the end label.
 * The labels come as Ref.ObjectRef holders and are read when the body runs.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryOutStorageDateEndClickListener(private val activity: QueryOutStorageActivity,
                                                               private val textDateStart: Ref.ObjectRef<TextView>,
                                                               private val textDateEnd: Ref.ObjectRef<TextView>)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            QueryOutStorageDateEndClickListenerAjcClosure1(
                arrayOf(this, view, point)
            ).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        fun onClickBody(listener: QueryOutStorageDateEndClickListener, it: View?, joinPoint: JoinPoint) {
            // Both bounds are refreshed before selecting, trimmed of surrounding spaces, so the
            // activity holds the pair currently shown.
            listener.activity.startTime = listener.textDateStart.element.text.toString().trim()
            listener.activity.endTime = listener.textDateEnd.element.text.toString().trim()
            // The end label with false is the only difference from the start-date listener, which
            // passes its start label with true.
            listener.activity.setSelectTime(listener.textDateEnd.element, false)
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            val factory = Factory("QueryOutStorageActivity.kt", QueryOutStorageDateEndClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.QueryOutStorageDateEndClickListener", "android.view.View", "it", "", "void"), 360)
        }
    }
}
