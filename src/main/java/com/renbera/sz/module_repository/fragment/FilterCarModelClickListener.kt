/*
 * Car-model filter button of KuaizhunGoodsFragment. onClick wraps the click in a join point and a
 * FilterCarModelClickListenerAjcClosure1 passed to ClickFilterHook. When that closure runs, it
 * reaches onClick_aroundBody0, which calls the fragment's initCarModule.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FilterCarModelClickListener(val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // 交由点击过滤切面执行点击逻辑
        val point = Factory.makeJP(staticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // Order must stay listener, view, join point, matching the closure's state casts.
        val args = arrayOf<Any?>(this, v, point)
        hook.clickFilterHook(FilterCarModelClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Filled once by the companion init, so it is set before any onClick reads it.
         */
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", FilterCarModelClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.FilterCarModelClickListener", "android.view.View",
                    "it", "", "void"), 143)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: FilterCarModelClickListener, view: View?, point: JoinPoint?) {
            listener.fragment.initCarModule()
        }
    }
}
