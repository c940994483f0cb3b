/*
 * Opens the customer's car screen through ARouter at "/Car/main", or shows a message saying the
 * user may not view customer details. The activity and a query result are fixed at construction.
 * onClick passes them through a CarDetailClickListenerAjcClosure1 to ClickFilterHook, whose advice
 * decides whether onClick_aroundBody0 runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *
 *  点击去查看客户详细
 */
internal class CarDetailClickListener(val activity: PickOrderActivity, val result: HttpResult<ReceivingCarOrderInfoResultDto>?) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, p0)
        val hook: ClickFilterHook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, p0, point)
        hook.clickFilterHook(CarDetailClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val conversions = Factory("PickOrderActivity.kt", CarDetailClickListener::class.java)
            `ajc$tjp_0` = conversions.makeSJP("method-execution", conversions.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderActivity\$queryCustomerInfoByCarNo\$1", "android.view.View", "it", "", "void"), 864)
        }

            @JvmStatic fun onClick_aroundBody0(o: CarDetailClickListener, view: View?, point: JoinPoint?) {
                // key_VisitCustomerDetail gates the navigation; when it is false the method skips
                // to the permission message instead of returning early.
                if (o.activity.key_VisitCustomerDetail) {
                    // Sends plateNumber, customerId and carId from result.biz plus hide set to
                    // true. A null result, biz, customerId or carId throws NullPointerException
                    // before navigation starts.
                    ARouter.getInstance().build("/Car/main").withString("plateNumber", o.result?.biz!!.carNo).withInt("customerId", o.result?.biz!!.customerId ?: throw NullPointerException()).withInt("carId", o.result?.biz!!.carId ?: throw NullPointerException()).withBoolean("hide", true).navigation()
                    return
                }
                o.activity.showMsg("当前用户没有查看客户详情的权限")
            }
    }
}
