/*
 * Around-closure that ClickFilterHook runs to proceed with a RepoQueryServiceOutStorageClick
 * click; state slots 0 to 2 hold listener, view and join point, as onClick packed them.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RepoQueryServiceOutStorageClickAjcClosure1(
        args: Array<Any?>?) :
        AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        RepoQueryServiceOutStorageClick.onClickAroundBody0(state[0] as RepoQueryServiceOutStorageClick, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
