/*
 * Keeps the listener, view and join point from its constructor. When the advice proceeds, it
 * passes them in that order to RequestWeChatQrClickListener's onClick_aroundBody0 and returns
 * null.
 */
package com.renbera.sz.module_order.pick.activity;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RequestWeChatQrClickListenerAjcClosure1 extends AroundClosure {
  public RequestWeChatQrClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    RequestWeChatQrClickListener.onClick_aroundBody0((RequestWeChatQrClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
