/*
 * Handles the result of a permission request: when granted, it opens the VIN scan route, and
 * otherwise it shows a toast asking the user to grant the permission and retry.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class RapidOrderTimeActivityOnClick5<T>(
    private val activity: RapidOrderTimeActivity
) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            // The flag is set before navigation, so the activity knows the scan was started.
            activity.byScanVIN = true
            // The scan's result comes back to the activity under the VINCODE request code.
            ARouter.getInstance().build("/Ocr/VinScan").navigation(activity as Activity, RapidOrderTimeActivity.VINCODE)
        } else {
            activity.showToast("未授予权限，请授予后重试")
        }
    }
}
