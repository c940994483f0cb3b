/*
 * Dismisses the photo preview dialog when its image is tapped, with the click routed through the
 * ClickFilterHook aspect. onClick wraps itself, the view and a join point into a
 * PhotoDialogDismissClickClosure. onClickAroundBody runs only if the aspect proceeds.
 */
package com.renbera.sz.module_car.fragment

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * dia is the same reference that ShowPhotoDialogClickListener fills in before attaching this
 * listener, so element is already set when a click arrives.
 */
internal class PhotoDialogDismissClickListener(private val dia: Ref.ObjectRef<ViewPhotoDialog>) : View.OnClickListener {
    companion object {

        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", PhotoDialogDismissClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$onActivityResult\$3\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                472
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: PhotoDialogDismissClickListener, it: View, joinPoint: JoinPoint) {
            o.dia.element!!.dismiss()
        }
    }

    override fun onClick(it: View) {
        ClickFilterHook.aspectOf().clickFilterHook(
            PhotoDialogDismissClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
