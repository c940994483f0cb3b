/*
 * Opens the customer create-or-edit screen in edit mode for a customer from
 * ChooseCustomerActivity's list. onClick passes the listener, view and a fresh JoinPoint to
 * ClickFilterHook's clickFilterHook advice inside a NoPlateCarEditClickClosure. The edit logic
 * runs from that closure. It closes the customProcess dialog first and then navigates.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.bean.NoPlateCustomerInfo
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class NoPlateCarEditClickListener(private val activity: ChooseCustomerActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(NoPlateCarEditClickClosure(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * Created once in the companion init and shared by every click's join point.
         */
        private var clickStaticPart: JoinPoint.StaticPart? = null

        // 点击过滤切面所用的静态连接点
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", NoPlateCarEditClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$queryCustomerSuccess\$4",
                            "android.view.View", "it", "", "void"), 601)
        }

        /**
         * 编辑无牌车客户
         */
        @JvmStatic
        fun onClickAroundBody(listener: NoPlateCarEditClickListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            // The dialog is dismissed before the data is read, so it closes even if reading mData
            // throws.
            activity.customProcess?.dismiss()
            // The first entry of mData is always used, not a tapped row, so mData must be non-null
            // and non-empty or this throws. Its id, userName, carId, carNo, mobile and carModel
            // are copied in that constructor order.
            val info = NoPlateCustomerInfo(activity.mData!![0].id, activity.mData!![0].userName, activity.mData!![0].carId,
                    activity.mData!![0].carNo, activity.mData!![0].mobile, activity.mData!![0].carModel)
            // Navigates with noPlateCusInfo and ifEdit set to true, without requesting a result
            // and without finishing this activity.
            ARouter.getInstance().build("/Car/CreateOrEdit").withSerializable("noPlateCusInfo", info).withBoolean("ifEdit", true).navigation()
        }
    }
}
