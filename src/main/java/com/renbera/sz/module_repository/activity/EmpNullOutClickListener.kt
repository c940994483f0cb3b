/*
 * Only shows a fixed message asking the user to add employees on the PC side.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

internal class EmpNullOutClickListener(private val activity: PickMaterialActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.showMsg("未添加员工，请前往PC端添加")
    }

}
