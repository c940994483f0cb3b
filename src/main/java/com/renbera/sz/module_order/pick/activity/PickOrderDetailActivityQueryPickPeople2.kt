/*
 * Click listener that shows the fixed no-employees message through the activity's showMsg. onClick
 * only turns the static part tjp0 into a join point and passes a closure to ClickFilterHook, so
 * the message appears only if the hook runs that closure. tjp0 is built in the companion init
 * during class initialization, so it exists before the first click.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 未添加员工时的提示
 */
internal class PickOrderDetailActivityQueryPickPeople2 internal constructor(private val activity: PickOrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val inlinedLambdaFactoryJP: JoinPoint = Factory.makeJP(tjp0, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(PickOrderDetailActivityQueryPickPeople2AjcClosure1(arrayOf<Any?>(this, view, inlinedLambdaFactoryJP)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0:JoinPoint.StaticPart? = null

        init {
            val factory= Factory("PickOrderDetailActivity.kt", PickOrderDetailActivityQueryPickPeople2::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryPickPeople\$2", "android.view.View", "it", "", "void"), 1249)
        }

        /**
         * The view and join point arguments are accepted but not read.
         */
        internal fun onClickBody(listener: PickOrderDetailActivityQueryPickPeople2, view: View?, inlinedLambdaFactoryJP:JoinPoint) {
            listener.activity.showMsg("未添加员工，请前往PC端添加")
        }
    }
}
