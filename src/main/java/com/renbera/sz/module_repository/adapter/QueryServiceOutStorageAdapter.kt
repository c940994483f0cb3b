/*
 * Binds service-order stock-out records into list rows. BaseQuickAdapter calls convert once for
 * each row it shows, and LoadMoreModule lets the list append further pages to the same data list.
 * convert builds a title from the car number, the customer name when present and a filtered phone
 * number. The status id goes through getTypeStr to get a label. The completion badge gets its text
 * and green or orange background from outState alone.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.InoutticketServiceOutResultDto
import org.jetbrains.anko.backgroundDrawable

class QueryServiceOutStorageAdapter (layoutResId: Int, data: MutableList<InoutticketServiceOutResultDto>) :
    BaseQuickAdapter<InoutticketServiceOutResultDto, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Only an outState equal to 1 counts as finished. A null outState, or any other value, gets
     * the unfinished text and the orange background.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: InoutticketServiceOutResultDto
    ) {
        // Only numbers of 11 to 15 characters are shown, anything else counts as missing
        var mobile = "无手机号"
        // The length filter decides which number is shown: "1380013800" has 10 characters and
        // falls back to the placeholder, while an 11- to 15-character value is kept as is.
        if (!item.mobile.isNullOrEmpty() && item.mobile!!.length <= 15 && item.mobile!!.length >= 11) {
            mobile = item.mobile
        }
        // Example: carNo "A1", customerName "Li" and a valid mobile "13800138000" give
        // "A1(Li/13800138000)". With an empty or null customerName, the slash is dropped as well,
        // giving "A1(13800138000)".
        helper.setText(
            R.id.item_title,
            item.carNo.toString() + "(" + (if(!item.customerName.isNullOrEmpty()) item.customerName + "/" else "") + mobile + ")"
        ).setText(
            R.id.item_type,
            if (item.serviceStatusId != null ) getTypeStr(item.serviceStatusId) else "未知"
        ).setText(R.id.item_car_model, item.carModel)
            .setText(R.id.item_date, item.arriveTime)
            .setText(R.id.item_supply_name, "服务单号:" + item.no)
            .setText(R.id.item_order_type, if (item.outState != null && item.outState == 1) "已出完" else "未出完")
            .setGone(R.id.item_car_model, item.carModel == null || item.carModel.isNullOrEmpty())
            .getView<View>(R.id.item_order_type)
            .backgroundDrawable = if (item.outState != null && item.outState == 1) context.resources.getDrawable(
            R.drawable.btn_green_r4
        ) else context.resources.getDrawable(R.drawable.btn_orange_r4)

    }

    // Maps a service status id to its display label
    private fun getTypeStr(typeId: String): String {
        var typeStr = "未知"
        // Ids are matched as exact strings, so "04", " 4" or "6" all keep the default label set
        // above.
        when (typeId) {
            "4" -> {
                typeStr = "报价"
            }
            "5" -> {
                typeStr = "施工"
            }
            "8" -> {
                typeStr = "等待报价"
            }
            "20" -> {
                typeStr = "完工"
            }
            "25" -> {
                typeStr = "已结算"
            }
            "26" -> {
                typeStr = "已结单"
            }
        }
        return typeStr
    }
}
