/*
 * Formats a date picked in DateDialog as year-month-day and writes it into the businessPreOrder
 * field. While that field is blank, only today or later is accepted, and an earlier date shows a
 * message instead; once it holds text, any date replaces it.
 */
package com.renbera.sz.module_car.activity

import android.widget.TextView
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.DateDialog

class BusinessPreOrderDateListener(private val clickListener:BusinessPreOrderClickListener): DateDialog.SelectDateListener {
    override fun onSelectDateListener(year: Int, month: Int, day: Int) {
        val yearfu =if(year>=10)year.toString() else ("0"+year)

        // The incoming month is shifted by one before padding, so year 2024, month 8, day 15
        // becomes "2024-09-15".
        val monthfu=if(month+1>=10)(month+1).toString() else "0"+(month+1)

        val dayfu=if(day>=10)day.toString() else "0"+day

        if(clickListener.activity.findViewById<TextView>(R.id.businessPreOrder).text.isNullOrEmpty()){
            var time2 = System.currentTimeMillis() //获取系统时间
            // Formatting now with format4 and parsing it back puts today through the same format
            // as the picked date, so both values compare at the same precision.
            var time1 = DateTool.String2Long(DateTool.format(time2,DateTool.format4),DateTool.format4)//格式化时间

            var time3= yearfu+"-"+monthfu+"-"+dayfu
            var time4= DateTool.String2Long(time3,DateTool.format4)

            if(time4 < time1){
                clickListener.activity.showMsg("选择的时间不能小于今天")
                return
            }else {
                clickListener.activity.findViewById<TextView>(R.id.businessPreOrder).text = yearfu+"-"+monthfu+"-"+dayfu
            }
        }else{
            clickListener.activity.findViewById<TextView>(R.id.businessPreOrder).text = yearfu+"-"+monthfu+"-"+dayfu
        }

    }
}
