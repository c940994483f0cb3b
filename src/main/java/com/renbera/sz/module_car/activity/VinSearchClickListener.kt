package com.renbera.sz.module_car.activity

import android.view.View

class VinSearchClickListener(val activity:CarEditCarActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a license image the car is saved directly, otherwise its VIN is looked up first
        if (activity.vehicleBase64.isNullOrEmpty()) {
            activity!!.modifyCar()
        } else {
            // vehicleInfo must be non-null and hold a String at index 6, or this throws.
            activity!!.searchCarByVin(activity!!.vehicleInfo!![6])
        }
    }
}
