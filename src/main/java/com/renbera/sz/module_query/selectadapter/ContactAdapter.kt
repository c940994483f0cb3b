/*
 * Each position of list feeds both a ContactHolder row and its sticky header, so the header
 * methods read the same CNPinyin entry as the row. A row shows the brand's name and logo, and a
 * tap starts SelectCarSeriesActivity with the brand's name, brandId and id. HeaderHolder and
 * showLogo are also used by KzContactAdapter.
 */
package com.renbera.sz.module_query.selectadapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.view.choosecar.cn.CNPinyin
import com.renbera.sz.baselibs.view.choosecar.widget.StickyHeaderAdapter
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.SelectCarSeriesActivity
import com.renbera.sz.module_query.bean.CarBrandResultDto

/**
 * The store's car brands, grouped under their index letter ('#' for the popular copies). Tapping a
 * brand opens its series.
 */
class ContactAdapter(private val list: List<CNPinyin<CarBrandResultDto>>, private val context: Context) :
    RecyclerView.Adapter<ContactHolder>(), StickyHeaderAdapter<ContactAdapter.HeaderHolder> {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder =
        ContactHolder(LayoutInflater.from(context).inflate(R.layout.main_item, parent, false))

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val brand = list[position].data
        holder.tv_name.text = brand.chinese()
        showLogo(context, brand.logo, holder)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, SelectCarSeriesActivity::class.java)
            intent.putExtra("brandName", brand.name)
            intent.putExtra("brandId", brand.brandId)
            // A null id is sent as 0.
            intent.putExtra("CarBrandId", brand.id ?: 0)
            context.startActivity(intent)
        }
    }

    /**
     * The header id is the first char's code, so 'B' gives 66 and rows under the same letter share
     * one id.
     */
    override fun getHeaderId(position: Int): Long = list[position].getFirstChar().toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder =
        HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car_header, parent, false))

    override fun onBindHeaderViewHolder(holder: HeaderHolder, position: Int) {
        // The label is that same char, so a header's id and its text match.
        holder.tvHeader.text = list[position].getFirstChar().toString()
    }

    /**
     * The index letter above a group of brands.
     */
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: TextView = itemView.findViewById(R.id.tv_header)
    }

    companion object {
        /**
         * The brand's logo, or the placeholder when it has none.
         */
        fun showLogo(context: Context, logo: String?, holder: ContactHolder) {
            // A null or empty logo sets the placeholder drawable without calling Glide.
            if (logo.isNullOrEmpty()) {
                holder.iv_header.setImageResource(R.drawable.scan_automobile)
            } else {
                // Glide loads the URL off the main thread and sets the image when it arrives.
                Glide.with(context).load(logo).into(holder.iv_header)
            }
        }
    }
}
