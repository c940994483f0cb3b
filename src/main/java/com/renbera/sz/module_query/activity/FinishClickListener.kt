/*
 * Closes QueryWorkActivity on a click, routed through the same filter as the other listeners here:
 * onClick builds a join point, wraps the listener, view and join point in
 * FinishClickListenerAjcClosure1 and passes it to ClickFilterHook. Only if that closure runs does
 * onClickAroundBody0 call finish on the activity.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FinishClickListener(private val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        // the click body only runs when ClickFilterHook lets it through
        ClickFilterHook.aspectOf().clickFilterHook(
                FinishClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Shared by all instances and set once in the companion init.
         */
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", FinishClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_query.activity.QueryWorkActivity\$initView\$1",
                            "android.view.View", "it", "", "void"), 83)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: FinishClickListener, view: View?, point: JoinPoint) {
            listener.activity.finish()
        }
    }

}
