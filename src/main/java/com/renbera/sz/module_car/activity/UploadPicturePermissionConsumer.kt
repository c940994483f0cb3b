/*
 * Acts on the picture permission result: if granted and room remains, it loads the camera entries
 * into the popup adapter and shows the popup over the upload area; otherwise it toasts.
 */
package com.renbera.sz.module_car.activity

import android.widget.LinearLayout
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_car.R
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class UploadPicturePermissionConsumer(private val listener: RequestPermissionClickListener) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        if (permission.granted) {
            // Adding is allowed while 19 or fewer are chosen: 19 passes, 20 is refused, so uploads
            // cap at 20.
            if (listener.activity.uploadPics!!.size <= 19) {
                listener.activity.popupItemAdapter?.setNewData(listener.activity.camera)
                listener.activity.popupWindow?.showPopupWindow(listener.activity.popupView, listener.activity.findViewById<LinearLayout>(R.id.uploadPicture))
            } else {
                listener.activity.showToast("最多只能上传20张照片")
            }
        } else {
            listener.activity.showToast("未授予权限，请授予后重试")
        }
    }
}
