/*
 * Binds one dispatch order per row. Car number, status name, start time and car model go into text
 * views, billType picks a one-character badge, and the status text is coloured through CommonUtil.
 * The car image is loaded with Glide only for logos on known hosts, and otherwise a placeholder is
 * shown. BaseQuickAdapter calls convert on each full bind, while the onBindViewHolder override
 * drops payload-only updates.
 */
package com.renbera.sz.module_construction.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.utils.CommonUtil
import org.jetbrains.anko.textColor

/**
 * 所有订单Adapter
 *
 */
class AllOrderAdapter(layoutResId: Int, data: MutableList<DispatchResultDto>) :
    BaseQuickAdapter<DispatchResultDto, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: DispatchResultDto) {
        // Null fields become empty strings, so a reused row never keeps the previous order's text.
        helper.setText(R.id.tv_all_order_car, item.carNo ?: "")
            .setText(R.id.tv_all_order_type, item.statusName ?: "")
            .setText(R.id.tv_all_order_date, item.startTime ?: "")
            .setText(R.id.tv_all_order_content, item.carModel ?: "")
        val tvLeft = helper.getView<TextView>(R.id.tv_all_order_sign)
        val tvStatus = helper.getView<TextView>(R.id.tv_all_order_type)
        //左侧标识 1:快保、5：洗车、0:综合
        when (item.billType) {
            1 -> {
                tvLeft.text = "快"
                tvLeft.setBackgroundResource(R.drawable.icon_right_round_yellow)
            }
            5 -> {
                tvLeft.text = "洗"
                tvLeft.setBackgroundResource(R.drawable.icon_right_round_green)
            }
            0 -> {
                tvLeft.text = "综"
                tvLeft.setBackgroundResource(R.drawable.icon_right_round_blue)
            }
        }
        //订单状态
        tvStatus.textColor = Color.parseColor("${CommonUtil.getColorValue(item.statusId?:0)}")

        val carImage = helper.getView<ImageView>(R.id.iv_all_order_car)
        val logo = item.logo
        // A null or empty logo ends the bind early with the placeholder image.
        if (logo.isNullOrEmpty()) {
            carImage.setImageResource(R.drawable.scan_automobile)
            return
        }
        // Each branch accepts one of four fixed host prefixes. The prefix is stripped from the
        // trimmed logo only to check that a path follows it: a logo equal to the bare prefix
        // leaves newStr empty and shows the placeholder. Glide is given the original item.logo,
        // not newStr.
        if (logo.trim().startsWith("http://res.cdn.example")) {
            val newStr: String = logo.trim().replace("http://res.cdn.example", "")
            if (newStr.isNotEmpty()) {
                Glide.with(context).load(item.logo).into(carImage)
            }  else {
                carImage.setImageResource(R.drawable.scan_automobile)
            }
        } else if (logo.trim().startsWith("http://res.test.cdn.example")) {
            val newStr: String = logo.trim().replace("http://res.test.cdn.example", "")
            if (newStr.isNotEmpty()) {
                Glide.with(context).load(item.logo).into(carImage)
            } else {
                carImage.setImageResource(R.drawable.scan_automobile)
            }
        } else if (logo.trim().startsWith("http://res.dev.test.cdn.example:58211")) {
            val newStr: String = logo.trim().replace("http://res.dev.test.cdn.example:58211", "")
            if (newStr.isNotEmpty()) {
                Glide.with(context).load(item.logo).into(carImage)
            } else {
                carImage.setImageResource(R.drawable.scan_automobile)
            }
        } else if (logo.trim().startsWith("http://192.168.1.63:58211")) {
            val newStr: String = logo.trim().replace("http://192.168.1.63:58211", "")
            if (newStr.isNotEmpty()) {
                Glide.with(context).load(item.logo).into(carImage)
            } else {
                carImage.setImageResource(R.drawable.scan_automobile)
            }
        } else {
            // Logos from any other host are not loaded and show the placeholder.
            carImage.setImageResource(R.drawable.scan_automobile)
        }
    }

    /**
     * When the payload list is not empty, the row is left as it is, so only payload-free binds
     * reach convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun getStatusString(status: Int): String {
        return when (status) {
            1 -> "等待施工"
            2 -> "作业中"
            3 -> "已中断"
            4 -> "质检打回"
            5 -> "未派工"
            6 -> "已完工"
            7 -> "等待质检"
            8 -> "质检通过"
            else -> "未知"
        }
    }
}
