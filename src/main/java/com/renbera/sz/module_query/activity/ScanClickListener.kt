/*
 * Starts scanning from a filtered click by first asking for camera and storage permissions.
 * onClick hands a closure to ClickFilterHook. When it proceeds, onClickAroundBody0 requests the
 * three permissions through the activity's rxPermissions and subscribes a ScanPermissionConsumer,
 * which decides whether to navigate on.
 */
package com.renbera.sz.module_query.activity

import android.Manifest
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ScanClickListener(private val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        // the click body only runs when ClickFilterHook lets it through
        ClickFilterHook.aspectOf().clickFilterHook(
                ScanClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", ScanClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_query.activity.QueryWorkActivity\$start\$4",
                            "android.view.View", "it", "", "void"), 264)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: ScanClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // requestEachCombined emits one combined Permission for all three, granted only when
            // every one is granted, so the consumer receives a single result rather than one per
            // permission.
            activity.rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(ScanPermissionConsumer(activity))
        }
    }

}
