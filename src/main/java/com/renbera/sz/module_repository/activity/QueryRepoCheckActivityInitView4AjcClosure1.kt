/*
 * Around closure that unpacks listener, view and join point from its state array, in that order,
 * and runs InitView4's body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryRepoCheckActivityInitView4AjcClosure1(
    os: Array<Any?>
) : AroundClosure(os) {

    public override fun run(args: Array<Any?>?): Any? {
        QueryRepoCheckActivityInitView4.onClick_aroundBody0(
            state[0] as QueryRepoCheckActivityInitView4,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Returns null because the body returns nothing.
        return null
    }
}
