/*
 * Replays a captured model popup click by passing state slots 0 to 2 to
 * ModelPopupWindowOnClick.onClickAroundBody0; the non-null casts throw if the view or join point
 * slot is null.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class QueryInStorageActivityInitModelPopupWindow6AjcClosure1(`object`: Array<Any?>) : AroundClosure(`object`) {
    override fun run(`object`: Array<Any?>): Any? {
        ModelPopupWindowOnClick.onClickAroundBody0(state[0] as ModelPopupWindowOnClick,
                state[1] as View, state[2] as JoinPoint)
        return null
    }
}
