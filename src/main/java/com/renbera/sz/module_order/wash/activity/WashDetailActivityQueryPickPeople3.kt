/*
 * Routes a click through ClickFilterHook. A closure carrying the listener, view and a new join
 * point is handed to the hook, which decides whether onClickBody runs. The body only shows a fixed
 * message through showMsg. staticPart is created once when the companion initializes and is shared
 * by all clicks.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailActivityQueryPickPeople3(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        // The closure expects listener, view and join point at indices 0, 1 and 2 in that order.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivityQueryPickPeople3AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivityQueryPickPeople3::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$queryPickPeople\$3", "android.view.View", "it", "", "void"), 814)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivityQueryPickPeople3, it: View?, joinPoint: JoinPoint) {
            // Nothing else happens on this click: no state changes and no navigation.
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }
}
