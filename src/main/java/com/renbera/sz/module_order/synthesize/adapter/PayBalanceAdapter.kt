/*
 * Each bound row shows the card's name, number and balance and an amount box whose watcher writes
 * the parsed amount into prices at the row's position, then passes the whole array to the
 * listener; selectBalances later reads the same array. Rows past prices' length show empty and
 * drop edits until setPrices grows the array.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.BalanceBean
import com.renbera.sz.module_order.bean.VipRechargeCardDeduction

/**
 * The customer's stored-value cards on the settlement screen (BalanceBean kind 1 money, 2 and 3
 * fuel), one row each with the amount to take from it. prices is index-aligned with the rows;
 * every amount change hands it to the listener.
 */
class PayBalanceAdapter(private var prices: Array<Double>) : BaseMultiItemQuickAdapter<BalanceBean, BaseViewHolder>() {

    interface ChoosePayBalanceListener {
        fun onChoosePayBalanceListener(position: Int, prices: Array<Double>)
    }

    private var listener: ChoosePayBalanceListener? = null

    /** The cards with an amount, as the settlement request sends them. */
    val selectBalances: MutableList<VipRechargeCardDeduction>
        get() {
            val list = mutableListOf<VipRechargeCardDeduction>()
            for (i in data.indices) {
                // Rows without a downPaymentTicketDto are skipped but still use up their index,
                // keeping i aligned with prices.
                val card = data[i].downPaymentTicketDto ?: continue
                // Example: prices [0.0, 50.0] over two cards yields one deduction of 50.0, for the
                // second card; zero or negative amounts send nothing.
                if (i < prices.size && prices[i] > 0) {
                    list.add(VipRechargeCardDeduction(card.id, prices[i], card.giftAccount, card.amount, card.typeId))
                }
            }
            return list
        }

    init {
        addItemType(BalanceBean.sole, R.layout.item_pay_balance)
        addItemType(BalanceBean.second, R.layout.item_pay_balance)
        addItemType(BalanceBean.more, R.layout.item_pay_balance)
    }

    fun setChoosePayBalanceListener(listener: ChoosePayBalanceListener) {
        this.listener = listener
    }

    /** Resizes the amounts to a new row count; amounts already typed are kept. */
    fun setPrices(size: Int) {
        // Example: [10.0, 20.0] resized to 3 becomes [10.0, 20.0, 0.0], and resized to 1 becomes
        // [10.0]. A new array is made, so one already given to the listener stops tracking edits.
        prices = Array(size) { if (it < prices.size) prices[it] else 0.0 }
    }

    override fun convert(helper: BaseViewHolder, item: BalanceBean) {
        val card = item.downPaymentTicketDto ?: return
        val kind = if (item.itemType == BalanceBean.sole) "储值金" else "储值油"
        helper.setText(R.id.payTopTitle, "${card.name ?: kind}(${card.cardNo ?: ""}) 余额¥${String.format("%.2f", card.amount ?: 0.0)}")
        helper.setGone(R.id.payTopDiv, helper.adapterPosition == data.size - 1)
        // A recycled EditText still holds the last row's watcher in its tag; removing it before
        // setText keeps this row's text out of the old row's slot.
        val input = helper.getView<EditText>(R.id.payTopPrice)
        (input.tag as? TextWatcher)?.let { input.removeTextChangedListener(it) }
        val price = prices.getOrNull(helper.adapterPosition) ?: 0.0
        input.setText(if (price > 0) price.toString() else "")
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Read at edit time, not bind time, since the holder may have moved.
                val position = helper.adapterPosition
                if (position < 0 || position >= prices.size) return
                prices[position] = s.toString().trim().toDoubleOrNull() ?: 0.0
                listener?.onChoosePayBalanceListener(position, prices)
            }
        }
        input.addTextChangedListener(watcher)
        input.tag = watcher
    }
}
