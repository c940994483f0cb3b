/*
 * Handles the return tap on the reservation screen. onClick wraps itself, the view and a join
 * point built from the shared static part into ReservationReturnClickClosure and passes it to
 * ClickFilterHook. The closure's run then calls onClickBody, which clears the chosen car on the
 * activity, navigates by type and finishes the screen.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ReservationReturnClickListener(private val activity: CreateOrEditReservationActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        //防抖
        val clickJoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        // The body runs only if ClickFilterHook lets this click through.
        ClickFilterHook.aspectOf().clickFilterHook(ReservationReturnClickClosure(arrayOf(this, it, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * Set once by preClinit when the companion loads, before any onClick reads it.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("CreateOrEditReservationActivity.kt", ReservationReturnClickListener::class.java)
            // Describes an execution of a void onClick(View it) on the named type, tagged with
            // position 97 of CreateOrEditReservationActivity.kt.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_query.activity.CreateOrEditReservationActivity\$initView\$1", "android.view.View", "it", "", "void"), 97)
        }

        internal fun onClickBody(o: ReservationReturnClickListener, it: View, point: JoinPoint) {

            // Car name fields are reset to empty and their ids to 0 before leaving the screen.
            o.activity.CAR_BRAND_NAME = ""
            o.activity.CAR_SERIES = ""
            o.activity.CAR_YEAR = ""
            o.activity.CAR_MODEL = ""

            o.activity.BRAND_ID = 0
            o.activity.CARLINE_ID = 0
            o.activity.MODEL_ID = 0

            if (o.activity.type == 0) {
                ARouter.getInstance().build("/Query/Reservation").navigation()
            } else if (o.activity.type == 1) {
                ARouter.getInstance().build("/Todo/TodoReservation").withInt("id", o.activity.id_2).navigation()
            }

            // Runs for every type, after any navigation has started.
            o.activity.finish()
        }


    }
}
