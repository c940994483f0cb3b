/*
 * Holds the listener, view and join point from HybridClickListener; run casts them by position,
 * calls the hybrid navigation and returns null.
 */
package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class HybridClickClosure extends AroundClosure {
    public HybridClickClosure(Object[] args){
        super(args);
    }
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        HybridClickListener.onClick_aroundBody0((HybridClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
