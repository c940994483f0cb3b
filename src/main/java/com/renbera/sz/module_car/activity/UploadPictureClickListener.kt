/*
 * On click, asks for camera and storage permissions together. If all are granted and fewer than 20
 * pictures are held, it opens the activity's picture-source popup; otherwise it shows a toast.
 */
package com.renbera.sz.module_car.activity

import android.Manifest
import android.view.View
import android.widget.LinearLayout

import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_car.R

class UploadPictureClickListener(private val activity: CarEditCustomerActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity
            .rxPermissions
            .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it.granted) {
                    // A size above 19 means 20 or more pictures, so at 19 the popup still opens
                    // and at 20 the limit toast shows.
                    if (activity.uploadPics!!.size > 19) {
                        activity.showToast("最多只能上传20张照片")
                    } else {
                        // The popup list is reloaded with the camera data each time, then shown
                        // anchored on the uploadPicture layout.
                        activity.popupItemAdapter?.setNewData(activity.camera)
                        activity.popupWindow?.showPopupWindow(
                            activity.popupView,
                            activity.findViewById<LinearLayout>(R.id.uploadPicture) as View
                        )
                    }
                } else {
                    activity.showToast("未授予权限，请授予后重试")
                }
            }
    }

}
