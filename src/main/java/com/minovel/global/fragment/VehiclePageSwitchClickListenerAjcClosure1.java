/*
 * Wraps a page-switch click for AspectJ around advice: run takes the listener, view and join point
 * from state, calls onClick_aroundBody0 and returns null.
 */
package com.minovel.global.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VehiclePageSwitchClickListenerAjcClosure1 extends AroundClosure {
public VehiclePageSwitchClickListenerAjcClosure1(Object[] args) {
super(args);
}

public Object run(Object[] args) {
Object[] state = this.state;
VehiclePageSwitchClickListener.onClick_aroundBody0((VehiclePageSwitchClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
return null;
}
}
