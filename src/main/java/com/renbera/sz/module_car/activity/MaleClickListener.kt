/*
 * Selects male on the customer edit screen. onClick packs itself, the view and a new join point
 * into a MaleClickClosure and hands it to ClickFilterHook. onClickBody only runs through that
 * closure's run, and it updates the two sex images together with the activity's sex field.
 */
package com.renbera.sz.module_car.activity

import android.view.View
import android.widget.ImageView

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_car.R

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MaleClickListener(val activity: CarEditCustomerActivity) : View.OnClickListener {
    companion object {
        /**
         * Set once by preClinit during companion initialization.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun preClinit() {
            val factory = Factory("CarEditCustomerActivity.kt", MaleClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_car.activity.CarEditCustomerActivity\$setData\$1", "android.view.View", "it", "", "void"), 351)
        }

        init {
            preClinit()
        }

        @JvmStatic
        fun onClickBody(target: MaleClickListener, it: View?, joinPoint: JoinPoint?) {
            // Swaps the checked image to male and sets sex to 1, the opposite of
            // FemaleClickListener's 0.
            target.activity.run {
                findViewById<ImageView>(R.id.male).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.female).setImageResource(R.drawable.unchecked_bg)
                sex = 1
            }
        }

    }

    // The click body runs through ClickFilterHook
    override fun onClick(it: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        // The array order must match the casts in MaleClickClosure.run.
        ClickFilterHook.aspectOf().clickFilterHook(MaleClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
