/*
 * Replays a click saved by SelectTimeClickListener.onClick: run casts state slots 0, 1 and 2 and
 * calls onClickBody.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 点击事件闭包，把保存的参数交给 onClickBody
 */
class SelectTimeClickListenerClosure(os: Array<Any?>) : AroundClosure(os) {
    override fun run(objs: Array<Any?>?): Any? {
        // The objs argument is ignored, and the result is always null.
        SelectTimeClickListener.onClickBody(this.state[0] as SelectTimeClickListener, this.state[1] as View?, this.state[2] as JoinPoint?)
        return null
    }
}
