/*
 * Handles the end-date field of the in-storage query filter. onClick builds a join point from
 * tjp0, which is set once in the companion init, and gives ClickFilterHook a closure whose run
 * calls onClick_aroundBody0. That body copies both date labels into the activity and then calls
 * setSelectTime on the end label. The labels arrive as Ref.ObjectRef holders, so the body reads
 * whichever TextView each holder refers to when it runs.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView

import com.renbera.sz.baselibs.base.ClickFilterHook

import kotlin.jvm.internal.Ref

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryInStorageDateEndClickListener(private val activity: QueryInStorageActivity,
                                          private val textDateStart: Ref.ObjectRef<TextView>,
                                          private val textDateEnd: Ref.ObjectRef<TextView>) : View.OnClickListener {

    // The click body runs through ClickFilterHook
    override fun onClick(it: View) {
        val point = Factory.makeJP(tjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(QueryInStorageDateEndClickListenerAjcClosure1(arrayOf<Any?>(this, it, point))
                .linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("QueryInStorageActivity.kt",
                    QueryInStorageDateEndClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryInStorageDateEndClickListener", "android.view.View",
                    "it", "", "void"), 372)
        }

        @JvmStatic
        internal fun onClick_aroundBody0(o: QueryInStorageDateEndClickListener?, view: View?, point: JoinPoint?) {
            val activity = o!!.activity
            // Both bounds are refreshed from the labels, trimmed of surrounding spaces, before
            // selecting. The activity then holds the pair as currently shown.
            activity.startTime = o.textDateStart.element.text.toString().trim()
            activity.endTime = o.textDateEnd.element.text.toString().trim()
            // The end label with false is the only difference from the start-date listener, which
            // passes its start label with true.
            activity.setSelectTime(o.textDateEnd.element, false)
        }
    }
}
