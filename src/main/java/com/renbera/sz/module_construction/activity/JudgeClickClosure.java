package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class JudgeClickClosure extends AroundClosure {
    public JudgeClickClosure(Object[] args){
        super(args);
    }
    /**
     * Casts state by position, so JudgeClickListener must pack listener, view and join point in
     * that order.
     */
    @Override public Object run(Object[] args){
        Object[] state = (Object[]) this .state;
        JudgeClickListener.onClick_aroundBody0((JudgeClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
