/*
 * Handles a tap on a popup list item by reading the tapped string and acting on the mode the
 * activity is in. In photo mode it requests camera and storage permissions, and a consumer then
 * opens the camera or the album. In subject mode it starts the working-time screen or the
 * additional-items screen for a result. Otherwise it writes the string into the view the activity
 * marked as current. The popup is dismissed after any of these.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.renbera.sz.baselibs.view.ContainerView

/**
 * PopupWindow子项点击事件
 */
internal class RapidOrderTimeActivity_initPopupWindow_1(val activity: RapidOrderTimeActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The cast assumes the adapter's data holds Strings, and i must be a valid index into it.
        val response = adapter.data[i] as String
        //如果是添加照片
        if (activity.isPhoto) {
            // isPhoto is checked before isSubject, so the photo branch wins if both are set; a
            // string that matches neither label only dismisses the popup.
            if (response == "拍照") {                       //请求拍照权限
                // requestEachCombined emits one Permission for all three requests, so granted is
                // true only when every one of them was granted.
                activity.rxPermissions.requestEachCombined(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(RapidOrderTimeActivity_initPopupWindow_1_1(this))
            } else if (response == "相册") {
                activity.rxPermissions.requestEachCombined(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(RapidOrderTimeActivity_initPopupWindow_1_2(this))
            }
        } else if (activity.isSubject) {                       //如果点击的是工时项目
            if (response == "选择工时") {
                val intent = Intent(activity, WorkingTimeActivity::class.java)
                intent.putExtra("orderId", activity.orderId)   //把工单id传值给工时
                // If carInfoResult is null, customId and carId are still put, with null values.
                intent.putExtra("customId", activity.carInfoResult?.customerId)
                intent.putExtra("carId", activity.carInfoResult?.carId)
                intent.putExtra("meal", activity.getMealList())    //套餐的value
                intent.putExtra("working", activity.getWorkingList())    //工时的value
                // The result returns to the activity under request code WORKINGTIME; meal and
                // working carry the current selections so that screen can start from them.
                activity.startActivityForResult(intent, RapidOrderTimeActivity.WORKINGTIME)
            } else if ("附加项目" == response) {
                val intent = Intent(activity, AdditionalActivity::class.java)
                // No extras are passed, and the result returns under request code ADDITIONAL.
                activity.startActivityForResult(intent, RapidOrderTimeActivity.ADDITIONAL)
            }
        } else {
            // TextView is tested first; a ContainerView gets setContent, and a view of any other
            // type, or null, is left unchanged.
            if (activity.currentTextView is TextView) {
                val v = activity.currentTextView as TextView
                v.text = response
            } else if (activity.currentTextView is ContainerView) {
                val cview = activity.currentTextView as ContainerView
                cview.setContent(response)
            }
        }
        // This runs after every branch, including the asynchronous permission ones, so the popup
        // closes before the permission result arrives.
        activity.popupWindow?.dismissPopupWindow()
    }

}
