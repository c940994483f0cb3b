/*
 * Formats a date picked in OnlyDateDialog as zero-padded year-month-day text and shows it in the
 * optional ContainerView.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog

class RapidOrderTimeActivitySelectTimeListener(private val textView: ContainerView?): OnlyDateDialog.SelectDateListener {
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val yearM = if(year < 10){
            "0$year"
        }else{
            "$year"
        }
        // Month arrives zero-based, so month 0 becomes "01" and month 11 becomes "12".
        val monthM = if((month + 1) < 10){
            "0${month + 1}"
        }else{
            "${month + 1}"
        }
        val dayM = if(day < 10){
            "0$day"
        }else{
            "$day"
        }
        textView?.setContent("$yearM-$monthM-$dayM")
    }
}
