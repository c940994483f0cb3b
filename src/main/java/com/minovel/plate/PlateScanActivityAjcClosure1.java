/*
 * Runs PlateScanActivity.onClick_aroundBody0 when the around advice proceeds; the state array is
 * cast as activity, view and join point, so its creator must keep that order.
 */
package com.minovel.plate;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlateScanActivityAjcClosure1 extends AroundClosure {

	public PlateScanActivityAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PlateScanActivity.onClick_aroundBody0((PlateScanActivity) state[0],(View) state[1],  (JoinPoint) state[2]);
		return null;
	}
}
