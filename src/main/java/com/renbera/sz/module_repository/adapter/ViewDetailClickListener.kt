/*
 * Opens KuaizhunGoodsDetailActivity for a purchase row's item when its view is clicked, passing
 * the item as the goods extra and 0 as functionType.
 */
package com.renbera.sz.module_repository.adapter

import android.content.Intent
import android.view.View
import com.renbera.sz.module_repository.activity.KuaizhunGoodsDetailActivity
import com.renbera.sz.module_repository.bean.KzPurchaseProduct

/**
 * 仅当商品有有效的库存 id 时才打开商品详情
 */
internal class ViewDetailClickListener(private val adapter: KuaizhunPurchaseAdapter, private val item: KzPurchaseProduct?) : View.OnClickListener {

    override fun onClick(v: View) {
        // Nothing happens when item or invId is null, or when invId is 0 or less.
        item?.invId?.takeIf { it > 0 }?.let {
            val intent = Intent(adapter.context, KuaizhunGoodsDetailActivity::class.java)
            intent.putExtra("goods", item)
            intent.putExtra("functionType", 0)
            adapter.context.startActivity(intent)
        }
    }
}
