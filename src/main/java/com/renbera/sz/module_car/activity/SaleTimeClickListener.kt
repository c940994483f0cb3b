package com.renbera.sz.module_car.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.view.SingleWheelDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Opens the sale-period picker. The click body lives in onClickAroundBody0 so ClickFilterHook
 * can wrap it.
 */
class SaleTimeClickListener(val activity:AddBusinessActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // 经 ClickFilterHook 切面处理后再执行点击逻辑
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        // The array order this, v, point must match the state indexes read in
        // SaleTimeClickClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(SaleTimeClickClosure(arrayOf(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once per class, so every click reuses the same static join-point part for
         * onClick(View).
         */
        private val ajcTjp0: JoinPoint.StaticPart = Factory("AddBusinessActivity.kt", SaleTimeClickListener::class.java).let { factory ->
            factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", SaleTimeClickListener::class.java.name, "android.view.View", "it", "", "void"), 240)
        }

        fun onClickAroundBody0(listener: SaleTimeClickListener, v: View?, point: JoinPoint) {
            val activity = listener.activity
            // toMutableList gives the dialog its own copy of salePeriods. R.id.businessSaleTime must
            // exist in the activity layout, or findViewById fails here.
            SingleWheelDialog(activity as Activity,activity.salePeriods.toMutableList(),activity.findViewById<TextView>(R.id.businessSaleTime).text.toString().trim())
                .setSelectItemListener(BusinessSaleTimeSelectListener(listener))
        }
    }

}
