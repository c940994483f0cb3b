/*
 * Handles the VIN scan button: requests camera and storage permissions as one combined request and
 * passes the result to VinScanPermissionConsumer.
 */
package com.renbera.sz.module_car.activity

import android.Manifest
import android.view.View

internal class VinScanClickListener(
    val activity: CarCreateOrEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.rxPermissions
            .requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(VinScanPermissionConsumer(this))
    }
}
