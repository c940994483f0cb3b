/*
 * Carries the listener, clicked view and join point packed by BackClickListener; run casts them by
 * position, calls the back action and returns null.
 */
package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] args){
        super(args);
    }
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        BackClickListener.onClick_aroundBody0((BackClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
