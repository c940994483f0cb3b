/*
 * Handles the plate scan button by requesting camera and storage permissions together. The
 * combined result goes to PlateScanPermissionConsumer, which opens the scanner.
 */
package com.renbera.sz.module_car.activity

import android.Manifest
import android.view.View

internal class PlateScanClickListener(
    val activity: CarCreateOrEditActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // requestEachCombined emits one merged Permission.
        activity.rxPermissions
            .requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(PlateScanPermissionConsumer(this))
    }
}
