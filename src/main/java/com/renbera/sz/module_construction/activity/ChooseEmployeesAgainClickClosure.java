package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class ChooseEmployeesAgainClickClosure extends AroundClosure {
    public ChooseEmployeesAgainClickClosure(Object[] args){
        super(args);
    }
    /**
     * Casts state by position: listener, view, then join point, as
     * ChooseEmployeesAgainClickListener.onClick packs them.
     */
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        ChooseEmployeesAgainClickListener.onClick_aroundBody0((ChooseEmployeesAgainClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
