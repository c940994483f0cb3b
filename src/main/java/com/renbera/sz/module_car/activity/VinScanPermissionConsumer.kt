/*
 * On a granted combined permission, it flags the VIN as scanned and launches the "/Ocr/VinScan"
 * route for a result under SCAN_VIN; a denial only shows a toast.
 */
package com.renbera.sz.module_car.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class VinScanPermissionConsumer(
    private val listener: VinScanClickListener
) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            // Set before navigating, so the flag is already true when the scan result returns.
            listener.activity.byScanVIN = true
            ARouter.getInstance().build("/Ocr/VinScan").navigation(
                listener.activity,
                listener.activity.SCAN_VIN
            )
        } else {
            listener.activity.showToast("未授予权限，请授予后重试")
        }
    }
}
