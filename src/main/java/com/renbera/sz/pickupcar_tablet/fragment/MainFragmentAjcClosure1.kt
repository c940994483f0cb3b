/*
 * Casts state entries 0, 1 and 2 to MainFragment, View and JoinPoint and runs
 * MainFragment.onClick_aroundBody0 with them; the run args are ignored, and null is returned.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MainFragmentAjcClosure1(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        val fragment = state[0] as MainFragment
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        MainFragment.onClick_aroundBody0(fragment, view, joinPoint)
        return null
    }
}
