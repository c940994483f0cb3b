/*
 * Confirm button of the clear-cart prompt. Once its closure runs, onClickAroundBody0 closes the
 * prompt and empties ShopGoodsTool.shopSelectedGoods. It then brings the fragment's cart list,
 * badge and price in line before reloading. Every fragment field is reached through outer.outer:
 * the ShopDeleteClickListener that built this listener, then its KuaizhunGoodsFragment.
 */
package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.goods.ShopGoodsTool

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShopDeleteConfirmClickListener(private val outer: ShopDeleteClickListener) : View.OnClickListener {
    // The body only runs when ClickFilterHook lets the click through
    override fun onClick(view: View) {
        val linkOfAspectJ = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(ShopDeleteConfirmClickListenerAjcClosure1(arrayOf<Any?>(this, view, linkOfAspectJ)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        fun onClickAroundBody0(listener: ShopDeleteConfirmClickListener, view: View, joinPoint: JoinPoint) {
            val customProgressDialog = listener.outer.outer.customProgress
            if (customProgressDialog != null) {
                customProgressDialog.dismiss()
            }
            val shopSelectedGoods = ShopGoodsTool.shopSelectedGoods
            // The selection is cleared before the adapter refresh and the total reads below, so
            // anything they derive from this list sees it empty.
            shopSelectedGoods?.clear()
            val shopAdapter = listener.outer.outer.shopAdapter
            shopAdapter?.notifyDataSetChanged()
            val shopEmpty = listener.outer.outer.shopEmpty
            // The empty view is shown and the cart list hidden together.
            shopEmpty?.visibility = View.VISIBLE
            val shopRecycler = listener.outer.outer.shopRecycler
            shopRecycler?.visibility = View.GONE
            val totalSize = listener.outer.outer.getTotalSize()
            if (totalSize != null) {
                val intValue = totalSize.toInt()
                // The badge caps at 999: a total of 1000 shows "999+", while 999 shows 999.
                if (intValue > 999) {
                    val shopNum = listener.outer.outer.shopNum
                    shopNum?.setDotText("999+")
                } else {
                    val shopNum2 = listener.outer.outer.shopNum
                    shopNum2?.setDotText(intValue)
                }
            }
            val totalMoney = listener.outer.outer.getTotalMoney()
            if (totalMoney != null) {
                val doubleValue = totalMoney.toDouble()
                val shopPrice = listener.outer.outer.shopPrice
                // Shows two decimals after ¥, so 12.5 becomes ¥12.50. String.format uses the
                // default locale.
                shopPrice?.text = "¥" + String.format("%.2f", doubleValue)
            }
            val dialog = listener.outer.outer.dialog
            dialog?.show()
            // doSearch runs only after the cart is cleared and the badge and price are reset. The
            // cart window is dismissed last.
            listener.outer.outer.doSearch()
            val shopWindow = listener.outer.outer.shopWindow
            shopWindow?.dismiss()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("KuaizhunGoodsFragment.kt", ShopDeleteConfirmClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.fragment.ShopDeleteConfirmClickListener", "android.view.View", "it", "", "void"), 1281)
        }

        init {
            `ajc$preClinit`()
        }
    }
}
