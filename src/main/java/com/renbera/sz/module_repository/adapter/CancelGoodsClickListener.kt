/*
 * Forwards a click on a row's cancel control to the adapter's listener as cancelGoods, together
 * with that item's adapter position. This class itself changes no views and no quantity.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import kotlin.jvm.internal.Ref

internal class CancelGoodsClickListener(private val adapter: KuaizhunPurchaseAdapter, private val goodsPurchaseLayout: Ref.ObjectRef<*>, private val goodsPurchaseDetailLayout: Ref.ObjectRef<*>, private val item: KzPurchaseProduct?,
                                        private val colorNumberOperator: Ref.ObjectRef<*>, private val helper: BaseViewHolder,
                                        private val goodsDelete: Ref.ObjectRef<*>, private val goodsCancel: Ref.ObjectRef<*>, private val goodsStatus: Ref.ObjectRef<*>, private val goodsNum: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        // When adapter.listener is null, the click does nothing.
        adapter.listener?.cancelGoods(adapter.getItemPosition(item))
    }
}
