/*
 * Opens SignNameActivity for a result from PickOrderActivity. onClick wraps itself, the view and a
 * join point in SignNameClickAjcClosure1 for ClickFilterHook. onClick_aroundBody0 starts the
 * screen when the closure runs; the static join-point part is built once in the companion init.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.SIGN_NAME
import com.renbera.sz.module_order.common.activity.SignNameActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//客户签字
class SignNameClick(private val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order of listener, view and join point must match the casts in
        // SignNameClickAjcClosure1.run.
        hook.clickFilterHook(SignNameClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", SignNameClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.SignNameClick",
                    "android.view.View", "it", "", "void"), 246)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: SignNameClick, view: View?, point: JoinPoint) {
            val intent = Intent(click.activity, SignNameActivity::class.java)
            // No extras are sent; the signature result returns to the activity's onActivityResult
            // under request code SIGN_NAME.
            click.activity.startActivityForResult(intent, SIGN_NAME)
        }
    }
}
