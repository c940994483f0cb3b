package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as CarInfoAreaClickListener. The clicked view is ignored.
 */
class CarInfoIconClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openOrCloseCarInfo()//车辆信息
    }
}
