/*
 * Routes a click through ClickFilterHook by wrapping the listener, view and join point in a
 * closure, which calls onClickBody only when the hook runs it. The body shows one fixed message
 * through showMsg and changes no state. staticPart is built once in the companion's init, before
 * any onClick reads it.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailActivityQueryPickPeople2(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        // The closure's run reads indices 0, 1 and 2, so this array order must not change.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivityQueryPickPeople2AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivityQueryPickPeople2::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$queryPickPeople\$2", "android.view.View", "it", "", "void"), 806)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivityQueryPickPeople2, it: View?, joinPoint: JoinPoint) {
            // The message is constant. The view and join point are passed in but not used here.
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }
}
