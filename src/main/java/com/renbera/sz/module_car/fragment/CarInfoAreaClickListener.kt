package com.renbera.sz.module_car.fragment

import android.view.View

/**
 * This does the same as CarInfoIconClickListener. The clicked view is ignored.
 */
class CarInfoAreaClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {//车辆信息
        fragment.openOrCloseCarInfo()
    }
}
