/*
 * Handles taps on child views inside procurement part rows, either asking to delete a part or
 * changing its unit price. Deletion is offered only while the activity's doStatus is negative,
 * through a prompt on customProcess with the cancel and confirm listeners built below. Price
 * editing opens NewCostPriceDialog only when isUpdatePartsPrice is set and serviceId is "1". A
 * confirmed price goes onto a copy of the part, whose derived amounts are recomputed before the
 * copy reaches doProcurementEdit and the change reaches modifyInoutStockPartPrice.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.view.NewCostPriceDialog
import java.math.BigDecimal

internal class ProcurementActivityInitData2 internal constructor(activity: ProcurementActivity) : OnItemChildClickListener {

    private val activity: ProcurementActivity = activity

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each row's data item is expected to be a StockPart; the cast fails on anything else.
        val part = adapter.data[position] as StockPart
        when (view.id) {
            // A doStatus of 0 or more ends the tap with no prompt; only a negative value, such as
            // -1, reaches the delete prompt.
            R.id.item_delete -> if (activity.doStatus >= 0) {
                return
            } else {
                activity.customProcess?.show("是否删除该配件",
                    deleteCancelListener(this@ProcurementActivityInitData2),
                    deleteConfirmListener(this@ProcurementActivityInitData2,
                        part,
                        adapter), false, null)
            }

            // Both conditions must hold, with serviceId compared as the string "1"; otherwise the
            // tap does nothing.
            R.id.layout_pleased -> if (activity.isUpdatePartsPrice && activity.serviceId == "1") {
                NewCostPriceDialog(activity,
                    part.stockName ?: "",
                    part.price ?: BigDecimal.ZERO,
                    object : NewCostPriceDialog.OnRightClickListener {
                        override fun onClickListener(price: BigDecimal) {
                            // Editing a copy leaves part holding the old price, which
                            // modifyInoutStockPartPrice receives below as the previous value.
                            val newPart = part.copy();
                            newPart.price = price;
                            // Untaxed price is price / (1 + taxRate/100) at four decimals: price
                            // 113 with taxRate 13 gives 113 / 1.1300 = 100.0000.
                            newPart.notTaxPrice = price.divide(BigDecimal.ONE.add(newPart.taxRate?.divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP)), 4, BigDecimal.ROUND_HALF_UP);
                            // Tax amount is qty × untaxed price × taxRate/100, rounded to cents:
                            // qty 2 in that example gives 2 × 100.0000 × 0.1300 = 26.00, and a
                            // null qty leaves it null.
                            newPart.taxPrice = newPart.qty?.multiply(newPart.notTaxPrice)?.multiply(newPart.taxRate?.divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP))?.setScale(2, BigDecimal.ROUND_HALF_UP);
                            // The line total uses the taxed price: 113 × 2 = 226.00.
                            newPart.total = price.multiply(newPart.qty).setScale(2, BigDecimal.ROUND_HALF_UP);
                            activity.doProcurementEdit(newPart, position);
                            // Null ids fall back to 0 and null prices to zero before the change is
                            // reported.
                            activity.modifyInoutStockPartPrice(part.id ?: 0,
                                part.price ?: BigDecimal.ZERO,
                                newPart.price ?: BigDecimal.ZERO,
                                part.stockPartsId ?: 0);
                        }
                    })
            }
        }
    }

    /**
     * The parameter is this handler, not a ProcurementActivity; only its activity field is passed
     * on.
     */
    private fun deleteCancelListener(activity: ProcurementActivityInitData2) = ProgressDismissClickListener(activity.activity)


    /**
     * The unchecked cast relies on rows carrying StockPart items, as the tap handler already
     * assumes.
     */
    private fun deleteConfirmListener(activity: ProcurementActivityInitData2, part: StockPart, adapter: BaseQuickAdapter<*, *>) =
        ItemRemoveClickListener(activity.activity, part, adapter as BaseQuickAdapter<StockPart, BaseViewHolder>)

}
