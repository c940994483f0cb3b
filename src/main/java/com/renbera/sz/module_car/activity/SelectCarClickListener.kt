/*
 * Opens the car selection screen from CarCreateOrEditActivity when the select-car view is tapped.
 * onClick builds a join point and wraps it with this listener and the view in a
 * SelectCarClickClosure for the ClickFilterHook aspect. If the hook proceeds, the closure runs
 * onClickBody, which resets the selection source and then navigates by ARouter path.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SelectCarClickListener(private val activity: CarCreateOrEditActivity) : View.OnClickListener {

    // The click body runs through ClickFilterHook, which decides whether to proceed
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(SelectCarClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init and reused for every click.
         */
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("CarCreateOrEditActivity.kt", SelectCarClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_car.activity.CarCreateOrEditActivity\$initData\$6", "android.view.View", "it", "",
                            "void"), 521)
        }

        fun onClickBody(listener: SelectCarClickListener, view: View?, point: JoinPoint) {
            // The source flag is set to 0 before navigation starts, so it already holds that value
            // when the selection screen opens.
            listener.activity.SELECT_CAR_INFO_FROM = 0
            ARouter.getInstance().build("/Query/SelectCar").navigation()
        }
    }
}
