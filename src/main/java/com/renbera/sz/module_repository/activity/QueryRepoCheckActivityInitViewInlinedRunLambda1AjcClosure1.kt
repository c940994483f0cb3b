/*
 * Around closure that casts its state entries back to listener, view and join point, in the order
 * onClick stores them, and then runs the back-press body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryRepoCheckActivityInitViewInlinedRunLambda1AjcClosure1(
    os: Array<Any?>
) : AroundClosure(os) {

    public override fun run(args: Array<Any?>?): Any? {
        QueryRepoCheckActivityInitViewInlinedRunLambda1.onClick_aroundBody0(
            state[0] as QueryRepoCheckActivityInitViewInlinedRunLambda1,
            state[1] as View,
            state[2] as JoinPoint
        )
        // Returns null because the body returns nothing.
        return null
    }
}
