/*
 * Click listener that opens MultipleSelectActivity to choose items in the car. onClick only hands
 * a closure to ClickFilterHook, and onClickBody does the work once that hook runs it. objs is a
 * shared holder read when the click happens. Its element must be a List that is also Serializable,
 * because the body casts it to both.
 */
package com.renbera.sz.module_order.pick.activity

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.SELECT_CAR_OBJS
import com.renbera.sz.module_order.common.activity.MultipleSelectActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 选择车内物品
 */

internal class PickOrderDetailActivityQueryWithCarObjs1 internal constructor(private val activity: PickOrderDetailActivity, private val objs: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        val inlinedLambdaFactoryJP: JoinPoint = Factory.makeJP(tjp0, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(PickOrderDetailActivityQueryWithCarObjs1AjcClosure1(arrayOf<Any?>(this, view, inlinedLambdaFactoryJP)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0:JoinPoint.StaticPart? = null

        init {
            val factory= Factory("PickOrderDetailActivity.kt", PickOrderDetailActivityQueryWithCarObjs1::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$queryWithCarObjs\$1", "android.view.View", "it", "", "void"), 790)
        }

        internal fun onClickBody(listener: PickOrderDetailActivityQueryWithCarObjs1, view: View?, inlinedLambdaFactoryJP:JoinPoint) {
            // A null or empty list makes the click do nothing. For example, a list of three items
            // passes and opens the picker.
            if (listener.objs.element != null && (listener.objs.element as List<*>).size > 0) {
                // tempObjs is created empty only when it is null, so the extra is never null. The
                // same list on the activity is reused on later clicks.
                if (listener.activity.tempObjs == null) {
                    listener.activity.tempObjs = ArrayList()
                }
                val intent=Intent(listener.activity, MultipleSelectActivity::class.java)
                intent.putExtra("inCarObj", listener.objs.element as Serializable)
                intent.putExtra("tempObjs", listener.activity.tempObjs as Serializable)
                // The chosen result returns to the activity's onActivityResult with request code
                // SELECT_CAR_OBJS.
                listener.activity.startActivityForResult(intent, SELECT_CAR_OBJS)
            }
        }
    }
}
