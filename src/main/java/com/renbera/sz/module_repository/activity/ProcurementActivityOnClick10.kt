/*
 * Click handler that dismisses the activity's customProcess, if any, then calls getShowInvoice;
 * the static onClick_aroundBody0 in the companion makes the same two calls through the listener it
 * is given.
 */
package com.renbera.sz.module_repository.activity

import org.aspectj.lang.JoinPoint
import android.view.View

internal class ProcurementActivityOnClick10 constructor(private val activity: ProcurementActivity):View.OnClickListener{

    override fun onClick(v: View) {
        activity.customProcess?.dismiss()
        activity.getShowInvoice()
    }

    companion object {
        /**
         * The click body the AspectJ closure runs.
         */
        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityOnClick10, it: View?, point: JoinPoint) {
            listener.activity.customProcess?.dismiss()
            listener.activity.getShowInvoice()
        }
    }
}
