package com.minovel.global.fragment;

import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;
import com.renbera.sz.module_ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.anko.ToastsKt;

class VinFragment$1 implements android.view.View.OnClickListener {
    final VinFragment this$0;

    /**
     * Built once at class load. The signature strings describe onClick(View).
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VinFragment.java", VinFragment$1.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.minovel.global.fragment.VinFragment$1", "android.view.View", "v", "", "void"), 118);
    }

    VinFragment$1(VinFragment vinFragment) {
        this.this$0 = vinFragment;
    }

    /**
     * Toggles the flag first. The icon changes only when alterFlash returns true: 3 when the flag
     * is on, 2 when off. Otherwise a toast is shown.
     */
    static final void onClickAroundBody(VinFragment$1 vinFragment$1, View view, JoinPoint joinPoint) {
        VinFragment vinFragment = vinFragment$1.this$0;
        vinFragment.isOpenFlash = !vinFragment.isOpenFlash;
        if (vinFragment$1.this$0.mCameraView.alterFlash(vinFragment$1.this$0.isOpenFlash ? 3 : 2)) {
            vinFragment$1.this$0.ivFlash.setBackgroundResource(vinFragment$1.this$0.isOpenFlash ? R.drawable.scan_light_selected : R.drawable.scan_light_normal);
            return;
        }
        vinFragment.isOpenFlash = !vinFragment.isOpenFlash;
        ToastsKt.toast(vinFragment$1.this$0.getActivity(), "当前设备不支持闪光灯");
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        // The body runs only through the closure, so whether a click takes effect is decided by
        // ClickFilterHook's advice.
        ClickFilterHook.aspectOf().clickFilterHook(new VinFragment$1$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
    }
}
