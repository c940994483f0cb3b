/*
 * Binds a Project child row in the buy-meal tree: its name, a type icon and a quantity text,
 * chosen by which kind of item the project is.
 */
package com.renbera.sz.module_order.synthesize.provider

import android.widget.ImageView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.Project

import java.math.BigDecimal

class BuyMealContentProvider:BaseNodeProvider() {
    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.item_buy_meal_content


    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        helper.setText(R.id.item_buy_meal_content_name, (data as Project).name)
        val mType = helper.getView<ImageView>(R.id.item_buy_meal_content_type_icon)
        // The branches are checked in order, so a project with both a labour id and a stock id is
        // shown as labour.
        if (data.labourProjectId!=null){
            // A limited count is rounded to two places, half up, so a total of 2.345 shows as 2.35
            // followed by the suffix. Unlimited projects show a fixed text instead.
            helper.setText(R.id.item_buy_meal_content_time, "${if (data.isLimitTimes) "${data.totalTimes.setScale(2, BigDecimal.ROUND_HALF_UP)}次" else "不限次数"}")
            mType.setImageResource(R.drawable.member_time)
        }else if (data.stockPartsId!=null){
            helper.setText(R.id.item_buy_meal_content_time, "${if (data.isLimitTimes) "${data.totalTimes.setScale(2, BigDecimal.ROUND_HALF_UP)}个" else "不限次数"}")
            mType.setImageResource(R.drawable.member_setting)
        }else if (data.isShareProject){
            helper.setText(R.id.item_buy_meal_content_time, "${if (data.isLimitTimes) "${data.totalTimes.setScale(2, BigDecimal.ROUND_HALF_UP)}个" else "不限次数"}")
            mType.setImageResource(R.drawable.member_setting)
        } else{
            helper.setText(R.id.item_buy_meal_content_time, "${if (data.isLimitTimes) "${data.totalTimes.setScale(2, BigDecimal.ROUND_HALF_UP)}次" else "不限次数"}")
            mType.setImageResource(R.drawable.member_time)
        }
    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
         // A refresh that carries a payload leaves the row as it is; only a full bind redraws it.
         if (payloads.isEmpty()){
             super.convert(helper, data, payloads)
         }

    }
}
