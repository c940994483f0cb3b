/*
 * Holds the listener, the clicked view and the join point in its state array, and when run passes
 * them in that order to SortItemClickListener.onClick_aroundBody0. The args given to run are
 * ignored and it returns null.
 */
package com.renbera.sz.pickupcar_tablet.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SortItemClickListenerAjcClosure1 extends AroundClosure {
    public SortItemClickListenerAjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SortItemClickListener.onClick_aroundBody0((SortItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
