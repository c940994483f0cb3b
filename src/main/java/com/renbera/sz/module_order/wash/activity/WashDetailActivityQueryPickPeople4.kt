/*
 * Sends each click through ClickFilterHook as a closure holding the listener, view and join point,
 * so onClickBody runs only if the hook runs that closure. The body shows a fixed message through
 * showMsg and changes nothing else. The companion's init fills staticPart once per class load,
 * before onClick uses it.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WashDetailActivityQueryPickPeople4(private val activity: WashDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // ClickFilterHook decides whether the click body runs
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        // The closure's run reads listener, view and join point from indices 0, 1 and 2, so keep
        // this order.
        ClickFilterHook.aspectOf().clickFilterHook(WashDetailActivityQueryPickPeople4AjcClosure1(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("WashDetailActivity.kt", WashDetailActivityQueryPickPeople4::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.wash.activity.WashDetailActivity\$queryPickPeople\$4", "android.view.View", "it", "", "void"), 822)
        }

        @JvmStatic
        fun onClickBody(listener: WashDetailActivityQueryPickPeople4, it: View?, joinPoint: JoinPoint) {
            // The view and join point are not used; only the activity's showMsg is called.
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }
}
