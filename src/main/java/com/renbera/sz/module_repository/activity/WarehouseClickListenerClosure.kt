/*
 * Replays a click saved by WarehouseClickListener.onClick: run casts state slots 0, 1 and 2 and
 * calls onClickBody.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 点击事件闭包，把保存的参数交给 onClickBody
 */
class WarehouseClickListenerClosure(os: Array<Any?>) : AroundClosure(os) {
    override fun run(objs: Array<Any?>?): Any? {
        // objs is ignored. The casts rely on the array order fixed in onClick.
        WarehouseClickListener.onClickBody(this.state[0] as WarehouseClickListener, this.state[1] as View?, this.state[2] as JoinPoint?)
        return null
    }
}
