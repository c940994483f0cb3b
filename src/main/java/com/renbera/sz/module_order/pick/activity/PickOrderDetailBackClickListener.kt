/*
 * Handles the back button on the pick order detail screen, either finishing the activity or
 * building a TipsDialog about unsaved edits. onClick hands the listener, view and JoinPoint to
 * ClickFilterHook through PickOrderDetailBackClickListenerAjcClosure1. The decision is made in
 * onClick_aroundBody0, only when that closure runs, by reading ifChange, isCreate and ifModified
 * on the activity in that order.
 */
package com.renbera.sz.module_order.pick.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PickOrderDetailBackClickListener constructor(activity: PickOrderDetailActivity):
    View.OnClickListener {
    private val activity: PickOrderDetailActivity
    init {
        this.activity = activity
    }

    // Dispatch through the ClickFilterHook aspect
    override fun onClick(view: View?) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, view, point)
        hook.clickFilterHook(PickOrderDetailBackClickListenerAjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        private fun `ajc$preClinit`() {
            val factory = Factory("PickOrderDetailActivity.kt", PickOrderDetailBackClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_order.pick.activity.PickOrderDetailBackClickListener", "android.view.View", "it", "", "void"), 182)
        }

        @JvmStatic fun onClick_aroundBody0(listener: PickOrderDetailBackClickListener, it: View?, joinPoint: JoinPoint) {
            // With ifChange false, the activity finishes at once. With ifChange true and isCreate
            // false, the dialog is always built. With ifChange true and isCreate true, the dialog
            // is built only if ifModified is true. For example, a created order with ifChange true
            // and ifModified false finishes with no prompt.
            if (listener.activity.ifChange()) {
                if (listener.activity.isCreate) {
                    if (listener.activity.ifModified()) {
                        // The dialog takes the activity, a message and two button labels, and this
                        // path does not call finish.
                        TipsDialog(
                            listener.activity,
                            "您编辑的接车单尚未保存，是否要退出？",
                            "是",
                            "否"
                        )
                    } else {
                        listener.activity.finish()
                    }
                } else {
                    TipsDialog(
                        listener.activity,
                        "您编辑的接车单尚未保存，是否要退出？",
                        "是",
                        "否"
                    )
                }
            } else {
                listener.activity.finish()
            }
        }
    }
}
