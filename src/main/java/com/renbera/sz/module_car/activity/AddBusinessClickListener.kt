/*
 * Click handler that opens AddBusinessActivity for the car shown in CarMainActivity, passing its
 * plate number, car and customer ids, and the customer name from a loaded result.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.bean.HttpResult

/**
 * 添加业务
 */
class AddBusinessClickListener(activity: CarMainActivity, data: HttpResult<*>) : View.OnClickListener {
    private val activity: CarMainActivity
    private val data: HttpResult<*>

    init {
        this.activity = activity
        this.data = data
    }

    override fun onClick(v: View?) {
        val intent = Intent(activity, AddBusinessActivity::class.java)
        intent.putExtra("businessId", 0)
        intent.putExtra("handleType", 0)
        intent.putExtra("carNo", activity.plateNumber)
        intent.putExtra("carId", activity.carId)
        intent.putExtra("customerId", activity.customerId)
        // The name is read from biz when the click happens; if biz is null or of another type, the
        // cast throws and no screen opens.
        intent.putExtra("customerName", (data.biz as CustomerCarInfoDetailResultDto).customerName)
        activity.startActivity(intent)
    }
}
