/*
 * Receives the combined permission result for taking a photo: if granted it opens the camera,
 * otherwise it asks the user by toast to grant the permissions and retry.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.ext.showToast
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class OrderTimeActivityInitPopupWindow11(private val owner: OrderTimeActivityInitPopupWindow1) : Consumer<Permission> {
    @Throws(Exception::class)
    override fun accept(permission: Permission) {
        if (permission.granted) owner.activity.openCamera() else owner.activity.showToast("未授予权限，请授予后重试")
    }
}
