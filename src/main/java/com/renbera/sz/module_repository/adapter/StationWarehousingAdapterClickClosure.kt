/*
 * Wraps a click's listener, view and join point so ClickFilterHook can later run the real click
 * body.
 */
package com.renbera.sz.module_repository.adapter

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class StationWarehousingAdapterClickClosure : AroundClosure {
    constructor(params: Array<Any?>) : super(params) {
    }

    /**
     * The args parameter is ignored. State is read as listener, view and join point, the same
     * order onClick packs them in.
     */
    override fun run(args: Array<Any?>): Any? {
        StationWarehousingAdapterClickListener.onClickAroundBody0(
            state[0] as StationWarehousingAdapterClickListener,
            state[1] as View,
            state[2] as JoinPoint)
        return null
    }
}
