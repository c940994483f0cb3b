/*
 * Handles a tap on a popup list item according to its text, and the activity's mode flags decide
 * what the text means. isPhoto takes priority over isSubject, and only when both are false is the
 * text written into currentTextView. Photo choices request permissions and pass the result to the
 * two Permission consumers, while subject choices start other activities for a result. Every path
 * ends by dismissing the popup.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.view.ContainerView

import java.io.Serializable

internal class OrderTimeActivityInitPopupWindow1(internal val activity: OrderTimeActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter data is read as strings, and the tapped row's text serves as both the
        // command and the value written back.
        val text = adapter.data[position] as String
       if (activity.isPhoto){
           if (text == "拍照") {
               // requestEachCombined emits one combined Permission, so the consumer makes a single
               // decision covering all three permissions.
               activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                       .subscribe(OrderTimeActivityInitPopupWindow11(this))
           } else if (text == "相册") {
               activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                       .subscribe(OrderTimeActivityInitPopupWindow12(this))
           }
       }else if (activity.isSubject){
           if (text=="选择工时"){
               val intent= Intent(activity,WorkingTimeActivity::class.java)
               intent.putExtra("orderId",activity.orderId)
               intent.putExtra("customId",activity.carInfoResult?.customerId)
               intent.putExtra("carId",activity.carInfoResult?.carId)
               // The meal and working lists are cast to Serializable so they can travel as extras,
               // and the result comes back under the WORKINGTIME request code.
               intent.putExtra("meal",activity.getMealList() as Serializable)
               intent.putExtra("working",activity.getWorkingList() as Serializable)
               activity.startActivityForResult(intent,OrderTimeActivity.WORKINGTIME)
           }else if (text=="附加项目"){
               val intent=Intent(activity,AdditionalActivity::class.java)
               activity.startActivityForResult(intent,OrderTimeActivity.ADDITIONAL)
           }
       }else if (activity.currentTextView is TextView) {
            (activity.currentTextView as TextView).text = text
        }else if (activity.currentTextView is ContainerView){
           (activity.currentTextView as ContainerView).setContent(text)
        if (activity.chooseServiceType){//判断保养类型 是否显示保险信息需要填写的内容
            activity.headerInsuranceLayout?.visibility=if (text=="保险")View.VISIBLE else View.GONE
            // Cleared after one use, so only the first selection after chooseServiceType is set
            // can toggle the insurance header: 保险 shows it, and any other text hides it.
            activity.chooseServiceType=false
        }
        }
        // Runs on every branch, including taps whose text matches nothing, so the popup closes
        // even while a permission request is still pending.
        activity.popupWindow?.dismissPopupWindow()
    }
}
