/*
 * Runs VehicleScanActivity.handleClick with the activity, view and join point held in its state,
 * in the order onClick packs them.
 */
package com.minovel.vehicle.activity;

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
        VehicleScanActivity.handleClick((VehicleScanActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
