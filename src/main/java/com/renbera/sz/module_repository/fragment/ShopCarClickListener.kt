/*
 * Toggles the shop car window of KuaizhunGoodsFragment: the click goes through ClickFilterHook as
 * a ShopCarClickListenerAjcClosure1, whose run calls onClick_aroundBody0. A showing shopWindow is
 * dismissed; otherwise the shop layout is painted white and initShopWindow is called.
 */
package com.renbera.sz.module_repository.fragment

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.backgroundColor

internal class ShopCarClickListener(private val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(it: View) {
        // the click is handed to the click filter aspect, which decides whether the body runs
        val point = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
                ShopCarClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart = Factory("KuaizhunGoodsFragment.kt", ShopCarClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$expandShopCar\$\$inlined\$forEach\$lambda\$1",
                            "android.view.View", "it", "", "void"), 126)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ShopCarClickListener, view: View, point: JoinPoint) {
            val fragment = listener.fragment
            // Only a window that exists and is showing counts as open. A null or dismissed window
            // takes the else branch, so a second click closes what the first one opened.
            if(fragment.shopWindow!=null&&fragment.shopWindow?.isShowing==true){
                fragment.shopWindow?.dismiss()
            }else{
                val shopLayout =  fragment.view!!.findViewById<FrameLayout>(R.id.shopLayout)
                // Needs the fragment view; "#ffffff" parses to opaque white.
                shopLayout.backgroundColor = Color.parseColor("#ffffff")
                fragment.initShopWindow()
            }
        }
    }
}
