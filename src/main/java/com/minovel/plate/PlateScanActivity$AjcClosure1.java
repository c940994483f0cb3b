package com.minovel.plate;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlateScanActivity$AjcClosure1 extends AroundClosure {

	public PlateScanActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PlateScanActivity.onClick_aroundBody0((PlateScanActivity) state[0],(View) state[1],  (JoinPoint) state[2]);
		return null;
	}
}
