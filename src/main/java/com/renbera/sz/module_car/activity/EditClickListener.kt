package com.renbera.sz.module_car.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the car and customer edit screen for the plate shown in the file (the header's edit icon).
 */
class EditClickListener(private val activity: CarMainActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (activity.hide){
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber",activity.plateNumber).
            withBoolean("ifEdit",true).withBoolean("hide",true).navigation()
        }else{
            ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber",activity.plateNumber).
            withBoolean("ifEdit",true).navigation()
        }
    }
}
