/*
 * Click listener whose body only dismisses the activity's customProcess when one exists. As with
 * the other detail listeners, onClick wraps listener, view and a fresh join point in a closure and
 * hands it to ClickFilterHook. The closure's run then calls onClick_aroundBody0, and the static
 * part used for the join point is built once in the companion's init.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailPayClickDismissListener(private val activity: WashDetailActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        // Order matters: the closure casts state[0] to this listener, state[1] to View? and
        // state[2] to JoinPoint?.
        val args = arrayOf<Any?>(this, view, point)
        // The click body runs through the ClickFilterHook around advice
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailPayClickDismissListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private val `ajc$tjp_0`: JoinPoint.StaticPart

        init {
            val factory = Factory("WashDetailActivity.kt", WashDetailPayClickDismissListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailPayClickDismissListener", "android.view.View", "it", "", "void"), 2267)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: WashDetailPayClickDismissListener, view: View?, point: JoinPoint?) {
            // With no customProcess on the activity, the click does nothing at all.
            if (listener.activity.customProcess != null) {
                listener.activity.customProcess!!.dismiss()
            }

        }
    }

}
