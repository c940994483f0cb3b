/*
 * Click handler that requests camera and storage permissions together. When they are granted, it
 * opens PlateScanActivity for a result with request code GlobalKey.MAIN_SCAN_PLATE; otherwise it
 * shows a toast.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import com.minovel.plate.PlateScanActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey

//OrderFragment中的lazyLoad中的操作4
internal class OrderFragmentLazyLoad4(private val fragment: OrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requestEachCombined emits one combined result, so granted is true only when all three
        // are granted.
        fragment.rxPermissions.requestEachCombined(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe { permission ->
                if (permission.granted) {
                    val intent = Intent(fragment.activity, PlateScanActivity()::class.java)
                    fragment.startActivityForResult(
                        intent,
                        GlobalKey.MAIN_SCAN_PLATE
                    )
                } else {
                    // Shown when any of the three permissions is refused.
                    fragment.showToast("未授予权限，请授予后重试")
                }
            }
    }

}
