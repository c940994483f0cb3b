/*
 * Binds one stock part per row. The title reads name(number) with fallback texts, and the quantity
 * shows as X plus qty. The status line is built from HTML font tags for the outbound state and the
 * stock level, and Html.fromHtml renders it. setRepoStatus supplies the stock-level fragment.
 */
package com.renbera.sz.module_construction.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.WorkStockPart

class RoadPartAdapter(layoutResId: Int, data: MutableList<WorkStockPart>) :
    BaseQuickAdapter<WorkStockPart, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WorkStockPart) {
        val stringBuilder = StringBuilder()

        // 1  stockpartName(stockpartsNo)
        val stockpartName = item.stockpartName
        // A missing name and a missing number are replaced separately, so a part that has only a
        // number reads 未知配件(number).
        if (stockpartName.isNullOrEmpty()){
            stringBuilder.append("未知配件(")
        }else{
            stringBuilder.append("$stockpartName(")
        }
        val stockpartsNo = item.stockpartsNo
        if (stockpartsNo.isNullOrEmpty()){
            stringBuilder.append("未知编码)")
        }else{
            stringBuilder.append("$stockpartsNo)")
        }
        //2 qty 数量
        val qty = item.qty?:0.00

        //3 出库状态
        val stringBuilder1 = StringBuilder()
        // Status 0, 1 and null get a blue label plus the stock-level fragment, status 2 gets only
        // a green label, and any other value leaves the status text empty. For example, outStatus
        // 1 with stockStatus 1 shows 部分出库 in blue, then (库存不足) in orange.
        when(item.outStatus){
            0->{
                stringBuilder1.append( "<font color=\"#1678FF\">未出库</font>")
                //库存不足 status StockStatus
                stringBuilder1.append( setRepoStatus(item.stockStatus?:0))
            }
            1->{
                stringBuilder1.append( "<font color=\"#1678FF\">部分出库</font>")
                //库存不足 status StockStatus
                stringBuilder1.append(setRepoStatus(item.stockStatus?:0))
            }
            2->{
                stringBuilder1.append( "<font color=\"#6CC3A0\">已出完</font>")
            }
            null->{
                stringBuilder1.append( "<font color=\"#1678FF\">未出库</font>")
                //库存不足 status StockStatus
                stringBuilder1.append(setRepoStatus(item.stockStatus?:0))
            }
        }
        helper.setText(R.id.tv_work_time, stringBuilder).setText(R.id.tv_qty, "X${qty}")
//base内的布局
        helper.setText(R.id.tv_status, Html.fromHtml(stringBuilder1.toString()))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    /**
     * Maps stock level to an HTML fragment: 2 means in stock and 1 means insufficient. A 0, or any
     * other value, falls to the grey no-stock default.
     */
    private fun setRepoStatus(status: Int):String{
        var text = "<font color=\"#666666\">(无库存)</font>"
        when(status){
            2 -> {
                text = "<font color=\"#1678FF\">(有库存)</font>"
            }
            1 -> {
                text = "<font color=\"#FF8462\">(库存不足)</font>"
            }
            0 -> {
                text = "<font color=\"#666666\">(无库存)</font>"
            }

        }
        return text
    }
}
