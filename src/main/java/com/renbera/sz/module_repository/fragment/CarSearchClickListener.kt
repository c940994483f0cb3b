/*
 * Applies the car model typed in the car popup of KuaizhunGoodsFragment as a search condition. The
 * click goes through ClickFilterHook as a CarSearchClickListenerAjcClosure1 to
 * onClick_aroundBody0. That method clears the old car condition, stores the trimmed text, updates
 * the label, reruns the search and closes the popup.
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

internal class CarSearchClickListener(private val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(it: View) {
        // the click is handed to the click filter aspect, which decides whether the body runs
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
                CarSearchClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart = Factory("KuaizhunGoodsFragment.kt", CarSearchClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$initCarPopupWindow\$3",
                            "android.view.View", "it", "", "void"), 319)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: CarSearchClickListener, view: View, point: JoinPoint) {
            val fragment = listener.fragment
            fragment.view!!.findViewById<EditText>(R.id.goodsSearch).clearFocus()
            fragment.clearSearchCondition(3)
            // Trimmed, so input of only spaces becomes an empty model: "  " gives "", and the
            // label below falls back to 车型.
            fragment.carModel = fragment.carText.text.trim().toString()
            fragment.view!!.findViewById<TextView>(R.id.filter_car_model_content)
                    .text = if(fragment.carModel.isNullOrEmpty()) "车型" else fragment.carModel
            fragment.changeCarState()
            // The dialog is optional; when it is null the search still runs without it.
            fragment.dialog?.show()
            fragment.doSearch()
            // This follows the cancel path: layout_content needs at least four children, and the
            // fourth is hidden together with the mask.
            fragment.view!!.findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            fragment.maskView?.visibility = View.GONE
        }
    }
}
