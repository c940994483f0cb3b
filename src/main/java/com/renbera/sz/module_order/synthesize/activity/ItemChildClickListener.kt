/*
 * Dispatches child-view clicks in the OrderTimeActivity item list. Inventory clicks request rights
 * first. Then, unless isPayEnable is positive, the clicked position is stored and the view id
 * selects an action. The actions are confirmation dialogs wired to delete or dismiss listeners,
 * starting the parts search or additional screens for a result, or opening multi-employee
 * selection for batch dispatch. All state lives on the activity, which the listeners created here
 * read and change.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OrderBean

internal class ItemChildClickListener(val activity: OrderTimeActivity) : OnItemChildClickListener {
    override fun onItemChildClick(listAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        @Suppress("UNCHECKED_CAST") val adapter = listAdapter as BaseQuickAdapter<Any, BaseViewHolder>
        // This check has no return and no matching when branch below, so an inventory click only
        // requests rights, stores the position and casts the item.
        if (view.id == R.id.order_time_inventory) {
            activity.requestDynamicRights()
        }
        // A positive isPayEnable blocks every edit action below, though the inventory request
        // above has already run.
        if (activity.isPayEnable > 0) return
        activity.clickItemPosition = i
        // Throws ClassCastException if the adapter item is not an OrderBean.
        val orderBean = adapter.data.get(i) as OrderBean
        when (view.id) {
            R.id.order_time_delete -> {
                activity.customProcess?.show(
                    if (orderBean.orderType != null && orderBean.orderType == 11) "删除工时同时将删除配件内容，是否继续删除？"
                    else "是否删除配件？", WorkDeleteDismissProgressClickListener(this), DeleteWorkingTimeClickListener(this, i, adapter), false, null
                )
            }
            R.id.order_time_add -> {
                // Collects vipPackageTemplateId from items with itemType 2, skipping null ids, and
                // passes them as "ids". The result returns under OrderTimeActivity.PARTS.
                val mutableListOf = mutableListOf<Int>()
                for (index in 0 until activity.sourceList.size) {
                    if (activity.sourceList[index].itemType == 2)
                    activity.sourceList[index].memberMealDto?.vipPackageTemplateId?.let { mutableListOf.add(it) }
                }
                val intent = Intent(activity, PartsSearchActivity::class.java)
                intent.putExtra("carId",activity.carInfoResult?.carId)
                intent.putExtra("customId",activity.carInfoResult?.customerId)
                intent.putExtra("orderId",activity.orderId)
                intent.putIntegerArrayListExtra("ids",ArrayList(mutableListOf))
                activity.startActivityForResult(intent, OrderTimeActivity.PARTS)
            }
            R.id.item_other_item_delete -> {
                activity.customProcess?.show(
                    "是否删除该项目?",
                    DismissProgressOnlyClickListener(this),
                    DeleteAdditionClickListener(this, i, adapter),
                    false,
                    null
                )
            }
            R.id.item_order_meal_delete -> {
                activity.customProcess?.show(
                    "是否删除该套餐?",
                    MealDeleteDismissProgressClickListener(this),DeleteMealClickListener(this,adapter,i),false,null)
            }
            R.id.item_additional -> {
                val intent = Intent(activity, AdditionalActivity::class.java)
                activity.startActivityForResult(intent, OrderTimeActivity.ADDITIONAL)
            }
            R.id.item_batch_dispatching -> {
                // Batch dispatch needs at least one item with orderType 11. With none, a toast is
                // shown and nothing opens.
                var empty = true
                for (orderBeans in activity.sourceList) {
                    if (orderBeans.orderType != null && orderBeans.orderType == 11) {
                        empty = false
                        break
                    }
                }
                if (empty) {
                    activity.showToast("请先添加工时")
                    return
                }
                // The selection result comes back under request code 707.
                ARouter.getInstance().build("/EmpChoose/MultipleEmployees").navigation(activity, 707)
            }
        }
    }
} // 设置工时子布局点击事件
