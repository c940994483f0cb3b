/*
 * Packs a projects click into AspectJ around advice, so that advice can later run the click body
 * through run.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

 class ProjectsClickClosure(arg0: Array<Any?>) : AroundClosure(arg0) {
     override fun run(arg: Array<Any?>): Any? {
            val obj = this.state
            // The state slots follow the arrayOf order built in onClick: listener, view, join
            // point.
            ProjectsClickListener.onClickBody(obj[0] as ProjectsClickListener, obj[1] as View, obj[2] as JoinPoint)
            return null
        }

 }
