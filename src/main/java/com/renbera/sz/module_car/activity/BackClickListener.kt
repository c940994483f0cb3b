/*
 * Routes the back button: in edit mode the activity first runs its modification check, otherwise
 * it simply closes.
 */
package com.renbera.sz.module_car.activity

import android.view.View

internal class BackClickListener(
    private val activity: CarCreateOrEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.ifEdit) {
            activity.doCheckModify()
        } else {
            activity.finish()
        }
    }

}
