/*
 * Handles taps on the advisers field of CreateOrEditReservationActivity without doing the work
 * directly. onClick builds a join point and an AdvisersClickClosure and passes them to
 * ClickFilterHook's advice, which decides whether the closure runs. When it runs, onClickBody
 * opens a DoubleWheelDialog over the activity's uniGroups and advisiors. The chosen pair comes
 * back through AdvisersSelectListener.
 */
package com.renbera.sz.module_query.activity

import android.app.Activity
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

 class AdvisersClickListener(val activity: CreateOrEditReservationActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        //防抖
        val clickJoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(AdvisersClickClosure(arrayOf(this, it, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * This static description is shared by every instance and is filled once by the companion
         * init, before any onClick reads it.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("CreateOrEditReservationActivity.kt", AdvisersClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_query.activity.CreateOrEditReservationActivity\$queryAdvisers\$1", "android.view.View", "it", "", "void"), 642)
        }

        internal fun onClickBody(o: AdvisersClickListener, it: View, point: JoinPoint) {

                    // The activity must have loaded uniGroups and advisiors before a tap reaches
                    // here, because a null in either throws.
                    DoubleWheelDialog(o.activity as Activity, o.activity.uniGroups!!.toMutableList(), o.activity.advisiors!!)
                            .setSelectItemListener(AdvisersSelectListener(o))
                }

            }
}
