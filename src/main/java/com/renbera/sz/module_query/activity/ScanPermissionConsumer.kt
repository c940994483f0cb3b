/*
 * Receives the combined permission result from ScanClickListener. If it is granted, it navigates
 * via ARouter to /Ocr/PlateScan for a result with request code GlobalKey.MAIN_SCAN_PLATE;
 * otherwise it shows a toast asking the user to grant permission and retry.
 */
package com.renbera.sz.module_query.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class ScanPermissionConsumer(private val activity: QueryWorkActivity) : Consumer<Permission> {

    override fun accept(permission: Permission?) {
        if (permission!!.granted) {
            ARouter.getInstance().build("/Ocr/PlateScan")
                    .navigation(activity, GlobalKey.MAIN_SCAN_PLATE)
        } else {
            activity.showToast("未授予权限，请授予后重试")
        }
    }
}
