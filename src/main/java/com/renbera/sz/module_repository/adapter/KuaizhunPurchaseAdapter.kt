/*
 * Binds purchase goods rows and recomputes the order totals from the whole data list each time
 * they are read. convert fills a row's text from a nullable KzPurchaseProduct and switches between
 * the edit and detail layouts by orderstatus. It then hands the row's views, wrapped in
 * Ref.ObjectRef holders, to separate add, minus, edit, delete, cancel and photo listeners. Outside
 * code registers a CancelGoodsListener and a PriceChangeListener through the setters. For editable
 * rows, convert calls the price listener.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.numberoperation.ColorfulNumberView
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * 快准采购单商品列表: a goods row of a new order (orderstatus 1) edits its count and can be deleted; a row
 * of a placed order shows its count and state and can be cancelled.
 */
class KuaizhunPurchaseAdapter(layoutResId: Int, data: MutableList<KzPurchaseProduct?>, var customProcess: CustomProgress?) :
    BaseQuickAdapter<KzPurchaseProduct?, BaseViewHolder>(layoutResId, data) {

    /**
     * Both listeners stay null until set. convert calls priceChangeListener null-safely, so an
     * unset one just skips the total report.
     */
    var listener: CancelGoodsListener? = null
    @JvmField
    var priceChangeListener: PriceChangeListener? = null

    fun setCancelGoodsListener(listener: CancelGoodsListener) {
        this.listener = listener
    }

    fun setPriceChangeListener(priceChangeListener: PriceChangeListener) {
        this.priceChangeListener = priceChangeListener
    }

    /** Price × count over the rows; a row without a count adds nothing. */
    val totalMoney: Double
        get() = data.sumOf { if (it?.qty == null) 0.0 else (it.price ?: 0.0) * it.qty!! }

    /** The rows' counts added up. */
    val totalSize: Int
        get() = data.sumOf { it?.qty ?: 0 }

    override fun convert(helper: BaseViewHolder, item: KzPurchaseProduct?) {
        // A null or empty url skips Glide, so no image load is started for that row.
        item?.url?.takeIf { it.isNotEmpty() }?.let { Glide.with(context).load(it).into(helper.getView(R.id.goodsPhoto)) }
        // Null fields fall back to an empty title, ¥0.00 and x0. The price is formatted to two
        // decimals, so 12.5 shows as ¥12.50. The status reads 已取消 only for orderstatus 3; every
        // other state, null included, shows 已下单.
        helper.setText(R.id.goodsTitle, item?.name ?: "")
            .setText(R.id.goodsPrice, "¥" + String.format("%.2f", item?.price ?: 0.0))
            .setText(R.id.goodsNum, "x${item?.qty ?: 0}")
            .setText(R.id.goodsStatus, if (item?.orderstatus == 3) "已取消" else "已下单")
        // Each holder wraps one of this row's views, so every listener below gets the same
        // references for this row.
        val goodsPurchaseLayout = Ref.ObjectRef<View>().apply { element = helper.getView(R.id.goodsPurchaseLayout) }
        val goodsPurchaseDetailLayout = Ref.ObjectRef<View>().apply { element = helper.getView(R.id.goodsPurchaseDetailLayout) }
        val colorNumberOperator = Ref.ObjectRef<ColorfulNumberView>().apply { element = helper.getView(R.id.colorNumberOperator) }
        val goodsDelete = Ref.ObjectRef<View>().apply { element = helper.getView(R.id.goodsDelete) }
        val goodsCancel = Ref.ObjectRef<View>().apply { element = helper.getView(R.id.goodsCancel) }
        val goodsStatus = Ref.ObjectRef<View>().apply { element = helper.getView(R.id.goodsStatus) }
        val goodsNum = Ref.ObjectRef<View>().apply { element = helper.getView(R.id.goodsNum) }
        // A new order's rows are edited here; a placed order's rows only show their state.
        val editable = item?.orderstatus == 1
        goodsPurchaseLayout.element.visibility = if (editable) View.VISIBLE else View.GONE
        goodsPurchaseDetailLayout.element.visibility = if (editable) View.GONE else View.VISIBLE
        // Cancel is hidden only for orderstatus 3, so rows with status 1 or null keep it visible.
        goodsCancel.element.visibility = if (item?.orderstatus == 3) View.GONE else View.VISIBLE
        // num starts at the item's qty, or 0 when that is null. The same holder goes to the add,
        // minus and edit listeners.
        val num = Ref.ObjectRef<BigDecimal?>().apply { element = BigDecimal(item?.qty ?: 0) }
        colorNumberOperator.element.setContent(num.element.toString())
        colorNumberOperator.element.setAddListener(AddNumberListener(num, this, goodsPurchaseLayout, goodsPurchaseDetailLayout, item,
            colorNumberOperator, helper, goodsDelete, goodsCancel, goodsStatus, goodsNum))
        colorNumberOperator.element.setMinusListener(MinusNumberListener(num, this, goodsPurchaseLayout, goodsPurchaseDetailLayout, item,
            colorNumberOperator, helper, goodsDelete, goodsCancel, goodsStatus, goodsNum))
        colorNumberOperator.element.setEditNumberListener(EditNumberListener(num, this, goodsPurchaseLayout, goodsPurchaseDetailLayout, item,
            colorNumberOperator, helper, goodsDelete, goodsCancel, goodsStatus, goodsNum))
        // The delete and cancel listeners get the same view holders but not num.
        goodsDelete.element.setOnClickListener(DeleteClickListener(this, goodsPurchaseLayout, goodsPurchaseDetailLayout, item,
            colorNumberOperator, helper, goodsDelete, goodsCancel, goodsStatus, goodsNum))
        goodsCancel.element.setOnClickListener(CancelGoodsClickListener(this, goodsPurchaseLayout, goodsPurchaseDetailLayout, item,
            colorNumberOperator, helper, goodsDelete, goodsCancel, goodsStatus, goodsNum))
        // The photo click gets only the adapter and the item.
        helper.getView<View>(R.id.goodsPhoto).setOnClickListener(ViewDetailClickListener(this, item))
        // An editable row reports the totals when bound too, so a new order shows them when it opens.
        if (editable) priceChangeListener?.priceChange(totalMoney, totalSize)
    }

    interface CancelGoodsListener {
        fun cancelGoods(position: Int)
    }

    /**
     * priceChange gets the totals as read at call time. For example, a row priced 2.5 with qty 4
     * plus a row with a null qty gives 10.0 and 4.
     */
    interface PriceChangeListener {
        fun priceChange(totalMoney: Double, totalSize: Int)
    }
}
