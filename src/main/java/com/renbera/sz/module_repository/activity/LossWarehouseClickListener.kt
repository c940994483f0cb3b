/*
 * Handles clicks on the loss warehouse field of OutInventoryLossActivity. Each click is routed
 * through the ClickFilterHook around advice. When the advice lets the body run, it opens a
 * single-wheel picker over the activity's warehouse names. A pick then updates warehouseName,
 * wareHouseId and the field's shown text together.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class LossWarehouseClickListener(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    // The click body runs through the ClickFilterHook aspect
    override fun onClick(it: View?) {
        // Each click gets a fresh join point for this onClick execution, built from the shared
        // static part with this listener as both this and target.
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
            LossWarehouseClickListenerAjcClosure1(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once per class and reused by every click, so only the per-click join point is
         * created in onClick.
         */
        private val staticPart: JoinPoint.StaticPart =
            Factory("OutInventoryLossActivity.kt", LossWarehouseClickListener::class.java).let { factory ->
                factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.LossWarehouseClickListener",
                    "android.view.View", "it", "", "void"), 215)
            }

        @JvmStatic
        fun onClick_aroundBody0(listener: LossWarehouseClickListener, view: View?, joinPoint: JoinPoint) {
            val activity = listener.activity
            // This throws if the activity's warehouse name list is still null when the field is
            // tapped.
            val wareHousesNames = activity.wareHousesNames!!
            val lossWarehouse = activity.findViewById<ContainerView>(R.id.lossWarehouse)
            // The field's current text, trimmed, is passed in as the wheel's starting selection.
            SingleWheelDialog(activity, wareHousesNames, lossWarehouse.getContent().trim()).setSelectItemListener(
                object : SingleWheelDialog.SelectSingleWheelItemListener {
                override fun onSelectSingleWheelItem(item: String) {
                    activity.warehouseName = item
                    // The id is looked up from the chosen name, so name, id and shown text stay in
                    // step.
                    activity.wareHouseId = activity.getWareHouseId(item)
                    activity.findViewById<ContainerView>(R.id.lossWarehouse).setContent(item)
                }


            })
        }
    }
}
