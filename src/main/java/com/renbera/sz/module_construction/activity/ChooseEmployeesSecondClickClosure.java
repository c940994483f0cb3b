package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class ChooseEmployeesSecondClickClosure extends AroundClosure {
    public ChooseEmployeesSecondClickClosure(Object[] args){
        super(args);
    }
    /**
     * Casts state by position: listener, view, then join point, as
     * ChooseEmployeesSecondClickListener.onClick packs them.
     */
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        ChooseEmployeesSecondClickListener.onClick_aroundBody0((ChooseEmployeesSecondClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
