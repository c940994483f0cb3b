/*
 * Mirrors ContactAdapter for KzCarBrandResultDto entries. It uses the same row layout, header ids
 * from the first char and ContactAdapter.HeaderHolder, and shows the logo through
 * ContactAdapter.showLogo. A tap hands over the whole brand object instead of separate name and id
 * extras.
 */
package com.renbera.sz.module_query.selectadapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.view.choosecar.cn.CNPinyin
import com.renbera.sz.baselibs.view.choosecar.widget.StickyHeaderAdapter
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.activity.SelectCarSeriesActivity

/**
 * The Kuaizhun car brands, grouped under their index letter. Tapping a brand opens its series in
 * Kuaizhun mode (searchType 1).
 */
class KzContactAdapter(private val list: List<CNPinyin<KzCarBrandResultDto>>, private val context: Context) :
    RecyclerView.Adapter<ContactHolder>(), StickyHeaderAdapter<ContactAdapter.HeaderHolder> {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder =
        ContactHolder(LayoutInflater.from(context).inflate(R.layout.main_item, parent, false))

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val brand = list[position].data
        holder.tv_name.text = brand.chinese()
        // The logo comes from icon; a null or empty icon shows the placeholder.
        ContactAdapter.showLogo(context, brand.icon, holder)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, SelectCarSeriesActivity::class.java)
            // The brand goes into the Intent whole, so its type must be Parcelable or
            // Serializable.
            intent.putExtra("kzCarBrand", brand)
            intent.putExtra("searchType", 1)
            context.startActivity(intent)
        }
    }

    /**
     * Same scheme as ContactAdapter: 'B' gives 66.
     */
    override fun getHeaderId(position: Int): Long = list[position].getFirstChar().toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ContactAdapter.HeaderHolder =
        ContactAdapter.HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car_header, parent, false))

    override fun onBindHeaderViewHolder(holder: ContactAdapter.HeaderHolder, position: Int) {
        holder.tvHeader.text = list[position].getFirstChar().toString()
    }
}
