/*
 * Shows the projects of a package template, one row per VipPackageTemplateProject, with a type
 * icon, a usage count and two price lines. It also sums those prices over the whole list. The row
 * binding and both total methods apply the same rule. Only projects with a non-null totalTimes
 * have prices. A positive oldPrice acts as the original price and also replaces a null price.
 * Otherwise price serves as both. The totals read the list directly, not the views, so they can be
 * called at any time after construction.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.VipPackageTemplateProject
import com.renbera.sz.module_vip.viewholder.DiyComboDetailViewHolder
import java.util.Locale

class DiyComboDetailAdapter(private val context: Context, private val data: List<VipPackageTemplateProject>): RecyclerView.Adapter<DiyComboDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyComboDetailViewHolder {

        val view: View = LayoutInflater.from(context).inflate(R.layout.item_diy_combo_detail, parent, false)

        return DiyComboDetailViewHolder(view)
    }

    override fun getItemCount(): Int {

        return data.size
    }

    override fun onBindViewHolder(holder: DiyComboDetailViewHolder, position: Int) {

        if (data[position] != null) {
            // A null type throws here. A type other than 0 or 1 leaves the icon unchanged.
            when (data[position].type!!) {
                0 -> {
                    // 部位
                    holder.comboType!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_parts))
                }
                1 -> {
                    // 时间
                    holder.comboType!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_clock))
                }
            }

            // Both price lines are cleared first, so rows without totalTimes never show text left
            // over from a recycled holder.
            holder.comboOriginPrice!!.text = ""
            holder.comboPrice!!.text = ""
            // A number appears only when isLimitTimes is true. Null or false means unlimited. A
            // limited row with no totalTimes shows zero times.
            if (data[position].totalTimes == null) {
                if (data[position].isLimitTimes == null) {
                    holder.comboTimes!!.text = "不限次数"
                } else {
                    if (data[position].isLimitTimes!!) {
                        holder.comboTimes!!.text = "0次"
                    } else {
                        holder.comboTimes!!.text = "不限次数"
                    }
                }
            } else {
                if (data[position].isLimitTimes == null) {
                    holder.comboTimes!!.text = "不限次数"
                } else {
                    if (data[position].isLimitTimes!!) {
                        // For example, totalTimes 5 shows "5次".
                        holder.comboTimes!!.text = data[position].totalTimes.toString() + "次"
                    } else {
                        holder.comboTimes!!.text = "不限次数"
                    }
                }

                // Prices are shown only for rows with totalTimes. A positive oldPrice becomes the
                // original price and backs a missing price. Otherwise price fills both lines, and
                // if price is also null both stay blank.
                if (data[position].oldPrice != null && data[position].oldPrice!! > 0) {
                    holder.comboOriginPrice!!.text = "原价 ¥" + String.format("%.2f",
                        data[position].oldPrice!!
                    )

                    if (data[position].price == null) {
                        holder.comboPrice!!.text = "套餐单价 ¥" + String.format("%.2f",
                            data[position].oldPrice!!
                        )
                    } else {
                        holder.comboPrice!!.text = "套餐单价 ¥" + String.format("%.2f",
                            data[position].price!!
                        )
                    }
                } else {

                    if (data[position].price != null) {
                        holder.comboOriginPrice!!.text = "原价 ¥" + String.format("%.2f",
                            data[position].price!!
                        )

                        holder.comboPrice!!.text = "套餐单价 ¥" + String.format("%.2f",
                            data[position].price!!
                        )
                    }
                }
            }

            // If name is null, toString() turns it into the text "null".
            holder.comboContent!!.text = data[position].name.toString()
        }
    }

    /**
     * Adds oldPrice × totalTimes when oldPrice is positive, and price × totalTimes otherwise. Rows
     * with no totalTimes, or with neither price, add nothing. For example, oldPrice 30, price 25
     * and totalTimes 2 add 60.00.
     */
    fun getTotalOriginPrice(): String {

        var totalOriginPrice: Double = 0.0

        // The loop variable shadows the list property, so inside the loop data is a single
        // project.
        for (data in data) {

            if (data != null) {
                if (data.totalTimes == null) {
                    continue
                } else {
                    // A zero or negative oldPrice counts as absent, the same rule the row binding
                    // uses.
                    if (data.oldPrice != null && data.oldPrice!! > 0) {

                        totalOriginPrice += String.format(Locale.US, "%.2f", data.oldPrice!! * data.totalTimes!!).toDouble()
                    } else {
                        if (data.price == null) {
                            continue
                        } else {
                            totalOriginPrice += String.format(Locale.US, "%.2f", data.price!! * data.totalTimes!!).toDouble()
                        }
                    }
                }
            }
        }

        // The final string uses the default locale, so its decimal separator can differ from the
        // Locale.US values used above.
        return String.format("%.2f", totalOriginPrice)
    }

    /**
     * Uses the same rows as getTotalOriginPrice, but takes price whenever it is present. A
     * positive oldPrice is used only when price is null. For example, oldPrice 30, price 25 and
     * totalTimes 2 add 50.00 here but 60.00 to the origin total.
     */
    fun getTotalRealPrice(): String {

        var totalRealPrice: Double = 0.0

        for (data in data) {

            if (data != null) {
                if (data.totalTimes == null) {
                    continue
                } else {
                    if (data.oldPrice != null && data.oldPrice!! > 0) {
                        if (data.price == null) {
                            // A null price with a positive oldPrice counts at the oldPrice,
                            // matching the unit price shown on the row.
                            totalRealPrice += String.format(Locale.US, "%.2f", data.oldPrice!! * data.totalTimes!!).toDouble()
                        } else {
                            totalRealPrice += String.format(Locale.US, "%.2f", data.price!! * data.totalTimes!!).toDouble()
                        }
                    } else {
                        if (data.price == null) {
                            continue
                        } else {
                            totalRealPrice += String.format(Locale.US, "%.2f", data.price!! * data.totalTimes!!).toDouble()
                        }
                    }
                }
            }
        }

        // The sum is formatted the same way as getTotalOriginPrice, so the two totals can be
        // compared directly.
        return String.format("%.2f", totalRealPrice)
    }
}
