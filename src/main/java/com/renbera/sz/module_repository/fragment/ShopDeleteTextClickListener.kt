/*
 * Text-style clear-cart trigger on KuaizhunGoodsFragment. The click is wrapped in a join point and
 * a ShopDeleteTextClickListenerAjcClosure1 for ClickFilterHook. When that closure runs,
 * onClick_aroundBody0 opens the fragment's customProgress prompt with the text-variant cancel and
 * confirm listeners. Both are built around this listener so that they can reach the fragment
 * through outer.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShopDeleteTextClickListener(val outer: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // 交由点击过滤切面执行点击逻辑
        val point = Factory.makeJP(staticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        // Order must stay listener, view, join point, because the closure's run casts its state by
        // these positions.
        val args = arrayOf<Any?>(this, v, point)
        hook.clickFilterHook(ShopDeleteTextClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", ShopDeleteTextClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.ShopDeleteTextClickListener", "android.view.View",
                    "it", "", "void"), 1303)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ShopDeleteTextClickListener, view: View?, point: JoinPoint?) {
            listener.outer.run {
                // No prompt appears if customProgress is null. The false and null arguments are
                // passed through unchanged.
                customProgress?.show("是否确定清空购物车？",
                    ShopDeleteTextCancelClickListener(listener),
                    ShopDeleteTextConfirmClickListener(listener),false, null)
            }
        }
    }
}
