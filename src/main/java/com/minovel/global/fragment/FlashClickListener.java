/*
 * Toggles the camera flash when the flash button is clicked. onClick does not toggle directly: it
 * packs the listener, the view and a join point into a FlashClickClosure and hands that to
 * ClickFilterHook.clickFilterHook, and the closure's run calls handleClick. The static join-point
 * part is built once when the class loads. handleClick flips the owner fragment's isOpenFlash,
 * asks its camera view to apply it, and then either updates the button image or reverts the flag.
 */
package com.minovel.global.fragment;

import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.module_ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

class FlashClickListener implements View.OnClickListener {
    final PlateFragment owner;

    FlashClickListener(PlateFragment owner) {
        this.owner = owner;
    }
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PlateFragment.java", FlashClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.minovel.global.fragment.PlateFragment$1", "android.view.View", "v", "", "void"), 134);
    }

    static final void handleClick(FlashClickListener listener, View view, JoinPoint point) {

            PlateFragment fragment = listener.owner;
            fragment.isOpenFlash = !listener.owner.isOpenFlash;
            // 3 turns the flash on, 2 turns it off
            if(listener.owner.mCameraView.alterFlash(listener.owner.isOpenFlash ? 3 : 2)) {
                listener.owner.ivFlash.setBackgroundResource(listener.owner.isOpenFlash?R.drawable.scan_light_selected:R.drawable.scan_light_normal);

            } else {
                // Flip the flag back so that isOpenFlash still matches the real flash state when
                // the camera refuses the change; the button image is left as it was.
                fragment.isOpenFlash = !fragment.isOpenFlash;
                ToastsKt.toast(listener.owner.getActivity(), "当前设备不支持闪光灯");
            }

    }

    @Override
    public void onClick(View view) {
        // A new join point is built for each click, from the shared static part plus this listener
        // and the clicked view.
        final JoinPoint joinPoint = Factory.makeJP(FlashClickListener.joinPoint, this, this, view);
        final ClickFilterHook hook = ClickFilterHook.aspectOf();
        final Object[] args = { this, view, joinPoint };
        hook.clickFilterHook(new FlashClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
