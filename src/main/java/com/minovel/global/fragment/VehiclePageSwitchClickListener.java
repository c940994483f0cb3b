/*
 * Switches a VehicleFragment between recognition modes 1 and 2 on each tap. onClick builds a join
 * point from the static part prepared at class load and hands it to ClickFilterHook, which drops
 * the same click if it repeats within 500 ms. onClick_aroundBody0 swaps recogMode, sets the
 * matching tip text and shows a toast naming the new mode.
 */
package com.minovel.global.fragment;

import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

class VehiclePageSwitchClickListener implements View.OnClickListener {
    final VehicleFragment fragment;
    private static JoinPoint.StaticPart ajc_tjp_0 = null;

    static {
        // Runs before any onClick, so ajc_tjp_0 is set when the first click builds its join point.
        ajc$preClinit();
    }

    static final void onClick_aroundBody0(VehiclePageSwitchClickListener listener, View view, JoinPoint joinPoint) {
        // Only modes 1 and 2 swap; any other recogMode leaves the mode and tip unchanged and shows
        // no toast.
        if (listener.fragment.recogMode == 1) {
            listener.fragment.recogMode = 2;
            listener.fragment.tipText.setText("请将行驶证放入框内，即可自动扫描,当前是副页");
            ToastsKt.toast(listener.fragment.getActivity(), "当前扫描的是副页！");
        } else if (listener.fragment.recogMode == 2) {
            listener.fragment.recogMode = 1;
            listener.fragment.tipText.setText("请将行驶证放入框内，即可自动扫描,当前是正页");
            ToastsKt.toast(listener.fragment.getActivity(), "当前扫描的是正页！");
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VehicleFragment.java", VehiclePageSwitchClickListener.class);
        ajc_tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.minovel.global.fragment.VehiclePageSwitchClickListener", "android.view.View", "v", "", "void"), 154);
    }

    VehiclePageSwitchClickListener(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc_tjp_0, this, this, v);
        ClickFilterHook aspect = ClickFilterHook.aspectOf();
        aspect.clickFilterHook(new VehiclePageSwitchClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
