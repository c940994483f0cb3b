/*
 * Handles taps on the reservation-project field of CreateOrEditReservationActivity. onClick wraps
 * the call in a join point and a ProjectsClickClosure and hands both to ClickFilterHook's advice,
 * which decides whether the body runs. onClickBody then opens a SingleWheelDialog over the
 * activity's projectStrs, passing it the resPro text. ProjectsSelectListener writes the pick back
 * into that same view.
 */
package com.renbera.sz.module_query.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ProjectsClickListener(val activity: CreateOrEditReservationActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        //防抖
        val clickJoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(ProjectsClickClosure(arrayOf(this, it, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * This is set once in the companion init and shared by every instance, so it is filled
         * before any onClick builds a join point from it.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("CreateOrEditReservationActivity.kt", ProjectsClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_query.activity.CreateOrEditReservationActivity\$queryReservationProjects\$1", "android.view.View", "it", "", "void"), 680)
        }

        internal fun onClickBody(o: ProjectsClickListener, it: View, point: JoinPoint) {

                    // The text already in resPro is read and trimmed before it goes to the dialog,
                    // so surrounding whitespace is not passed on.
                    val selected = o.activity.findViewById<TextView>(R.id.resPro).text.toString()
                    // projectStrs must be loaded before a tap reaches here, because null throws.
                    SingleWheelDialog(o.activity as Activity, o.activity.projectStrs!!, selected.trim())
                            .setSelectItemListener(ProjectsSelectListener(o))
                }



            }
}
