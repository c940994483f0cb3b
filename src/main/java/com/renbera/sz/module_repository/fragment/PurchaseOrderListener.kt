/*
 * Starts the purchase order screen with the goods selected in the shop, or shows a prompt when
 * none are selected, with each click first passed through an AspectJ aspect. On first use, the
 * companion builds one static join-point part. onClick makes a join point, packs the listener,
 * view and point into a PurchaseOrderClosure, and the aspect can then run onClickBody.
 */
package com.renbera.sz.module_repository.fragment

import android.content.Intent
import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseOrderActivity
import com.renbera.sz.module_repository.goods.ShopGoodsTool

import java.io.Serializable

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PurchaseOrderListener(private val fragment: KuaizhunGoodsFragment) : View.OnClickListener {

    companion object {
        /**
         * Only the companion init sets this; onClick reads it on every click.
         */
        private lateinit var staticPart: JoinPoint.StaticPart

        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", PurchaseOrderListener::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment\$setShopClick\$1",
                    "android.view.View", "it", "", "void"), 108)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        internal fun onClickBody(o: PurchaseOrderListener, it: View?, point: JoinPoint) {
            // An empty selection (size 0) takes the else branch, so the order screen never opens
            // without goods.
            if (ShopGoodsTool.getShopSelectedGoods().size > 0) {
                val intent = Intent(o.fragment.activity, KuaizhunPurchaseOrderActivity::class.java)
                // The list is passed under the key "goodsProduct"; the cast throws at run time if
                // the returned list is not Serializable.
                intent.putExtra("goodsProduct", ShopGoodsTool.getShopSelectedGoods() as Serializable)
                o.fragment.startActivity(intent)
            } else {
                // Shown instead of navigating when nothing has been selected.
                o.fragment.showMsg("请添加商品")
            }
        }

        init {
            initStaticPart()
        }
    }

    // Routes the click through the click filter aspect, which decides whether the body runs.
    override fun onClick(view: View) {
        val point = Factory.makeJP(staticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(PurchaseOrderClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
