/*
 * Sends a click through ClickFilterHook rather than running the body directly. onClick puts this
 * listener, the View and a JoinPoint built from `ajc$tjp_0` into an array, wraps it in
 * NoRightsClickListenerAjcClosure1 and hands that to the hook. When the closure runs,
 * onClick_aroundBody0 shows a fixed message through the fragment's showMsg. The companion's init
 * sets `ajc$tjp_0` at class load, so it is ready before the first click.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class NoRightsClickListener(private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        // let ClickFilterHook decide whether the click body runs
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it)
        // The element order must match the casts in the closure's run: index 0 listener, 1 view, 2
        // join point.
        val args = arrayOf(this, it, joinPoint)
        ClickFilterHook.aspectOf().clickFilterHook(NoRightsClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`() // 静态代码块调用，确保 ajc$tjp_0 初始化
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("MainFragment.kt", NoRightsClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.MainFragment\$dynamicQueryRights\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1449
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: NoRightsClickListener, it: View, joinPoint: JoinPoint) {
            listener.fragment.showMsg("您没有使用快准采购的权限")
        }
    }
}
