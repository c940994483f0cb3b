/*
 * Routes a click through the ClickFilterHook aspect instead of calling the fragment directly. A
 * static join-point descriptor is built once when the companion loads. On each click the listener,
 * the view and a join point made from that descriptor go into a ScanVlClickClosure that is handed
 * to the hook.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Calls the fragment's scanVL through ClickFilterHook. This does the same as
 * ScanVlSecondClickListener and ScanVlButtonClickListener. The clicked view is ignored.
 */
class ScanVlClickListener(val fragment: MoreFragment) : View.OnClickListener {
    companion object {

        /**
         * lateinit, so onClick would fail if preClinit had not run; the init block sets it when
         * the companion first loads.
         */
        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", ScanVlClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$onActivityResult\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                454
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: ScanVlClickListener, it: View, joinPoint: JoinPoint) {
            o.fragment.scanVL()
        }
    }

    override fun onClick(it: View) {
        // scanVL is not called here directly; it is reached only if the hook runs the closure.
        ClickFilterHook.aspectOf().clickFilterHook(
            ScanVlClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
