/*
 * Handles the save tap on CreateOrEditReservationActivity. onClick hands a join point and a
 * SaveReservationClickClosure to ClickFilterHook's advice instead of saving directly. When that
 * advice runs the closure, onClickBody uses the activity's type to choose between creating and
 * editing the reservation.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SaveReservationClickListener(private val activity: CreateOrEditReservationActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        //防抖
        val clickJoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(SaveReservationClickClosure(arrayOf(this, it, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * This static description is set once when the companion initialises and reused for every
         * click's join point.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("CreateOrEditReservationActivity.kt", SaveReservationClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_query.activity.CreateOrEditReservationActivity\$initData\$1", "android.view.View", "it", "", "void"), 132)
        }

        internal fun onClickBody(o: SaveReservationClickListener, it: View, point: JoinPoint) {

            // For example, type 0 calls createReservation and type 1 calls editReservation, while
            // any other value makes the click do nothing.
            when (o.activity.type) {
                0 -> o.activity.createReservation()
                1 -> o.activity.editReservation()
            }

        }
    }
}
