/*
 * Click handler that opens the multiple-employee chooser route through ARouter, passing the
 * currently picked people text and an aimAt value of 2.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

class EmployeeChooseClickListener constructor(private val activity: com.renbera.sz.module_query.activity.QueryWorkActivity) : View.OnClickListener {

    override fun onClick(it:View) {
        // The result returns to the activity under CHOOSE_EMPLOYEES; if pickPeople is null, the
        // safe call plus toString sends the text "null".
        ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
            .withString("choosePeople", activity.pickPeople?.text.toString().trim()).withInt("aimAt", 2)
            .navigation(activity, activity.CHOOSE_EMPLOYEES)
    }


}
