/*
 * Renders each deduction detail as one line of colored HTML text, with a divider below it. The
 * isCreditItem flag, fixed when the adapter is built, chooses the layout. Non-credit rows show the
 * name, the amount and, when it is positive, the actual total in red parentheses. Credit rows show
 * the credit customer, the amount and a red settled or unsettled marker. Amounts use two decimals,
 * and a null, zero or negative amount is shown as ¥0.00.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.DeductionDetail
import com.renbera.sz.module_order.common.viewholder.PayResultDetailViewHolder

class PayResultDetailAdapter(
    private val context: Context,
    private val data: List<DeductionDetail>,
    private val isCreditItem: Boolean
) :
    RecyclerView.Adapter<PayResultDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayResultDetailViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_payment_result_detail, parent, false)
        return PayResultDetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PayResultDetailViewHolder, position: Int) {
        if (data[position] != null) {
            if (!isCreditItem) {
                // The name, followed by a colon, is added only when it is present. A null or empty
                // name adds nothing, so the line then starts with the amount.
                var nameString: String =
                    if (!data[position].name.isNullOrEmpty())
                        "<font color=\"#000000\">" + data[position].name + ":</font>" else ""
                nameString += if (data[position].amount != null && data[position].amount!! > 0) {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings. For example, 12.5 becomes 12.50.
                    val amount = String.format("%.2f", data[position].amount)
                    "<font color=\"#000000\">" + "¥" + amount + "</font>"
                } else {
                    "<font color=\"#000000\">" + "¥" + "0.00" + "</font>"
                }
                // For example, name Cash, amount 10 and actualtotal 8.5 give Cash:¥10.00(¥8.50),
                // with the ¥8.50 in red. An actualtotal that is null or 0 adds no parentheses.
                if (data[position].actualtotal != null && data[position].actualtotal!! > 0) {
                    val actualTotal = String.format("%.2f", data[position].actualtotal)
                    nameString += "<font color=\"#000000\">" + "(</font>" + "<font color=\"#FF0000\">" + "¥" + actualTotal + "</font>" + "<font color=\"#000000\">" + ")</font>"
                }
                // Html.fromHtml turns the font tags into colored spans, so the text shows black
                // labels and red highlights.
                holder.payDetail?.text = Html.fromHtml(nameString)
            } else {
                var nameString: String =
                    if (!data[position].creditCustomer.isNullOrEmpty())
                        "<font color=\"#000000\">" + data[position].creditCustomer + ":</font>" else ""
                nameString += if (data[position].amount != null && data[position].amount!! > 0) {
                    val amount = String.format("%.2f", data[position].amount)
                    "<font color=\"#000000\">" + "¥" + amount + "</font>"
                } else {
                    "<font color=\"#000000\">" + "¥" + "0.00" + "</font>"
                }
                // Only true selects the settled label, so a null isSettle is shown as unsettled.
                if (data[position].isSettle == true) {
                    nameString += "<font color=\"#000000\">" + "(</font>" + "<font color=\"#FF0000\">" + "已结清" + "</font>" + "<font color=\"#000000\">" + ")</font>"
                } else {
                    nameString += "<font color=\"#000000\">" + "(</font>" + "<font color=\"#FF0000\">" + "未结清" + "</font>" + "<font color=\"#000000\">" + ")</font>"
                }
                holder.payDetail?.text = Html.fromHtml(nameString)
            }


            // Only the last row hides its divider. Every other row shows it.
            if (position == itemCount - 1) {
                holder.payDiv?.visibility = View.GONE
            } else {
                holder.payDiv?.visibility = View.VISIBLE
            }
        }
    }
}
