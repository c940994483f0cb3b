/*
 * Replays a saved click for OutInventoryLossActivitySetNativeClick3. run casts state slots 0, 1
 * and 2 to that listener, the view and the join point, and calls its onClickAroundBody0.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 点击事件闭包，把保存的参数交给 onClickBody
 */
class NativeClickListener3Closure(os: Array<Any?>) : AroundClosure(os) {
    override fun run(objs: Array<Any?>?): Any? {
        // The objs argument is ignored, and the method always returns null.
        OutInventoryLossActivitySetNativeClick3.onClickAroundBody0(this.state[0] as OutInventoryLossActivitySetNativeClick3, this.state[1] as View?, this.state[2] as JoinPoint?)
        return null
    }
}
