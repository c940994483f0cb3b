/*
 * Receives the combined permission result for the vehicle-recognition click. On grant it flags the
 * activity and opens the plate scanner; on refusal it shows a message and nothing else changes.
 */
package com.renbera.sz.module_order.common.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class ChooseCustomerActivityInitData1Consumer(outer: ChooseCustomerActivityInitData1) : Consumer<Permission> {
    private val outer:ChooseCustomerActivityInitData1

    init {
        this.outer = outer
    }

    override fun accept(permission: Permission) {
        if (permission.granted){
            // Set before navigating, so the flag is already true when the scanner screen is
            // started.
            outer.outer.byScan = true
            // Passing the activity and GlobalKey.MAIN_SCAN_PLATE starts the scanner for a result
            // under that request code.
            ARouter.getInstance().build("/Ocr/PlateScan").navigation(outer.outer, GlobalKey.MAIN_SCAN_PLATE)
        }else{
            // Reached when any of the three permissions is refused, because the combined result is
            // granted only if all are.
            outer.outer.showMsg("未授予权限，请授予后重试")
        }
    }
}
