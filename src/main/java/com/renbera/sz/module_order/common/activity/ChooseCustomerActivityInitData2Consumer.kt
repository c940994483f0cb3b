/*
 * Acts on the combined permission result for the second scan entry. A grant flags the activity and
 * opens the plate scanner for a result. A refusal only shows a message.
 */
package com.renbera.sz.module_order.common.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class ChooseCustomerActivityInitData2Consumer(outer: ChooseCustomerActivityInitData2) : Consumer<Permission> {
    private val outer:ChooseCustomerActivityInitData2

    init {
        this.outer = outer
    }

    override fun accept(permission: Permission) {
        if (permission.granted){
            // Flag is set before the scanner starts, so it is already true on the activity by
            // then.
            outer.outer.byScan = true
            // The activity plus GlobalKey.MAIN_SCAN_PLATE start the scanner for a result with that
            // request code.
            ARouter.getInstance().build("/Ocr/PlateScan").navigation(outer.outer, GlobalKey.MAIN_SCAN_PLATE)
        }else{
            // Runs if any one of the three permissions is refused.
            outer.outer.showMsg("未授予权限，请授予后重试")
        }
    }
}
