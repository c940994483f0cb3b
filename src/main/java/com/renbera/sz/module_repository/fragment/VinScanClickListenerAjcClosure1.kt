package com.renbera.sz.module_repository.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class VinScanClickListenerAjcClosure1(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // 还原数据、参数
        // state holds the array built in onClick, in order: listener, view, join point. These
        // casts depend on that order.
        VinScanClickListener.onClick_aroundBody0(
            state[0] as VinScanClickListener, 
            state[1] as View?, 
            state[2] as JoinPoint?
        )
        return null
    }
}
