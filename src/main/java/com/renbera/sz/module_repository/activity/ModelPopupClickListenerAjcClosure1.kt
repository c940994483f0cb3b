/*
 * Holds the ModelPopupClickListener, the clicked view and a join point so that ClickFilterHook can
 * later run the popup click body. run returns null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ModelPopupClickListenerAjcClosure1(state: Array<Any?>) : AroundClosure(state) {

   override fun run(args: Array<Any?>?) :Any?{
        val closureState = this.state
        // The order of the casts must match the array built in onClick.
        ModelPopupClickListener.onClick_aroundBody0(closureState[0] as ModelPopupClickListener,closureState[1] as View, closureState[2] as JoinPoint)
        return  null
    }
}
