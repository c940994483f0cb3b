/*
 * Opens the car selection route from PickOrderActivity after the ClickFilterHook hand-off shared
 * by these listeners. onClick_aroundBody0, run through SelectCarClickAjcClosure1, first writes two
 * activity fields and then navigates.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class SelectCarClick(private val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order here must match the casts in SelectCarClickAjcClosure1.run.
        hook.clickFilterHook(SelectCarClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", SelectCarClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.SelectCarClick",
                    "android.view.View", "it", "", "void"), 318)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: SelectCarClick, view: View?, point: JoinPoint) {
            // Both fields are set before navigating. navigation() has no request code, so the
            // selection does not come back through onActivityResult from this call.
            click.activity.SELECT_CAR_INFO_FROM = 2
            click.activity.TEMP_CAR_NO = ""
            ARouter.getInstance().build("/Query/SelectCar").navigation()
        }
    }
}
