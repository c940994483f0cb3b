/*
 * Confirm action for deleting a meal-package row. It dismisses the activity's dialog and queues
 * the package id for deletion. It then removes the row and subtracts its price through the owning
 * activity.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.bean.OrderBean

class RapidOrderTimeActivityDeleteMealListener(private val listener: RapidOrderTimeActivityItemChildListener, private val adapter: BaseQuickAdapter<Any, BaseViewHolder>, val position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        listener.activity.customProcess?.dismiss()
        val bean = adapter.data[position] as OrderBean
        // Ids are queued only when orderId is non-zero, and an id already in mealDeleteIds is not
        // added twice.
        if(listener.activity.orderId != 0){
            if(!listener.activity.mealDeleteIds.contains( bean.memberMealDto?.id)){
                listener.activity.mealDeleteIds.add(bean.memberMealDto?.id!!)
            }
        }
        // The row is removed by value, so position only serves to look it up.
        adapter.data.remove(bean)
        listener.activity.deleteMealPrice(bean)
        adapter.notifyDataSetChanged()
    }
}
