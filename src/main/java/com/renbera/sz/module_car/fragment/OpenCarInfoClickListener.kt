/*
 * Toggles the fragment's car info section on click, routed through the ClickFilterHook aspect.
 * onClick bundles itself, the view and a join point from the shared static part into an
 * OpenCarInfoClickClosure. onClickAroundBody runs only when the aspect proceeds. The static part
 * is built when the companion object loads.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OpenCarInfoClickListener(private val fragment: MoreFragment) : View.OnClickListener {
    companion object {

        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", OpenCarInfoClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$initView\$6",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                130
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: OpenCarInfoClickListener, it: View, joinPoint: JoinPoint) {
            // The fragment's openOrCloseCarInfo does the toggling, and this listener keeps no
            // state of its own.
            o.fragment.openOrCloseCarInfo()
        }
    }



    override fun onClick(it: View) {
        ClickFilterHook.aspectOf().clickFilterHook(
            OpenCarInfoClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
