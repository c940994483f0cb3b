/*
 * A second entry point to ChooseCustomerActivity from PickOrderActivity, routed like the other
 * click listeners. onClick builds a join point, packs listener, view and join point into
 * ChooseCustomerSecondClickAjcClosure1, and hands it to ClickFilterHook, which controls whether
 * onClick_aroundBody0 runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ChooseCustomerSecondClick(private val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order here has to match the casts in ChooseCustomerSecondClickAjcClosure1.run.
        hook.clickFilterHook(ChooseCustomerSecondClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", ChooseCustomerSecondClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.ChooseCustomerSecondClick",
                    "android.view.View", "it", "", "void"), 304)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: ChooseCustomerSecondClick, view: View?, point: JoinPoint) {
            // Same intent, extra and request code as ChooseCustomerClick, so onActivityResult
            // cannot tell from the request code alone which of the two listeners started the
            // screen.
            val i = Intent(click.activity, ChooseCustomerActivity::class.java)
            i.putExtra("from", 11)
            click.activity.startActivityForResult(i, CHOOSE_CUSTOMER)
        }
    }
}
