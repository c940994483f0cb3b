/*
 * Consumer for the combined permission result of the album item: it opens multi-picture album
 * selection through the activity when the permissions are granted and otherwise shows a toast
 * asking the user to grant them and retry.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.ext.showToast
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

/**
 * PopupWindow中用
 */
internal class RapidOrderTimeActivity_initPopupWindow_1_2(private val listener: RapidOrderTimeActivity_initPopupWindow_1) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {                                 // 用户已经同意该权限
            listener.activity.openMoreAlbum()
        } else {
            listener.activity.showToast("未授予权限，请授予后重试")
        }
    }

}
