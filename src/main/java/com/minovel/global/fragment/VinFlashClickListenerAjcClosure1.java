/*
 * Carries the listener, clicked view and join point captured by onClick, and when run calls
 * onClickAroundBody with them in that order, returning null.
 */
package com.minovel.global.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VinFlashClickListenerAjcClosure1 extends AroundClosure {
    public VinFlashClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VinFlashClickListener.onClickAroundBody((VinFlashClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
