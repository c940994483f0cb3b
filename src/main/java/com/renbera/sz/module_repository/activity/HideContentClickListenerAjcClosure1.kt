/*
 * Holds a HideContentClickListener, the clicked view and a join point so that ClickFilterHook can
 * later run the hide body.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class HideContentClickListenerAjcClosure1(state: Array<Any?>) : AroundClosure(state) {

   override fun run(args: Array<Any?>?) :Any?{
        val closureState = this.state
        // The casts by index assume the array order built in onClick.
        HideContentClickListener.onClick_aroundBody0(closureState[0] as HideContentClickListener,closureState[1] as View, closureState[2] as JoinPoint)
        return  null
    }
}
