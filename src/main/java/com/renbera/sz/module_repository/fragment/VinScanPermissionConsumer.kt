/*
 * Acts on the combined camera and storage result for the VIN scan. When granted, it routes to
 * /Ocr/VinScan for a result under GlobalKey.MAIN_SCAN_VIN; otherwise it shows a toast asking the
 * user to grant and retry.
 */
package com.renbera.sz.module_repository.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class VinScanPermissionConsumer<T>(val listener: VinScanClickListener) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            ARouter.getInstance().build("/Ocr/VinScan").navigation(
                listener.fragment.activity, GlobalKey.MAIN_SCAN_VIN
            )
        }else{
            listener.fragment.showToast("未授予权限，请授予后重试")
        }
    }
}
