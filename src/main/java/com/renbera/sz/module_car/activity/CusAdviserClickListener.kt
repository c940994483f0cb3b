/*
 * Shows the adviser picker for the customer edit screen. A click does not open the dialog
 * directly. onClick packs the listener, the view and a join point into a CusAdviserClickClosure
 * and passes it to ClickFilterHook. onClickBody holds the work: it opens a DoubleWheelDialog, and
 * the pick goes to CusAdviserSelectListener.
 */
package com.renbera.sz.module_car.activity

import android.view.View

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.view.DoubleWheelDialog

import kotlin.jvm.internal.Ref

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CusAdviserClickListener(val activity: CarEditCustomerActivity, val uniGroups: Ref.ObjectRef<Set<String>>) : View.OnClickListener {
    companion object {
        /**
         * Set once when the companion is initialised; onClick reads it for every join point it
         * makes.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("CarEditCustomerActivity.kt", CusAdviserClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarEditCustomerActivity\$queryAdvisers\$1", "android.view.View", "it", "", "void"), 210)
        }

        init {
            preClinit()
        }

        @JvmStatic
        fun onClickBody(target: CusAdviserClickListener, it: View?, joinPoint: JoinPoint?) {
            // uniGroups.element is read at click time, so a set replaced after construction is the
            // one used; advisiors must be non-null here or !! throws.
            DoubleWheelDialog(target.activity, target.uniGroups.element.toMutableList(), target.activity.advisiors!!).setSelectItemListener(CusAdviserSelectListener(target))
        }

    }

    // The click body runs through ClickFilterHook
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(CusAdviserClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
