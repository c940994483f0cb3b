/*
 * Acts on the combined permission result for VIN scanning. When granted, it sets byScanVIN on the
 * activity and opens /Ocr/VinScan for a result under GlobalKey.MAIN_SCAN_VIN. Otherwise it shows a
 * toast asking for the permissions.
 */
package com.renbera.sz.module_order.pick.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class PickOrderDetailScanVinPermissionConsumer(
    private val owner: PickOrderDetailScanVinClickListener
) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            // The flag is set before navigation, so it is already true when the scan screen's
            // result reaches the activity.
            owner.activity.byScanVIN = true
            //扫一扫
            ARouter.getInstance().build("/Ocr/VinScan").navigation(owner.activity, GlobalKey.MAIN_SCAN_VIN)
        } else {
            owner.activity.showToast("未授予权限，请授予后重试")
        }
    }
}
