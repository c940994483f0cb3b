/*
 * Holds the flash listener, the clicked view and its join point so that run can later pass all
 * three to FlashClickListener.handleClick, always returning null.
 */
package com.minovel.global.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FlashClickClosure extends AroundClosure {
    public FlashClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        FlashClickListener.handleClick((FlashClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
