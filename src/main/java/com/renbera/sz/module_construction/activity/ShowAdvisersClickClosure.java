/*
 * Holds the listener, view and join point from ShowAdvisersClickListener; run casts them by
 * position, calls the adviser action and returns null.
 */
package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class ShowAdvisersClickClosure extends AroundClosure {
    public ShowAdvisersClickClosure(Object[] args){
        super(args);
    }
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        ShowAdvisersClickListener.onClick_aroundBody0((ShowAdvisersClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
