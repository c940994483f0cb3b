/*
 * Toggles the camera flash for VinFragment when its flash icon is clicked. onClick does not run
 * the toggle directly: it builds a join point from the static part prepared once in the static
 * initializer, wraps the listener, view and join point in a VinFlashClickListenerAjcClosure1, and
 * passes that to ClickFilterHook's advice. The toggle in onClickAroundBody runs when that
 * closure's run is invoked.
 */
package com.minovel.global.fragment;

import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.module_ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

class VinFlashClickListener implements android.view.View.OnClickListener {
    final VinFragment fragment;

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VinFragment.java", VinFlashClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.minovel.global.fragment.VinFlashClickListener", "android.view.View", "v", "", "void"), 118);
    }

    VinFlashClickListener(VinFragment vinFragment) {
        this.fragment = vinFragment;
    }

    static final void onClickAroundBody(VinFlashClickListener listener, View view, JoinPoint joinPoint) {
        VinFragment vinFragment = listener.fragment;
        // The flag is flipped before the call so the requested mode and the icon follow the new
        // state.
        vinFragment.isOpenFlash = !vinFragment.isOpenFlash;
        if (listener.fragment.mCameraView.alterFlash(listener.fragment.isOpenFlash ? 3 : 2)) {
            listener.fragment.ivFlash.setBackgroundResource(listener.fragment.isOpenFlash ? R.drawable.scan_light_selected : R.drawable.scan_light_normal);
            return;
        }
        // alterFlash reported failure, so the flag is flipped back to match the unchanged flash
        // before the toast.
        vinFragment.isOpenFlash = !vinFragment.isOpenFlash;
        ToastsKt.toast(listener.fragment.getActivity(), "当前设备不支持闪光灯");
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickFilterHook.aspectOf().clickFilterHook(new VinFlashClickListenerAjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
