package com.renbera.sz.module_order.pick.activity

import android.Manifest
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class `PickOrderDetailActivity$initData$3` constructor(val activity: PickOrderDetailActivity):
    View.OnClickListener {

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        // The body runs only if ClickFilterHook proceeds. The array order here must match the
        // casts in the closure's run.
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(`PickOrderDetailActivity$initData$3$AjcClosure1`(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", `PickOrderDetailActivity$initData$3`::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailActivity\$initData\$3", "android.view.View", "it", "", "void"), 275)
        }

        @JvmStatic fun onClick_aroundBody0(`this`: `PickOrderDetailActivity$initData$3`, it: View?, joinPoint: JoinPoint) {
            // Camera and both storage permissions are requested together. The subscriber opens the
            // scan only if all are granted, otherwise it shows a toast.
            `this`.activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(`PickOrderDetailActivity$initData$3$1`(`this`))
        }
    }
}
