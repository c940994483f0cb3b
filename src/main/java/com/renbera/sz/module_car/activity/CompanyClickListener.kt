/*
 * Switches the customer edit screen to the company option on click. onClick never runs that logic
 * itself: it builds a join point and wraps it with itself and the view in a CompanyClickClosure
 * for ClickFilterHook, and onClickBody runs only when that closure's run is called.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CompanyClickListener(val activity: CarEditCustomerActivity) : View.OnClickListener {
    companion object {
        /**
         * Shared by every instance; preClinit sets it once when the companion initializes, before
         * any onClick reads it.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("CarEditCustomerActivity.kt", CompanyClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarEditCustomerActivity\$setData\$4", "android.view.View", "it", "", "void"), 368)
        }

        init {
            preClinit()
        }

        @JvmStatic
        fun onClickBody(target: CompanyClickListener, it: View?, joinPoint: JoinPoint?) {
            // Checks company, unchecks individual, sets cusType to 2 and shows companyLayout;
            // joinPoint is not used here.
            target.activity.run {
                findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.unchecked_bg)
                findViewById<ImageView>(R.id.company).setImageResource(R.drawable.checked_bg)
                cusType = 2
                findViewById<RelativeLayout>(R.id.companyLayout).visibility = View.VISIBLE
            }
        }

    }

    // The click body runs through ClickFilterHook
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        // The array order must match the casts in CompanyClickClosure.run: listener, view, then
        // join point.
        ClickFilterHook.aspectOf().clickFilterHook(CompanyClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
