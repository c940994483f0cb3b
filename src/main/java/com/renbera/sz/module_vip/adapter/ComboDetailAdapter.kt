/*
 * Binds package project entries to item_combo_detail rows and computes package totals from the
 * same list. Binding picks an icon from type, builds a times label from totalTimes and
 * isLimitTimes, and fills the original and unit price labels. The two total methods walk the list
 * given at construction and skip entries without totalTimes. Each entry adds a times-multiplied
 * amount rounded to two decimals. The adapter keeps no mutable state, so the totals always match
 * the bound data.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.VipPackageTemplateProject
import com.renbera.sz.module_vip.viewholder.ComboDetailViewHolder
import java.util.Locale

class ComboDetailAdapter(private val context: Context, private val data: List<VipPackageTemplateProject>): RecyclerView.Adapter<ComboDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboDetailViewHolder {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.item_combo_detail, parent, false)
        return ComboDetailViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ComboDetailViewHolder, position: Int) {
        if (data[position] == null) {
            return
        }
        // Only type 0 and 1 set an icon, and any other value leaves the recycled holder's earlier
        // image. A null type throws here.
        when (data[position].type!!) {
            0 -> {// 部件
                holder.comboType!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_parts))

            }
            1 -> { // 项目
                holder.comboType!!.setImageDrawable(context.resources.getDrawable(R.drawable.vip_clock))
            }
        }

        // Both price labels are cleared first, because reused holders keep old text and entries
        // without totalTimes never set a price.
        holder.comboOriginPrice!!.setText("")
        holder.comboPrice!!.setText("")
        // A count appears only when totalTimes is set and isLimitTimes is true. A limited entry
        // with no total shows "0次", and every other case shows unlimited text.
        if (data[position].totalTimes == null) {
            if (data[position].isLimitTimes == null) {
                holder.comboTimes!!.setText("不限次数")
            } else {
                if (data[position].isLimitTimes == true) {
                    holder.comboTimes!!.setText("0次")
                } else {
                    holder.comboTimes!!.setText("不限次数")
                }

            }
        } else {
            if (data[position].isLimitTimes == null) {
                holder.comboTimes!!.setText("不限次数")
            } else {
                if (data[position].isLimitTimes == true) {
                    holder.comboTimes!!.setText(data[position].totalTimes.toString() + "次")
                } else {
                    holder.comboTimes!!.setText("不限次数")
                }
            }

            // When oldPrice is missing or not positive, both labels use price: price 30 with
            // oldPrice 0 shows "原价 ¥30.00" and "套餐单价 ¥30.00". If price is also null, both labels
            // stay blank.
            if (data[position].oldPrice == null || data[position].oldPrice as Double <= 0) {
                if (data[position].price != null) {
                    holder.comboOriginPrice!!.setText("原价 ¥" + String.format("%.2f",data[position].price as Double))
                    holder.comboPrice!!.setText("套餐单价 ¥" + String.format("%.2f",data[position].price as Double))
                }
            } else {
                // With a positive oldPrice, the original label uses oldPrice and the unit label
                // uses price, falling back to oldPrice.
                holder.comboOriginPrice!!.setText("原价 ¥" + String.format("%.2f",data[position].oldPrice as Double))
                if (data[position].price == null) {
                    holder.comboPrice!!.setText("套餐单价 ¥" + String.format("%.2f",data[position].oldPrice as Double))
                } else {
                    holder.comboPrice!!.setText("套餐单价 ¥" + String.format("%.2f",data[position].price as Double))
                }
            }
        }
        holder.comboContent!!.setText(data[position].name.toString())
    }

    /**
     * @fun getTotalOriginPrice 获取套餐总原价
     */
    fun getTotalOriginPrice(): String {
        var originPrice : Double = 0.0
        data.forEach {
            if (it == null) {
                return@forEach
            }
            if (it.totalTimes == null) {
                return@forEach
            }
            val times = it.totalTimes!!
            val oldPrice = it.oldPrice
            val price = it.price
            originPrice +=
                    if (oldPrice == null || oldPrice <= 0) {
                        if (price == null) {
                            0.0
                        } else {
                            String.format(Locale.US, "%.2f", price * times).toDouble()
                        }
                    } else {
                        String.format(Locale.US, "%.2f", oldPrice * times).toDouble()
                    }
        }
        // The sum is formatted in the default locale, unlike the per-entry rounding.
        return String.format("%.2f", originPrice)
    }

    /**
     * @fun getTotalRealPrice 获取套餐总真实价格
     */
    fun getTotalRealPrice(): String {
        var realPrice : Double = 0.0
        this.data.forEach {
            if (it == null) {
                return@forEach
            }
            if (it.totalTimes == null) {
                return@forEach
            }
            val times = it.totalTimes!!
            val oldPrice = it.oldPrice
            val price = it.price
            // This total prefers price over oldPrice. With price 20, oldPrice 25 and times 3 it
            // adds 60.00, where getTotalOriginPrice adds 75.00. With no price, a positive oldPrice
            // gives oldPrice×times, and otherwise 0 is added.
            realPrice +=
                if (oldPrice == null || oldPrice <= 0) {
                    if (price == null) {
                        0.0
                    } else {
                        String.format(Locale.US, "%.2f", price * times).toDouble()
                    }
                } else {
                    if (price == null) {
                        String.format(Locale.US, "%.2f", oldPrice * times).toDouble()
                    } else {
                        String.format(Locale.US, "%.2f", price * times).toDouble()
                    }

                }
        }
        // The result is a two-decimal string in the default locale, matching getTotalOriginPrice's
        // output format.
        return String.format("%.2f", realPrice)
    }
}
