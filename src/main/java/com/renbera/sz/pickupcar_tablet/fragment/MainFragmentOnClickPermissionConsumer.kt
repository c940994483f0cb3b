/*
 * Handles one RxPermissions result for the OCR entry: when granted, it opens /Ocr/GlobalOcr for a
 * result with request code GlobalKey.GLOBAL_OCR, so the result comes back to the fragment's
 * activity.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

internal class MainFragmentOnClickPermissionConsumer<T>(fragment: MainFragment) : Consumer<Permission> {
    override fun accept(t: Permission) {
        if (t.granted) {
            ARouter.getInstance()
                .build("/Ocr/GlobalOcr")
                .navigation(fragment.activity, GlobalKey.GLOBAL_OCR)
        } else {
            // Any denial lands here, and nothing opens.
            showToast(fragment, "未授予权限，请授予后重试")
        }
    }

    private val fragment: MainFragment

    init {
        this.fragment = fragment
    }
}
