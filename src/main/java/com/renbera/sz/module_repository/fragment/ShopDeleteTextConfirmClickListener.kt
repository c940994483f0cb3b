package com.renbera.sz.module_repository.fragment

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.goods.ShopGoodsTool

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Clearing listener. It does the same steps as $2$2: empty the selection, reset the views, update
 * the badge and price, then reload.
 */
internal class ShopDeleteTextConfirmClickListener(private val outer: ShopDeleteTextClickListener) : View.OnClickListener {
    // The body only runs when ClickFilterHook lets the click through
    override fun onClick(view: View) {
        val linkOfAspectJ = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(ShopDeleteTextConfirmClickListenerAjcClosure1(arrayOf<Any?>(this, view, linkOfAspectJ)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        fun onClickAroundBody0(kuaizhunGoodsFragmentInitShopWindow32: ShopDeleteTextConfirmClickListener, view: View, joinPoint: JoinPoint) {
            val customProgressDialog = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.customProgress
            if (customProgressDialog != null) {
                customProgressDialog.dismiss()
            }
            // The selection sits on ShopGoodsTool. It is cleared first, so notifyDataSetChanged
            // runs after the list is empty.
            val shopSelectedGoods = ShopGoodsTool.shopSelectedGoods
            shopSelectedGoods?.clear()
            val shopAdapter = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopAdapter
            shopAdapter?.notifyDataSetChanged()
            // The empty view becomes visible and the recycler is GONE, even when totals later come
            // back null.
            val shopEmpty = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopEmpty
            shopEmpty?.visibility = View.VISIBLE
            val shopRecycler = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopRecycler
            shopRecycler?.visibility = View.GONE
            // Counts above 999 show "999+": 1000 shows "999+" and 999 shows 999. A null total
            // keeps the old badge.
            val totalSize = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.getTotalSize()
            if (totalSize != null) {
                val intValue = totalSize.toInt()
                if (intValue > 999) {
                    val shopNum = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopNum
                    shopNum?.setDotText("999+")
                } else {
                    val shopNum2 = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopNum
                    shopNum2?.setDotText(intValue)
                }
            }
            val totalMoney = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.getTotalMoney()
            if (totalMoney != null) {
                // Two decimals in the default locale, so 3 becomes "¥3.00". A null total keeps the
                // old price text.
                val doubleValue = totalMoney.toDouble()
                val shopPrice = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopPrice
                shopPrice?.text = "¥" + String.format("%.2f", doubleValue)
            }
            val dialog = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.dialog
            dialog?.show()
            kuaizhunGoodsFragmentInitShopWindow32.outer.outer.doSearch()
            val shopWindow = kuaizhunGoodsFragmentInitShopWindow32.outer.outer.shopWindow
            shopWindow?.dismiss()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("KuaizhunGoodsFragment.kt", ShopDeleteTextConfirmClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.fragment.ShopDeleteTextConfirmClickListener", "android.view.View", "it", "", "void"), 1309)
        }

        init {
            `ajc$preClinit`()
        }
    }
}
