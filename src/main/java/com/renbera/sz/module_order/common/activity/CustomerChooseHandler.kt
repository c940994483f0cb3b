/*
 * Reacts to a tap on a customer list row by reading activity.mData at that position. It then
 * either launches the next screen or returns the customer to the caller. isOrder chooses between
 * those two modes, and chooseFrom chooses the target screen or result shape within each. Except
 * when isOrder is false and chooseFrom is 4 or 5, a row whose carNo is null or empty is not
 * forwarded. Instead, the activity's customProcess dialog opens with two callbacks that hold this
 * handler, and the second also holds the position. Each branch that forwards a customer finishes
 * the activity afterwards.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.content.Intent
import com.renbera.sz.module_order.common.adapter.CustomerAdapter
import com.renbera.sz.module_order.pick.activity.PickOrderActivity
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity
import com.renbera.sz.module_order.synthesize.activity.RapidOrderTimeActivity
import com.renbera.sz.module_order.wash.activity.WashActivity
import java.io.Serializable

/**
 * 车主选择处理器
 */
internal class CustomerChooseHandler(internal val activity: ChooseCustomerActivity) : CustomerAdapter.ChooseCustomerListener {
    /**
     * mData!! throws if the list is null, and a position outside the list throws before the
     * element null check is reached.
     */
    override fun onChooseCustomerListener(position: Int) {
        if (activity.isOrder) {
            if (activity.mData!![position] != null) {
                if (!activity.mData!![position].carNo.isNullOrEmpty()) {
                    // 点击了客户
                    when (activity.chooseFrom) {
                        1 -> {
                            //取车开单
                            val intent = Intent(activity, PickOrderActivity::class.java)
                            // The whole entry is sent as Serializable, so its runtime class must
                            // implement Serializable or this cast throws.
                            intent.putExtra("customerInfo", activity.mData!![position] as Serializable)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                        2 -> {
                            val intent = Intent(activity, WashActivity::class.java)
                            intent.putExtra("customerInfo", activity.mData!![position] as Serializable)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                        3 -> {
                            //综合下单
                            val intent = Intent(activity, OrderTimeActivity::class.java)
                            intent.putExtra("carNo", activity.mData!![position].carNo)
                            // id is cast as a nullable Serializable, so a null id is put into the
                            // intent as null rather than replaced.
                            intent.putExtra("customerId", activity.mData!![position].id as Serializable?)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                        4 -> {
                            // Modes 4 and 5 pass the plate through the activity's TEMP_CAR_NO
                            // instead of an intent extra. The empty check above means carNo is
                            // non-null here, so !! does not throw.
                            activity.TEMP_CAR_NO = activity.mData!![position].carNo!!
                            activity.startActivity(Intent(activity, PickOrderActivity::class.java))
                            activity.finish()
                        }

                        5 -> {
                            activity.TEMP_CAR_NO = activity.mData!![position].carNo!!
                            activity.startActivity(Intent(activity, WashActivity::class.java))
                            activity.finish()
                        }

                        // Mode 8 sends the same two extras as mode 3, but to the rapid order
                        // screen.
                        8 -> {
                            //综合快速下单
                            val intent = Intent(activity, RapidOrderTimeActivity::class.java)
                            intent.putExtra("carNo", activity.mData!![position].carNo)
                            intent.putExtra("customerId", activity.mData!![position].id as Serializable?)
                            activity.startActivity(intent)
                            activity.finish()

                        }
                    }
                } else {
                    //如果车牌号为空，弹出编辑车牌号/车型
                    activity.customProcess?.show("该客户车辆信息未完善，请先完善车辆信息", ChooseCustomerActivityInitData4OnChooseCustomerListener5(this), ChooseCustomerActivityInitData4OnChooseCustomerListener6(this, position),
                            false, null)
                }
            }
        } else {
            // In these modes the tapped entry is returned whole.
            if (activity.chooseFrom == 4 || activity.chooseFrom == 5) {
                //返回选中的客户
                if (activity.mData!![position] != null) {
                    // With chooseFrom 4 or 5 outside order mode, the whole entry is returned even
                    // when its carNo is empty.
                    val nIntent = Intent()
                    nIntent.putExtra("customerInfo", activity.mData!![position] as Serializable)
                    activity.setResult(Activity.RESULT_OK, nIntent)
                    activity.finish()
                }
            } else {
                // Every other chooseFrom outside order mode returns only carNo and customerId, and
                // it requires a non-empty plate first.
                if (activity.mData!![position] != null) {
                    if (!activity.mData!![position].carNo.isNullOrEmpty()) {
                        val intent = Intent()
                        intent.putExtra("carNo", activity.mData!![position].carNo)
                        // A null id is returned as 0, while the order-mode branches put the
                        // nullable id unchanged.
                        intent.putExtra("customerId", activity.mData!![position].id ?: 0)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } else {
                        //如果车牌号为空，弹出编辑车牌号/车型
                        activity.customProcess?.show("该客户车辆信息未完善，请先完善车辆信息", ChooseCustomerActivityInitData4OnChooseCustomerListener7(this), ChooseCustomerActivityInitData4OnChooseCustomerListener8(this, position),
                                false, null)
                    }
                }
            }
        }
    }

}
