/*
 * Holds a CustomerDialogCancelClickListener, a view and a join point in its state array. When the
 * advice runs it, it copies the array to a local, passes the three items in that order to the
 * listener's onClick_aroundBody0, and returns null.
 */
package com.renbera.sz.module_order.pick.activity;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerDialogCancelClickListenerAjcClosure1 extends AroundClosure {
  public CustomerDialogCancelClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    CustomerDialogCancelClickListener.onClick_aroundBody0((CustomerDialogCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
