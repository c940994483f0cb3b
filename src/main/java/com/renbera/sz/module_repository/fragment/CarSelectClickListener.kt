/*
 * Opens the car selection screen from the car popup: the click passes through ClickFilterHook as a
 * CarSelectClickListenerAjcClosure1, whose run calls onClick_aroundBody0. The listener holds no
 * fragment, so the body depends only on ARouter.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CarSelectClickListener:View.OnClickListener{
    override fun onClick(it: View) {
        // the click is handed to the click filter aspect, which decides whether the body runs
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
                CarSelectClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart = Factory("KuaizhunGoodsFragment.kt", CarSelectClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$initCarPopupWindow\$1",
                            "android.view.View", "it", "", "void"), 309)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: CarSelectClickListener, view: View, point: JoinPoint) {
            // Navigates by the ARouter path "/Query/SelectCar" with searchType 1; nothing here
            // waits for or reads a result from that screen.
            ARouter.getInstance().build("/Query/SelectCar")
                    .withInt("searchType",1)
                    .navigation()
        }
    }
}
