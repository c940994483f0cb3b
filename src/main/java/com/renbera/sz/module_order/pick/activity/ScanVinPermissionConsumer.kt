/*
 * Receives the combined permission result from ScanVinClick and either opens VIN scanning for a
 * result or shows a toast asking for the permissions.
 */
package com.renbera.sz.module_order.pick.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class ScanVinPermissionConsumer(private val click: ScanVinClick) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            // byScanVIN is set before navigating, so it is already true when the MAIN_SCAN_VIN
            // result reaches the activity's onActivityResult.
            click.activity.byScanVIN = true
            ARouter.getInstance().build("/Ocr/VinScan").navigation(click.activity, GlobalKey.MAIN_SCAN_VIN)
        } else {
            // With any of the three permissions denied, nothing opens; the user has to click again
            // after granting.
            click.activity.showToast("未授予权限，请授予后重试")
        }
    }
}
