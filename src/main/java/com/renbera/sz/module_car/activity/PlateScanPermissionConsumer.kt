/*
 * Receives the merged permission outcome. If granted, it opens the "/Ocr/PlateScan" route for a
 * result keyed by the activity's SCAN_PLATE code; otherwise it shows a toast asking for the
 * permission.
 */
package com.renbera.sz.module_car.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class PlateScanPermissionConsumer(
    private val listener: PlateScanClickListener
) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {

            ARouter.getInstance().build("/Ocr/PlateScan").navigation(
                listener.activity,
                listener.activity.SCAN_PLATE
            )
        } else {
            listener.activity.showToast("未授予权限，请授予后重试")
        }
    }
}
