/*
 * Binds one stock part row: a name(code) label that uses 未知配件 or 未知编码 for blank values, the
 * quantity prefixed with X, and an HTML-colored outbound status rendered through Html.fromHtml.
 * For parts that are not yet issued or only partly issued, setRepoStatus appends a stock level
 * suffix after the outbound status.
 */
package com.renbera.sz.module_construction.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.WorkProjectStockPart

class WorkshopPartsAdapter(layoutResId: Int, data: MutableList<WorkProjectStockPart>)  :
    BaseQuickAdapter<WorkProjectStockPart, BaseViewHolder>(layoutResId,data) {

    override fun convert(helper: BaseViewHolder, item: WorkProjectStockPart) {
        // Example: a name A with an empty stockpartsNo gives A(未知编码).
        val sBuilder = StringBuilder()
        //配件+编码
        if (item.stockpartName.isNullOrEmpty()){
            sBuilder.append("未知配件(")
        }else{
            sBuilder.append(item.stockpartName + "(")
        }
        if (item.stockpartsNo.isNullOrEmpty()){
            sBuilder.append("未知编码)")
        }else{
            sBuilder.append(item.stockpartsNo + ")")
        }

        //数量
        val qty = item.qty?:0.0

        //出库状态
        val sBuilderState = StringBuilder()

        //默认值未出库
        when (item.outStatus) {
            //未出库
            0 , null -> {
                // A null outStatus counts as 0 and a null stockStatus as 0, giving 未出库(无库存); 2
                // gets no stock suffix, and any other outStatus leaves the text empty.
                sBuilderState.append("<font color=\"#1678FF\">未出库</font>")
                sBuilderState.append(setRepoStatus(item.stockStatus?:0))
            }
            //部分出库
            1 -> {
                sBuilderState.append("<font color=\"#1678FF\">部分出库</font>")
                sBuilderState.append(setRepoStatus(item.stockStatus?:0))
            }
            //已出完
            2 -> sBuilderState.append("<font color=\"#6CC3A0\">已出完</font>")
        }


        // A null qty shows as X0.0.
        helper.setText(R.id.maintainPartsInfo,sBuilder)
                .setText(R.id.maintainPartsNum,"X"+qty)
                .setText(R.id.maintainPartsRepoInfo,Html.fromHtml(sBuilderState.toString()))
    }

    /**
     * 设置库存显示
     */
    private fun setRepoStatus(status:Int):String{
        //默认是无库存状态
        var sBSingle = "<font color=\"#666666\">(无库存)</font>"
        // Any status other than 1 or 2 keeps the gray 无库存 default.
        when(status){
            //无库存
            0-> sBSingle = "<font color=\"#666666\">(无库存)</font>"
            //库存不足
            1-> sBSingle = "<font color=\"#FF8462\">(库存不足)</font>"
            //有库存
            2-> sBSingle ="<font color=\"#1678FF\">(有库存)</font>"
        }
        return sBSingle
    }
}
