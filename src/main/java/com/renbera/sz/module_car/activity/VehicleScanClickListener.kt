/*
 * On tap, asks for camera and storage read and write permissions in one request and hands the
 * result to VehicleScanPermissionConsumer.
 */
package com.renbera.sz.module_car.activity

import android.Manifest
import android.view.View

internal class VehicleScanClickListener(internal val activity: CarEditCarActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // requestEachCombined emits one Permission, granted only when all three are.
        activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(VehicleScanPermissionConsumer(this))
    }
}
