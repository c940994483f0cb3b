/*
 * Handles the confirm tap of the VIN panel in KuaizhunGoodsFragment. It uses the same hand-off as
 * the cancel listener: onClick wraps the listener, view and join point in
 * VinConfirmClickListenerAjcClosure1 and gives it to ClickFilterHook. onClick_aroundBody0 stores
 * the typed VIN on the fragment, shows it in the filter label, starts a search and closes the
 * panel.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VinConfirmClickListener(val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // 交由点击过滤切面执行点击逻辑
        val point = Factory.makeJP(staticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, v, point)
        hook.clickFilterHook(VinConfirmClickListenerAjcClosure1(args)
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", VinConfirmClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.VinConfirmClickListener",
                    "android.view.View", "it", "", "void"), 212)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: VinConfirmClickListener, view: View?, point: JoinPoint?) {
            val fragment = listener.fragment

            //清除搜索框焦点
            fragment.requireView().findViewById<EditText>(R.id.goodsSearch).clearFocus()
            fragment.clearSearchCondition(2)
            // Input that is empty or only spaces becomes an empty string here, so the label below
            // shows "VIN码" instead.
            fragment.vin = fragment.vinInput.text.toString().trim()
            fragment.requireView().findViewById<TextView>(R.id.filter_vin_content).text =
                if (fragment.vin.isNullOrEmpty()) "VIN码" else fragment.vin

            // The fragment's vin is set above, before doSearch is called, and the dialog is shown
            // before the search starts.
            fragment.changeVinState()
            fragment.dialog?.show()
            fragment.doSearch()

            // These are the same panel-closing steps as in the cancel listener, so both depend on
            // the third child of layout_content.
            fragment.requireView().findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).run {
                visibility = View.GONE
            }
            fragment.maskView?.visibility = View.GONE
        }
    }
}
