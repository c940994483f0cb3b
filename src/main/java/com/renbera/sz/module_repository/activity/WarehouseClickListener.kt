/*
 * Lets the user choose a warehouse for InInventoryProfitActivity. onClick goes through
 * ClickFilterHook by way of WarehouseClickListenerClosure. When that runs, onClickBody reads the
 * activity's warehouse name list and the current text of the profitWarehouse field. It builds a
 * SingleWheelDialog from both and attaches a WarehouseSelectListener, which later writes the
 * picked name and id back to the activity. tjp0 is created once, in the companion's init.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 选择仓库点击事件
 */
internal class WarehouseClickListener(val activity: InInventoryProfitActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(tjp0, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // WarehouseClickListenerClosure.run expects listener, view and join point in exactly this
        // order.
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(WarehouseClickListenerClosure(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的连接点信息，交给 ClickFilterHook 使用
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("InInventoryProfitActivity.kt", WarehouseClickListener::class.java)
            tjp0 = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.WarehouseClickListener",
                    "android.view.View", "it", "", "void"
                ), 278
            )
        }

        @JvmStatic
        fun onClickBody(listener: WarehouseClickListener, view: View?, point: JoinPoint?) {
            val activity = listener.activity
            // wareHousesNames must be loaded before the click. If it is null, the !! throws and no
            // dialog is built.
            val names = activity.wareHousesNames!!
            // The trimmed current text of the warehouse field is passed to the dialog together
            // with the names.
            val s = activity.findViewById<ContainerView>(
                R.id.profitWarehouse
            ).content.trim()
            // The listener is handed on, not the activity, because WarehouseSelectListener reaches
            // the activity through clickListener.activity.
            SingleWheelDialog(activity, names, s)
                .setSelectItemListener(
                    WarehouseSelectListener(listener)
                )
        }
    }
}
