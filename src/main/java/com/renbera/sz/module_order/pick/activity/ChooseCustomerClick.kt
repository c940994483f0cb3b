/*
 * Opens ChooseCustomerActivity for a result from PickOrderActivity. onClick wraps itself, the view
 * and a per-click join point in ChooseCustomerClickAjcClosure1 and passes it to ClickFilterHook.
 * onClick_aroundBody0, run through that closure, starts the screen. The static join-point part is
 * created once in the companion init and shared by every click.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ChooseCustomerClick(private val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The closure state must stay in the order listener, view, join point, to match the casts
        // in ChooseCustomerClickAjcClosure1.run.
        hook.clickFilterHook(ChooseCustomerClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", ChooseCustomerClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.ChooseCustomerClick",
                    "android.view.View", "it", "", "void"), 299)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: ChooseCustomerClick, view: View?, point: JoinPoint) {
            // view and point are not used here; only the listener's activity is needed.
            val i = Intent(click.activity, ChooseCustomerActivity::class.java)
            i.putExtra("from", 11)
            // The choice returns to the activity's onActivityResult under request code
            // CHOOSE_CUSTOMER, with the extra from set to 11.
            click.activity.startActivityForResult(i, CHOOSE_CUSTOMER)
        }
    }
}
