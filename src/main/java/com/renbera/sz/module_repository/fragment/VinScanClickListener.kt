/*
 * Handles the VIN scan tap in KuaizhunGoodsFragment. onClick hands a
 * VinScanClickListenerAjcClosure1 holding the listener, view and join point to ClickFilterHook.
 * When the closure runs, onClick_aroundBody0 asks for camera and storage access and passes the
 * outcome to VinScanPermissionConsumer.
 */
package com.renbera.sz.module_repository.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.tbruyelle.rxpermissions2.Permission
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VinScanClickListener(val fragment: KuaizhunGoodsFragment):View.OnClickListener{
    override fun onClick(v: View?) {
        // 交由点击过滤切面执行点击逻辑
        val point = Factory.makeJP(staticPart, this, this, v)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, v, point)
        hook.clickFilterHook(VinScanClickListenerAjcClosure1(args)
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("KuaizhunGoodsFragment.kt", VinScanClickListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.fragment.VinScanClickListener",
                    "android.view.View", "it", "", "void"), 197)
        }

        @SuppressLint("CheckResult")
        @JvmStatic
        fun onClick_aroundBody0(listener: VinScanClickListener, view: View?, point: JoinPoint?) {
            // requestEachCombined emits one Permission for all three, which counts as granted only
            // if every one is granted. The returned subscription is not kept, which is why
            // CheckResult is suppressed.
            listener.fragment.rxPermissions.requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .subscribe(VinScanPermissionConsumer<Permission>(listener))
        }
    }
}
