/*
 * Binds category rows for a side list: the name, a highlight colour and underline when the
 * category is selected, and a count badge. Partial rebinds split by payload type, where a String
 * payload restyles the selection only and any other payload refreshes only the badge.
 */
package com.renbera.sz.module_order.synthesize.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CategoryDto

import java.math.BigDecimal

class LeftAdapter(layoutResId: Int, data: MutableList<CategoryDto>) : BaseQuickAdapter<CategoryDto, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CategoryDto) {
        val textView = helper.getView<TextView>(R.id.item_working_time_category)
        val line = helper.getView<View>(R.id.item_working_time_line)

        textView.text = item.name
        // Both branches set colour and visibility because recycled holders keep the previous row's
        // styling.
        if (item.isSelect){
            textView.setTextColor(Color.parseColor("#1678FF"))
            line.visibility = View.VISIBLE
        }else{
            textView.setTextColor(Color.parseColor("#000000"))
            line.visibility = View.GONE
        }

        // The badge is hidden when selectNumber is null or not above zero; e.g. 3 shows "3", while
        // null hides it with text "0".
        helper.setGone(R.id.working_time_left_number, (item.selectNumber ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO)<=0)
            .setText(R.id.working_time_left_number, if (item.selectNumber == null) "0" else item.selectNumber.toString())
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads) else {
            //Adapter的局部刷新
            if (payloads[0] is String){
                val textView = holder.getView<TextView>(R.id.item_working_time_category)
                val line = holder.getView<View>(R.id.item_working_time_line)
                if (data[position].isSelect){
                    textView.setTextColor(Color.parseColor("#1678FF"))
                    line.visibility = View.VISIBLE
                }else{
                    textView.setTextColor(Color.parseColor("#000000"))
                    line.visibility = View.GONE
                }
            }else{
                //Adapter的局部刷新
                holder.setGone(R.id.working_time_left_number, (data[position].selectNumber ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO)<=0)
                    .setText(R.id.working_time_left_number, if (data[position].selectNumber == null) "0" else data[position].selectNumber.toString())
            }
        }
    }
}
