/*
 * Return button of KuaizhunGoodsFragment. onClick wraps the click in a join point and a
 * GoodsReturnClickListenerAjcClosure1 passed to ClickFilterHook. When that closure runs,
 * onClick_aroundBody0 finishes the activity hosting the fragment.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class GoodsReturnClickListener(val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // 交由点击过滤切面执行点击逻辑
        val point = Factory.makeJP(staticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // Order must stay listener, view, join point, matching the closure's state casts.
        val args = arrayOf<Any?>(this, v, point)
        hook.clickFilterHook(GoodsReturnClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", GoodsReturnClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.GoodsReturnClickListener", "android.view.View", "it",
                    "", "void"), 91)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: GoodsReturnClickListener, view: View?, point: JoinPoint?) {
            // getActivity returns null when the fragment is not attached, and then the click
            // finishes nothing.
            listener.fragment.activity?.finish()
        }
    }
}
