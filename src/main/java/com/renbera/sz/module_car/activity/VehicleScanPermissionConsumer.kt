/*
 * Acts on the combined scan permission: when granted it resets the stored vehicle image data and
 * opens the vehicle scan route for a result; otherwise it toasts.
 */
package com.renbera.sz.module_car.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class VehicleScanPermissionConsumer(private val listener: VehicleScanClickListener) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            // Reset before navigating, so no earlier scan's value remains while this scan runs.
            listener.activity.vehicleBase64 = ""
            ARouter.getInstance().build("/Ocr/VehicleScan").navigation(listener.activity, GlobalKey.MAIN_SCAN_VL)
        } else {
            listener.activity.showToast("未授予权限，请授予后重试")
        }
    }
}
