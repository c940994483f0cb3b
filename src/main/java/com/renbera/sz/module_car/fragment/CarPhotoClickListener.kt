/*
 * Opens a dialog that shows the fragment's vehicle license image in a PhotoView loaded by Glide.
 * The dialog is kept in a shared Ref.ObjectRef holder, which the cancel listener and the photo tap
 * listener read later to dismiss it.
 */
package com.renbera.sz.module_car.fragment

import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog
import com.renbera.sz.module_car.R

import kotlin.jvm.internal.Ref

class CarPhotoClickListener(val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.photo_view_dialog, null)

        // The holder starts empty and is filled before either listener is attached, so their
        // non-null reads find the dialog.
        val dia = Ref.ObjectRef<ViewPhotoDialog?>()

        // Throws if the fragment has no context, for example once it is detached.
        dia.element = ViewPhotoDialog(
                fragment.context!!,
                0,
                0,
                view,
                R.style.DialogTheme
        )

        dia.element!!.setOnCancelListener(CarPhotoDialogCancelListener(dia))

        dia.element!!.setCanceledOnTouchOutside(true)

        val view3 = view.findViewById<PhotoView>(R.id.photo_view)

        view3.setOnClickListener(CarPhotoViewClickListener(dia))
        // Binding Glide to the fragment ties the image load to the fragment's lifecycle.
        Glide.with(fragment).load(fragment.carInfo.vehicleLicenseImg)
                .into(view3)
        dia.element!!.show()
    }
}
