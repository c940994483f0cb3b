/*
 * Holds the listener, the clicked view and the join point in its state array. When run, it passes
 * them in that order to SortCheckToggleClickListener.onClick_aroundBody0, ignores the args it is
 * given and returns null.
 */
package com.renbera.sz.pickupcar_tablet.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SortCheckToggleClickListenerAjcClosure1 extends AroundClosure {
    public SortCheckToggleClickListenerAjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SortCheckToggleClickListener.onClick_aroundBody0((SortCheckToggleClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
