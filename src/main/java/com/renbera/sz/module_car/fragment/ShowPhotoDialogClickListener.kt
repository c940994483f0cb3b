/*
 * Shows a held bitmap full-screen in a zoomable dialog when clicked, with the click routed through
 * the ClickFilterHook aspect. onClick wraps itself, the view and a join point into a
 * ShowPhotoDialogClickClosure. onClickAroundBody, which runs only if the aspect proceeds, builds
 * the dialog. It then wires PhotoDialogDismissClickListener to the photo, sharing the dialog
 * reference with it.
 */
package com.renbera.sz.module_car.fragment

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog
import com.renbera.sz.module_car.R
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShowPhotoDialogClickListener(private val fragment: MoreFragment,private val localBmp: Ref.ObjectRef<Bitmap>) : View.OnClickListener {
    companion object {

        private lateinit var tjp: JoinPoint.StaticPart

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("MoreFragment.kt", ShowPhotoDialogClickListener::class.java)
            tjp = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.renbera.sz.module_car.fragment.MoreFragment\$onActivityResult\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                465
            )
        }

        @JvmStatic
        internal fun onClickAroundBody(o: ShowPhotoDialogClickListener, it: View, joinPoint: JoinPoint) {
            val viewDialog = LayoutInflater.from(o.fragment.context).inflate(R.layout.photo_view_dialog, null)
            // The dialog is held in a Ref so that the cancel lambda and
            // PhotoDialogDismissClickListener reach the same instance.
            val dia = Ref.ObjectRef<ViewPhotoDialog>()
            // This needs the fragment to be attached, because context!! throws otherwise.
            dia.element = ViewPhotoDialog(o.fragment.context!!, 0, 0, viewDialog, R.style.DialogTheme)
            dia.element!!.setOnCancelListener {
                dia.element!!.dismiss()
            }
            dia.element!!.setCanceledOnTouchOutside(true)
            val pv = viewDialog.findViewById<View>(R.id.photo_view) as PhotoView
            // Tapping the photo dismisses the dialog, and so does cancelling or touching outside
            // it.
            pv.setOnClickListener(PhotoDialogDismissClickListener(dia))
            // The bitmap is read from localBmp at click time, not when the listener was created.
            Glide.with(o.fragment)
                .load(o.localBmp.element)
                .into(pv)
            dia.element!!.show()
        }
    }

    override fun onClick(it: View) {
        ClickFilterHook.aspectOf().clickFilterHook(
            ShowPhotoDialogClickClosure(
                arrayOf(this, it, Factory.makeJP(tjp, this, this, it))
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
