/*
 * Clears the filter popup's selections without searching: the click goes through ClickFilterHook
 * as a FilterResetClickListenerAjcClosure1, and onClick_aroundBody0 only calls reset on
 * mFilterLayout.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FilterResetClickListener(private val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(it: View) {
        // the click is handed to the click filter aspect, which decides whether the body runs
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
                FilterResetClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once per class and shared by every join point that onClick creates.
         */
        private val ajcTjp0: JoinPoint.StaticPart = Factory("KuaizhunGoodsFragment.kt", FilterResetClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$initFilterWindow\$2",
                            "android.view.View", "it", "", "void"), 1168)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: FilterResetClickListener, view: View, point: JoinPoint) {
            // Fragment fields such as categoryId keep their values until the confirm listener
            // reads the layout again; with no mFilterLayout nothing happens.
            listener.fragment.mFilterLayout?.reset()
        }
    }
}
