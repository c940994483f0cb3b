/*
 * Switches the customer edit screen to an individual customer. onClick puts the listener, the view
 * and a join point in a CusIndividualClickClosure and passes it to ClickFilterHook. onClickBody
 * does the switch: it checks the individual option, unchecks the company one, sets cusType to 1
 * and hides the company section.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CusIndividualClickListener(val activity: CarEditCustomerActivity) : View.OnClickListener {
    companion object {
        /**
         * Built once in the companion's init block before any click; onClick needs it to make each
         * join point.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("CarEditCustomerActivity.kt", CusIndividualClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarEditCustomerActivity\$setData\$3", "android.view.View", "it", "", "void"), 362)
        }

        init {
            preClinit()
        }

        @JvmStatic
        fun onClickBody(target: CusIndividualClickListener, it: View?, joinPoint: JoinPoint?) {
            // Inside run, findViewById searches the activity's layout; an id absent from it gives
            // null and the next call on that view throws.
            target.activity.run {
                findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.company).setImageResource(R.drawable.unchecked_bg)
                cusType = 1
                findViewById<RelativeLayout>(R.id.companyLayout).visibility = View.GONE
            }
        }

    }

    // The click body runs through ClickFilterHook
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(CusIndividualClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
