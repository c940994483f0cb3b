/*
 * Starts the fragment's scan on click, routed through the ClickFilterHook aspect. onClick bundles
 * itself, the view and a join point built from the static part tjp into a
 * ScanVlButtonClickClosure. onClickAroundBody runs only when the aspect proceeds. tjp is
 * initialised once when the companion object loads.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ScanVlButtonClickListener(private val fragment: MoreFragment) : View.OnClickListener {
    companion object {

        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", ScanVlButtonClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$onActivityResult\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                458
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: ScanVlButtonClickListener, it: View, joinPoint: JoinPoint) {
            // The fragment's scanVL does the scanning, and this listener only forwards to it.
            o.fragment.scanVL()
        }
    }

    override fun onClick(it: View) {
        ClickFilterHook.aspectOf().clickFilterHook(
            ScanVlButtonClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
