/*
 * Holds the listener, view and join point from ReportDetailClickListener; run casts them by
 * position, starts the detail screen and returns null.
 */
package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class ReportDetailClickClosure extends AroundClosure {
    public ReportDetailClickClosure(Object[] args){
        super(args);
    }
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        ReportDetailClickListener.onClick_aroundBody0((ReportDetailClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
