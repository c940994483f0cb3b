/*
 * Handles the permission result. On grant it sets byScanVIN on the activity and opens the
 * /Ocr/VinScan route through ARouter for a result with request code OrderTimeActivity.VINCODE;
 * otherwise it shows a toast.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class VinScanPermissionConsumer<T>(private val owner: OrderTimeActivity) : Consumer<Permission> {
    override fun accept(t: Permission) {
        if (t.granted) {
            owner.run {
                byScanVIN = true
                ARouter.getInstance()
                    .build("/Ocr/VinScan")
                    .navigation(this, OrderTimeActivity.VINCODE)
            }
        } else owner.showToast("未授予权限，请授予后重试")
    }

}
