/*
 * Same checks as CallClickListener: a click builds a PhoneDialog only for a non-empty mobile that
 * ValidateMobileTool.isMobile accepts, and anything else does nothing.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.renbera.sz.baselibs.utils.ValidateMobileTool
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.view.PhoneDialog

/**
 * The customer's name/mobile text: a valid mobile opens the call dialog.
 */
class CustomClickListener(private val activity: CarMainActivity, private val data: CustomerCarInfoDetailResultDto?)
    : View.OnClickListener {
    override fun onClick(p0: View?) {
        // data is asserted non-null, so a listener built with null throws on click.
        if (data!!.mobile.isNullOrEmpty()){return}else{
            // 如果有手机号码,判断是否是有效的手机号码,然后弹出窗口
            if (ValidateMobileTool.isMobile(data.mobile!!)){
                PhoneDialog(activity, data.mobile!!)
            }
        }
    }
}
