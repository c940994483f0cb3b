/*
 * Restores the car popup of KuaizhunGoodsFragment when it is cancelled: the click passes through
 * ClickFilterHook as a CarCancelClickListenerAjcClosure1, whose run calls onClick_aroundBody0 with
 * the listener, view and join point.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CarCancelClickListener(private val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(it: View) {
        // the click is handed to the click filter aspect, which decides whether the body runs
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
                CarCancelClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once per class and shared by every join point that onClick creates.
         */
        private val ajcTjp0: JoinPoint.StaticPart = Factory("KuaizhunGoodsFragment.kt", CarCancelClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$initCarPopupWindow\$2",
                            "android.view.View", "it", "", "void"), 312)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: CarCancelClickListener, view: View, point: JoinPoint) {
            val fragment = listener.fragment
            fragment.changeCarState()
            // Puts back the stored carModel, so any edits in carText are discarded; a null or
            // empty model leaves the text blank.
            fragment.carText.text = if(fragment.carModel.isNullOrEmpty()) "" else fragment.carModel
            (fragment.view!!.findViewById<FrameLayout>(R.id.layout_content)).getChildAt(3).visibility = View.GONE
            fragment.maskView?.visibility = View.GONE
        }
    }
}
