/*
 * Starts ChooseCarUnitActivity for a result, tagged with the activity's REQUEST_UNIT code so the
 * reply can be told apart from other results.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.view.View

internal class ChooseUnitClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, ChooseCarUnitActivity::class.java)
        activity.startActivityForResult(intent, activity.REQUEST_UNIT)
    }
}
