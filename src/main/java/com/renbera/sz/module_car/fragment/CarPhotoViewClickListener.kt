/*
 * Tapping the photo dismisses the dialog through the shared holder; the non-null read throws if it
 * was never assigned.
 */
package com.renbera.sz.module_car.fragment

import android.view.View

import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog

import kotlin.jvm.internal.Ref

class CarPhotoViewClickListener(val dia: Ref.ObjectRef<ViewPhotoDialog?>) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        dia.element!!.dismiss()
    }
}
