/*
 * On a cart button click, sends the shared selected goods to the purchase order screen and
 * finishes the detail activity; with nothing selected it only shows a message.
 */
package com.renbera.sz.module_repository.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.module_repository.goods.ShopGoodsTool
import java.io.Serializable

internal class ShopClickListener(private val activity: KuaizhunGoodsDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ShopGoodsTool.shopSelectedGoods.size > 0) {
            val intent = Intent(activity, KuaizhunPurchaseOrderActivity::class.java)
            // The list is cast to Serializable so it can travel as the "goodsProduct" extra.
            intent.putExtra("goodsProduct", ShopGoodsTool.shopSelectedGoods as Serializable)
            activity.startActivity(intent)
            activity.finish()
        } else {
            activity.showMsg("请添加商品")
        }
    }
}
