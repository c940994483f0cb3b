/*
 * Toggles a VehicleFragment's camera flash on each tap. onClick builds a join point from the
 * static part made at class load and hands it, with this listener and the view, to
 * ClickFilterHook, which drops the same click if it repeats within 500 ms. onClick_aroundBody0
 * flips the fragment's isOpenFlash and asks mCameraView to switch. If the switch is refused it
 * restores the flag and shows a toast; otherwise it updates the button image.
 */
package com.minovel.global.fragment;

import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.module_ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

class VehicleFlashClickListener implements View.OnClickListener {
    final VehicleFragment fragment;
    private static JoinPoint.StaticPart ajc_tjp_0 = null;

    static {
        ajc$preClinit();
    }

    static final void onClick_aroundBody0(VehicleFlashClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.isOpenFlash = !listener.fragment.isOpenFlash;
        // The new state picks the value passed: 3 when turning on, 2 when turning off.
        boolean success = listener.fragment.mCameraView.alterFlash(listener.fragment.isOpenFlash ? 3 : 2);

        if (!success) {
            // Flips the flag back so it still matches the flash after a refused switch.
            listener.fragment.isOpenFlash = !listener.fragment.isOpenFlash;
            ToastsKt.toast(listener.fragment.getActivity(), "当前设备不支持闪光灯");
        } else {
            listener.fragment.ivFlash.setBackgroundResource(listener.fragment.isOpenFlash ? R.drawable.scan_light_selected : R.drawable.scan_light_normal);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VehicleFragment.java", VehicleFlashClickListener.class);
        ajc_tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.minovel.global.fragment.VehicleFlashClickListener", "android.view.View", "v", "", "void"), 141);
    }

    VehicleFlashClickListener(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc_tjp_0, this, this, v);
        ClickFilterHook aspect = ClickFilterHook.aspectOf();
        aspect.clickFilterHook(new VehicleFlashClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
