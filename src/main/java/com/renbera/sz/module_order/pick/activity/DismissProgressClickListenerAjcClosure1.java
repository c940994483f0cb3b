/*
 * Keeps the listener, view and join point from its constructor. When the advice proceeds, it
 * passes them in that order to DismissProgressClickListener's onClick_aroundBody0 and returns
 * null.
 */
package com.renbera.sz.module_order.pick.activity;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissProgressClickListenerAjcClosure1 extends AroundClosure {
  public DismissProgressClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    DismissProgressClickListener.onClick_aroundBody0((DismissProgressClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
