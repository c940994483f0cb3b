/*
 * Packs an advisers click into AspectJ around advice, so that advice can later run the real click
 * body through run.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

 class AdvisersClickClosure(arg0: Array<Any?>) : AroundClosure(arg0) {
     override fun run(arg: Array<Any?>): Any? {
            val obj = this.state
            // The state slots follow the arrayOf order built in onClick: listener, view, join
            // point.
            AdvisersClickListener.onClickBody(obj[0] as AdvisersClickListener, obj[1] as View, obj[2] as JoinPoint)
            return null
        }

 }
