package com.renbera.sz.module_car.activity

import android.Manifest
import android.view.View

class RequestPermissionClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // requestEachCombined emits one combined result for all three permissions, handled by
        // UploadPicturePermissionConsumer.
        activity.rxPermissions.requestEachCombined(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(UploadPicturePermissionConsumer(this))
    }
}
