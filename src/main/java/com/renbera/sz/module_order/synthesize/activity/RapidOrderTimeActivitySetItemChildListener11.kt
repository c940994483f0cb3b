/*
 * Closes the activity's customProcess dialog on a click that ClickFilterHook's around advice lets
 * through, reaching the activity via the enclosing RapidOrderTimeActivityItemChildListener. The
 * join-point static part is built once at class initialization and must exist before onClick.
 * onClick pairs that part with this listener and the clicked view, then packs all three for
 * RapidOrderTimeActivitySetItemChildListener11AjcClosure1, whose run calls onClickAroundBody0.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RapidOrderTimeActivitySetItemChildListener11(private val outer : RapidOrderTimeActivityItemChildListener) :View.OnClickListener {
    companion object {
        @JvmStatic
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        init {
            initStaticPart()
        }

        @JvmStatic
        private fun initStaticPart() {
            val factory =
                    Factory("RapidOrderTimeActivity.kt", RapidOrderTimeActivitySetItemChildListener11::class.java)
            onClickStaticPart =
                    factory.makeSJP(
                            JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig(
                                    "11",
                                    "onClick",
                                    "com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity\$setItemChildListener\$1\$1",
                                    "android.view.View",
                                    "it",
                                    "",
                                    "void"
                            ),
                            1591
                    )
        }

        @JvmStatic
        internal fun onClickAroundBody0(listener: RapidOrderTimeActivitySetItemChildListener11, it: View?, joinPoint: JoinPoint?) {
            // If customProcess is null, the safe call makes the click do nothing.
            listener.outer.activity.customProcess?.dismiss()
        }
    }

    /**
     * A new join point is built on every click, while the static part is shared by all instances
     * of this listener.
     */
    override fun onClick(it: View?) {
        // Runs the click body through ClickFilterHook's around advice
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(RapidOrderTimeActivitySetItemChildListener11AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }
}
