package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.View
import com.renbera.sz.baselibs.view.dialog.DateDialog

internal class PickMaterialActivitySetNativeClick1 : View.OnClickListener {
    val activity:PickMaterialActivity
    constructor(activity: PickMaterialActivity){
        this.activity = activity
    }

    /**
     * Each click builds a new DateDialog, and its selection is handed to
     * PickMaterialDateSelectListener, which writes the picked time into outDate.
     */
    override fun onClick(it: View) {
        DateDialog(activity as Activity).setSelectDateListener(PickMaterialDateSelectListener(activity))
    }
}
