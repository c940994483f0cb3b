package com.renbera.sz.module_repository.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ClearFilterClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // 还原数据、参数
        // state holds the listener, view and join point, in that order. These casts depend on it.
        ClearFilterListener.onClickBody(
            state[0] as ClearFilterListener, 
            state[1] as View?, 
            state[2] as JoinPoint
        )
        return null
    }
}
