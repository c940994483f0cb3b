/*
 * Opens the advisers dialog when a button on OutInventoryLossActivity is clicked, or shows a toast
 * instead when the activity has no groups. onClick does not run this action itself. It packs the
 * listener, the view and a join point into an array, wraps that array in
 * OutInventoryLossActivitySetNativeClick3AjcClosure1 and passes the linked join point to
 * ClickFilterHook. When the hook proceeds, control comes back to onClickAroundBody0. The companion
 * init fills staticPart when the class loads, so it is set before any click.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OutInventoryLossActivitySetNativeClick3(private val activity: OutInventoryLossActivity) : View.OnClickListener {
    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("OutInventoryLossActivity.kt", OutInventoryLossActivitySetNativeClick3::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.OutInventoryLossActivity\$setNativeClick\$3",
                    "android.view.View", "it", "", "void"), 292)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OutInventoryLossActivitySetNativeClick3, view: View?, point: JoinPoint?) {
            val activity = listener.activity
            // A null list and an empty list both stop here with the toast telling the user to add
            // employees on the PC side, so showAdvisersDialog runs only when there is at least one
            // group.
            if (activity.groups == null || activity.groups!!.size == 0) {
                showToast(activity, "未添加员工，请前往PC端添加")
                return
            }
            activity.showAdvisersDialog()
        }
    }

    // The click body runs only through ClickFilterHook, which decides whether to proceed.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(staticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, it, point)
        hook.clickFilterHook(OutInventoryLossActivitySetNativeClick3AjcClosure1(args).linkClosureAndJoinPoint(69648))
    }
}
