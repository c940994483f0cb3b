/*
 * Handles a click for one row of the customer list, parallel to
 * ChooseCustomerActivityInitData4OnChooseCustomerListener6. onClick wraps itself, the view and a
 * join point in ChooseCustomerActivityInitData4OnChooseCustomerListener8AjcClosure1 and passes
 * that closure to ClickFilterHook. The body closes any open customProcess dialog, copies the
 * chosen row of mData into a NoPlateCustomerInfo and opens /Car/CreateOrEdit. The row is picked by
 * the position captured at construction.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.bean.NoPlateCustomerInfo

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//修改客户信息
internal class ChooseCustomerActivityInitData4OnChooseCustomerListener8(outer: CustomerChooseHandler, position: Int) : View.OnClickListener {
    /**
     * Link to the activity holding customProcess and mData.
     */
    private val outer:CustomerChooseHandler
    /**
     * Index captured at creation; mData is read at click time. For example, position 2 reads the
     * third entry, so the list must still hold at least three items when clicked.
     */
    private val position:Int

    init {
        this.outer = outer
        this.position = position
    }

    override fun onClick(v: View) {
        val point = Factory.makeJP(ajcTjp0, this, this, v)
        // The closure receives listener, view and join point in the order its casts rely on.
        ClickFilterHook.aspectOf().clickFilterHook(ChooseCustomerActivityInitData4OnChooseCustomerListener8AjcClosure1(arrayOf<Any>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once by the companion init; every instance's clicks share it.
         */
        private var ajcTjp0: JoinPoint.StaticPart? = null

        init {
            ajcPreClinit()
        }

        private fun ajcPreClinit() {
            val factory = Factory("ChooseCustomerActivity.kt", ChooseCustomerActivityInitData4OnChooseCustomerListener8::class.java)
            ajcTjp0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_order.common.activity.ChooseCustomerActivity\$initData\$4\$onChooseCustomerListener\$8",
                            "android.view.View", "it", "", "void"), 427)
        }

        @JvmStatic
        fun onClickAroundBody0(o: ChooseCustomerActivityInitData4OnChooseCustomerListener8, view: View, point: JoinPoint) {
            if (o.outer.activity.customProcess != null)
                // Closes the dialog before navigating; a null customProcess skips this step.
                o.outer.activity.customProcess!!.dismiss()
            // The six arguments come from row position in the order id, userName, carId, carNo,
            // mobile, carModel. mData!! throws on a null list, and the index must be in range.
            val cusInfo = NoPlateCustomerInfo(o.outer.activity.mData!![o.position].id,
                    o.outer.activity.mData!![o.position].userName,
                    o.outer.activity.mData!![o.position].carId,
                    o.outer.activity.mData!![o.position].carNo,
                    o.outer.activity.mData!![o.position].mobile,
                    o.outer.activity.mData!![o.position].carModel)
            // Passes the copy as noPlateCusInfo and sets ifEdit to true for the target screen.
            ARouter.getInstance().build("/Car/CreateOrEdit").withSerializable("noPlateCusInfo", cusInfo).withBoolean("ifEdit", true).navigation()
        }
    }

}
