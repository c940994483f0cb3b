/*
 * Carries the activity, clicked view and join point that VinScanActivity.onClick packs, in that
 * order, so the click filter can later invoke handleClick through run.
 */
package com.minovel.vin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {

    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        View v = (View) state[1];
        VinScanActivity.handleClick((VinScanActivity) state[0], v, (JoinPoint) state[2]);
        return null;
    }
}
