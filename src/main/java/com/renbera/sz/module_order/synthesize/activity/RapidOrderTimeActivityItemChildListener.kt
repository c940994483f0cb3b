/*
 * Routes taps on child views of the order list rows to the owning RapidOrderTimeActivity, reading
 * and writing its shared fields. Delete taps open the activity's confirmation dialog with a cancel
 * listener and a confirm listener built around this object and the tapped position. Add and
 * additional taps start activities for result under the PARTS and ADDITIONAL request codes, and
 * batch dispatch navigates through ARouter. No tap is handled while isPayEnable is positive.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OrderBean

class RapidOrderTimeActivityItemChildListener(val activity: RapidOrderTimeActivity
): OnItemChildClickListener {
    override fun onItemChildClick(listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        @Suppress("UNCHECKED_CAST") val adapter = listAdapter as BaseQuickAdapter<Any, BaseViewHolder>
        // Any positive isPayEnable locks the list, so the tapped position is not even recorded.
        if(activity.isPayEnable > 0){
            return
        }
        // Recorded for every handled tap, before any dialog or activity opens.
        activity.clickItemPosition = position
        val bean = adapter.data[position] as OrderBean
        when(view.id){
            R.id.order_time_delete ->{
                // Labour-time rows (orderType 11) warn that their parts are deleted too, while
                // other rows only ask to delete the part. Confirming runs
                // RapidOrderTimeDeleteWorkingTimeClickListener for this position.
                activity.customProcess?.show(if(bean.orderType != null && bean.orderType == 11) "删除工时同时将删除配件内容，是否继续删除？" else "是否删除配件？",
                    RapidOrderTimeActivitySetItemChildListener11(this),
                    RapidOrderTimeDeleteWorkingTimeClickListener(this, position, listAdapter as BaseQuickAdapter<OrderBean, *>),
                    false, null)
            }
            R.id.order_time_add ->{
                val ids = arrayListOf<Int>()
                // Collects vipPackageTemplateId from every itemType 2 row that has a package. For
                // example, two such rows with templates 5 and 9 give [5, 9], which are sent to the
                // parts search as "ids".
                for(index in 0 until activity.sourceList.size){
                    if(activity.sourceList[index].itemType == 2){
                        activity.sourceList[index].memberMealDto?.let {
                            ids.add(it.vipPackageTemplateId)
                        }
                    }
                }
                val intent = Intent(activity, PartsSearchActivity::class.java)
                intent.putExtra("carId",activity.carInfoResult?.carId)
                intent.putExtra("customId",activity.carInfoResult?.customerId)
                intent.putExtra("orderId",activity.orderId)
                intent.putIntegerArrayListExtra("ids",ids)
                activity.startActivityForResult(intent, RapidOrderTimeActivity.PARTS)
            }
            R.id.item_other_item_delete ->{
                // Confirming runs RapidOrderTimeDeleteAdditionClickListener for this row, and
                // cancelling runs the dismiss listener.
                activity.customProcess?.show("是否删除该项目?", RapidOrderTimeDismissProgressClickListener(this), RapidOrderTimeDeleteAdditionClickListener(this, position, listAdapter as BaseQuickAdapter<OrderBean, *>), false, null)
            }
            R.id.item_order_meal_delete ->{
                // Confirming runs RapidOrderTimeActivityDeleteMealListener, which removes the row
                // from this same adapter.
                activity.customProcess?.show("是否删除该套餐?", RapidOrderTimeMealDeleteDismissProgressClickListener(this), RapidOrderTimeActivityDeleteMealListener(this, adapter, position), false, null)
            }
            R.id.item_additional ->{
                val intent = Intent(activity, AdditionalActivity::class.java)
                activity.startActivityForResult(intent, RapidOrderTimeActivity.ADDITIONAL)
            }
            R.id.item_batch_dispatching ->{
                // Batch dispatching needs at least one labour-time item (orderType 11)
                var isHave = true
                // isHave starts true and flips to false at the first labour-time row, so true
                // means none was found.
                for(index in activity.sourceList){
                    if(index.orderType != null && index.orderType == 11){
                        isHave = false
                        break
                    }

                }
                if(isHave){
                    showToast(activity, "请先添加工时")
                }else{
                    // The chosen employees come back to the activity under request code 707.
                    ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                        .navigation(activity as Activity, 707)
                }

            }
        }
    }
}
