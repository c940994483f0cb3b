/*
 * Handles taps on ChooseCustomerActivity's create-customer control. onClick does not call the
 * navigation logic itself. It builds a JoinPoint from the shared static part, packs listener, view
 * and join point into a CreateCustomerClickClosure, and passes that to the ClickFilterHook
 * aspect's clickFilterHook advice. onClickAroundBody is reached through the closure's run. It
 * branches on the activity's from value and, only when Key_CreateCustomer is true, opens the
 * /Car/CreateOrEdit route; otherwise it shows a message that the user may not create customers.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CreateCustomerClickListener(private val activity: ChooseCustomerActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // clickStaticPart is set by the companion init when the class loads, so it is ready before
        // any click builds a join point from it.
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(CreateCustomerClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        // 点击过滤切面所用的静态连接点
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", CreateCustomerClickListener::class.java)
            // Describes an executed method named onClick with one View parameter named it and a
            // void return; makeJP uses this signature on every click.
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$start\$3", "android.view.View", "it",
                            "", "void"), 134)
        }

        /**
         * 创建客户
         */
        @JvmStatic
        fun onClickAroundBody(listener: CreateCustomerClickListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            // A from value other than 0, 4, 5, 6, 7, 8 or 11 matches no branch, so the click does
            // nothing.
            when (activity.from) {
                0 -> {
                    if (activity.Key_CreateCustomer) {
                        // With from 0, the route opens without requesting a result and the chooser
                        // closes at once.
                        ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation()
                        activity.finish()
                    } else
                        activity.showMsg("当前用户无权创建客户")
                }

                11 -> {
                    if (activity.Key_CreateCustomer) {
                        // With from 11, the route starts for a result with request code
                        // OrderTimeActivity.CREATE and the chooser stays open to receive it.
                        ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation(activity, OrderTimeActivity.CREATE)
                    } else
                        activity.showMsg("当前用户无权创建客户")
                }

                4, 5 -> {
                    if (activity.Key_CreateCustomer) {
                        // The activity is passed only as the context with no request code, so no
                        // result is requested and the chooser stays open.
                        ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation(activity)
                    } else
                        activity.showMsg("当前用户无权创建客户")
                }

                6, 7, 8 -> {
                    if (activity.Key_CreateCustomer) {
                        // These modes set AddNewSynthesize before starting for the CREATE result,
                        // which is the only difference from from 11.
                        activity.AddNewSynthesize = true
                        ARouter.getInstance().build("/Car/CreateOrEdit").withInt("from", activity.from).navigation(activity, OrderTimeActivity.CREATE)
                    } else
                        activity.showMsg("当前用户无权创建客户")
                }
            }

        }
    }
}
