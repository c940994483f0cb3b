/*
 * Renders the VIP detail page as a list of sections, one row per VipDetailBean, each with a title
 * and a nested vertical list. onBindViewHolder switches on the bean's type to pick which of the
 * bean's lists feeds the nested RecyclerView and which child adapter shows it:
 * VipAdditionalAdapter for additional cards, VipComboAdapter for both gift package kinds and
 * VipDiscountAdapter for discounts. When the chosen list is absent, the section's detail layout is
 * hidden instead. Every row inflates the same item_vip_detail layout, so viewType is not used.
 */
package com.renbera.sz.module_vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.bean.TYPE_ADDITIONAL_CARD
import com.renbera.sz.module_vip.bean.TYPE_ENJOY_DISCOUNT
import com.renbera.sz.module_vip.bean.TYPE_GIFT_COMBO
import com.renbera.sz.module_vip.bean.TYPE_GIFT_DIY_COMBO
import com.renbera.sz.module_vip.bean.VipDetailBean
import com.renbera.sz.module_vip.viewholder.VipMainHolder

/**
 * Describe:VIP详情
 * */

class VipDetailAdapter(
    private val context: Context,
    private val data: List<VipDetailBean>
) : RecyclerView.Adapter<VipMainHolder>() {

    /**
     * Inflates with the adapter's own context rather than the parent's, and with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipMainHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_vip_detail, parent, false)
        return VipMainHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A bean whose type matches none of the four constants binds nothing, so a recycled holder
     * keeps the title and visibility from its previous row.
     */
    override fun onBindViewHolder(holder: VipMainHolder, position: Int) {
        if (data[position] != null) {
            when (data[position].type) {
                TYPE_ADDITIONAL_CARD -> {
                    holder.vipMainTitle!!.text = "附属卡列表"
                    // A null additionalCards hides the whole detail layout, but an empty non-null
                    // list still shows it with zero rows.
                    if (data[position].additionalCards == null && data[position].type == TYPE_ADDITIONAL_CARD) {
                        holder.detailLayout!!.visibility = View.GONE
                    } else {
                        // A new layout manager and child adapter are set on every bind, and
                        // visibility is set to VISIBLE because a recycled holder may have been
                        // hidden by an earlier bind.
                        holder.vipMainRecycler!!.layoutManager = LinearLayoutManager(context)
                        holder.detailLayout!!.visibility = View.VISIBLE
                        holder.vipMainRecycler!!.adapter =
                            VipAdditionalAdapter(context, data[position].additionalCards!!)
                    }
                }
                TYPE_GIFT_COMBO -> {
                    holder.vipMainTitle!!.text = "赠送套餐"
                    if (data[position].giftPackages == null && data[position].type == TYPE_GIFT_COMBO) {
                        holder.detailLayout!!.visibility = View.GONE
                    } else {
                        holder.vipMainRecycler!!.layoutManager = LinearLayoutManager(context)
                        holder.detailLayout!!.visibility = View.VISIBLE
                        // Both gift package kinds share VipComboAdapter and differ only in the
                        // list passed in.
                        holder.vipMainRecycler!!.adapter =
                            VipComboAdapter(context, data[position].giftPackages!!)
                    }
                }
                TYPE_GIFT_DIY_COMBO -> {
                    holder.vipMainTitle!!.text = "赠送DIY套餐"
                    if (data[position].giftDiyPackages == null && data[position].type == TYPE_GIFT_DIY_COMBO) {
                        holder.detailLayout!!.visibility = View.GONE
                    } else {
                        holder.vipMainRecycler!!.layoutManager = LinearLayoutManager(context)
                        holder.detailLayout!!.visibility = View.VISIBLE
                        holder.vipMainRecycler!!.adapter =
                            VipComboAdapter(context, data[position].giftDiyPackages!!)
                    }
                }
                TYPE_ENJOY_DISCOUNT -> {
                    holder.vipMainTitle!!.text = "享受折扣"
                    if (data[position].type == TYPE_ENJOY_DISCOUNT) {
                        // discounts must be non-null and hold at least two entries, because
                        // indexes 0 and 1 are read. The section hides only when both of those
                        // entries lack a discountList. For example, with [null list, one item] the
                        // section shows, and VipDiscountAdapter then hides the first entry's
                        // nested list.
                        var discounts = data[position].discounts!!
                        if (discounts[0].discountList == null && discounts[1].discountList == null) {
                            holder.detailLayout!!.visibility = View.GONE
                        } else {
                            holder.vipMainRecycler!!.layoutManager = LinearLayoutManager(context)
                            holder.detailLayout!!.visibility = View.VISIBLE
                            // The whole discounts list is passed, including any entries after the
                            // second.
                            holder.vipMainRecycler!!.adapter =
                                VipDiscountAdapter(context, data[position].discounts!!)
                        }
                    }

                }
            }

        }
    }
}
