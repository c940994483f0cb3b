/*
 * Handles the combined permission result of the first capture click. When granted, it fills the
 * popup adapter with the camera items and shows the popup; otherwise it shows a toast.
 */
package com.renbera.sz.module_order.pick.activity

import android.widget.LinearLayout

import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

class CaptureClickPermissionConsumer1(private val listener: CaptureClickListener1): Consumer<Permission>{
    override fun accept(it:Permission) {
        if ( it.granted ) {
            // With 19 photos the popup still opens for a 20th; at 20 or more the limit toast shows
            // instead.
            if ( listener.activity.pics!!.size <= 19 ){
                listener.activity.popupItemAdapter?.setNewData( listener.activity.camera )
                listener.activity.popupWindow?.showPopupWindow ( listener.activity.popupView!!, listener.activity.findViewById<LinearLayout>(R.id.out_check)!! )
            }else {
                showToast( listener.activity,"最多只能上传20张照片")
            }
        } else {
            showToast( listener.activity,"未授予权限，请授予后重试")
        }
    }

}
