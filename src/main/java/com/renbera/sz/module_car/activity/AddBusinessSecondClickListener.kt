/*
 * Opens AddBusinessActivity with the same extras as AddBusinessClickListener: businessId and
 * handleType fixed at 0, the activity's plate number, car and customer ids read at click time, and
 * the customer name cast from the result's biz field.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.bean.HttpResult

class AddBusinessSecondClickListener(private val activity: CarMainActivity, private val data: HttpResult<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, AddBusinessActivity::class.java)
        intent.putExtra("businessId", 0)
        intent.putExtra("handleType", 0)
        intent.putExtra("carNo", activity.plateNumber)
        intent.putExtra("carId", activity.carId)
        intent.putExtra("customerId", activity.customerId)
        intent.putExtra("customerName", (data.biz as CustomerCarInfoDetailResultDto).customerName)
        activity.startActivity(intent)
    }
}
