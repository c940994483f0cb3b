/*
 * Starts VIN scanning from PickOrderActivity after a runtime permission check. onClick routes
 * through ScanVinClickAjcClosure1 and ClickFilterHook like the other listeners.
 * onClick_aroundBody0 asks for the permissions and passes the outcome to
 * ScanVinPermissionConsumer, which decides whether scanning opens.
 */
package com.renbera.sz.module_order.pick.activity

import android.Manifest
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ScanVinClick(val activity: PickOrderActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // The state order of listener, view and join point must match the casts in
        // ScanVinClickAjcClosure1.run.
        hook.clickFilterHook(ScanVinClickAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // onClick 的静态连接点，交给 ClickFilterHook 处理
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("PickOrderActivity.kt", ScanVinClick::class.java)
            onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.ScanVinClick",
                    "android.view.View", "it", "", "void"), 323)
        }

        @JvmStatic
        fun onClick_aroundBody0(click: ScanVinClick, view: View?, point: JoinPoint) {
            // requestEachCombined emits one combined Permission for the camera and both storage
            // permissions, granted only when all three are granted; the activity's rxPermissions
            // does the asking.
            click.activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(ScanVinPermissionConsumer(click))
        }
    }
}
