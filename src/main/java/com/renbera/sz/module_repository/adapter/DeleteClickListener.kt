/*
 * On a click, asks for confirmation before removing a purchase row's item. It hands itself to
 * CancelDialogListener and ConfirmDeleteListener, so both can reach its public adapter and item.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import kotlin.jvm.internal.Ref

internal class DeleteClickListener(val adapter: KuaizhunPurchaseAdapter, private val goodsPurchaseLayout: Ref.ObjectRef<*>, private val goodsPurchaseDetailLayout: Ref.ObjectRef<*>, val item: KzPurchaseProduct?,
                          private val colorNumberOperator: Ref.ObjectRef<*>, private val helper: BaseViewHolder,
                          private val goodsDelete: Ref.ObjectRef<*>, private val goodsCancel: Ref.ObjectRef<*>, private val goodsStatus: Ref.ObjectRef<*>, private val goodsNum: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        // The prompt asks whether to delete this product. When the adapter has no customProcess,
        // no dialog opens and nothing is removed.
        adapter.customProcess?.show("是否确定删除该商品？", CancelDialogListener(this), ConfirmDeleteListener(this), false, null)
    }
}
