package com.renbera.sz.module_construction.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class SetJudgeClickClosure extends AroundClosure {
    public SetJudgeClickClosure(Object[] args){
        super(args);
    }
    /**
     * Casts state by position, so SetJudgeClickListener must pack listener, view and join point in
     * that order.
     */
    @Override public Object run(Object[] args){
        Object[] state = this .state;
        SetJudgeClickListener.onClick_aroundBody0((SetJudgeClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
