/*
 * Holds the listener, view and join point packed by ChooseEmployeesClickListener; run casts them
 * by position, calls the picker launch and returns null.
 */
package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class ChooseEmployeesClickClosure extends AroundClosure {
    public ChooseEmployeesClickClosure(Object[] args){
        super(args);
    }
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        ChooseEmployeesClickListener.onClick_aroundBody0((ChooseEmployeesClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
