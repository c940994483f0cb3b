/*
 * Handles the cancel tap of the VIN panel in KuaizhunGoodsFragment. onClick packs the listener,
 * view and a join point into VinCancelClickListenerAjcClosure1 and passes it to ClickFilterHook.
 * When that closure runs, it calls onClick_aroundBody0, which does the actual work. The static
 * join point part is built once, when the companion loads.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VinCancelClickListener(val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // 交由点击过滤切面执行点击逻辑
        val point = Factory.makeJP(staticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, v, point)
        hook.clickFilterHook(VinCancelClickListenerAjcClosure1(args)
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", VinCancelClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.VinCancelClickListener",
                    "android.view.View", "it", "", "void"), 206)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: VinCancelClickListener, view: View?, point: JoinPoint?) {
            val fragment = listener.fragment
            fragment.changeVinState()
            // getChildAt(2) depends on the child order inside layout_content. Adding or reordering
            // children there changes which view gets hidden along with the mask.
            fragment.requireView().findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).run {
                visibility = View.GONE
            }
            fragment.maskView?.visibility = View.GONE
        }
    }
}
