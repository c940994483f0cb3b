/*
 * Dismisses the dialog stored in the shared holder rather than using the passed DialogInterface;
 * the holder must already be filled.
 */
package com.renbera.sz.module_car.fragment

import android.content.DialogInterface

import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog

import kotlin.jvm.internal.Ref

class CarPhotoDialogCancelListener(val dia: Ref.ObjectRef<ViewPhotoDialog?>) :
        DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        dia.element!!.dismiss()
    }
}
