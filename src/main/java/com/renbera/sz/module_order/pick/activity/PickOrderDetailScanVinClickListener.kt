/*
 * Starts VIN scanning by requesting camera and storage permissions through the activity's
 * rxPermissions. The result goes to PickOrderDetailScanVinPermissionConsumer. onClick only builds
 * a JoinPoint and a PickOrderDetailScanVinClickListenerAjcClosure1 for ClickFilterHook, and the
 * request is made in onClick_aroundBody0 when that closure runs.
 */
package com.renbera.sz.module_order.pick.activity

import android.Manifest
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * activity is a public val so that the permission consumer can reach it through its owner.
 */
internal class PickOrderDetailScanVinClickListener constructor(val activity: PickOrderDetailActivity):
    View.OnClickListener {

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(PickOrderDetailScanVinClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailScanVinClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailScanVinClickListener", "android.view.View", "it", "", "void"), 275)
        }

        @JvmStatic fun onClick_aroundBody0(listener: PickOrderDetailScanVinClickListener, it: View?, joinPoint: JoinPoint) {
            // requestEachCombined merges the three permissions into one Permission that counts as
            // granted only when every one is granted, so the consumer sees a single result.
            listener.activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(PickOrderDetailScanVinPermissionConsumer(listener))
        }
    }
}
