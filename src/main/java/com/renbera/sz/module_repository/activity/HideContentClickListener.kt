/*
 * Hides children 1 to 4 of the activity's layout_content frame when the view is clicked. onClick
 * packs the listener, the view and a join point into a closure and hands it to ClickFilterHook,
 * which decides whether onClick_aroundBody0 runs. The join point's static part is built once, when
 * the class loads.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class HideContentClickListener(private val activity: QueryOutStorageActivity) : View.OnClickListener {

    // Routes the click through ClickFilterHook, which decides whether the body runs.
    override fun onClick(it: View) {
        // The listener is passed as both this and target, with the clicked view as the only
        // argument.
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(
            HideContentClickListenerAjcClosure1(arrayOf(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryOutStorageActivity.kt", HideContentClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.HideContentClickListener",
                    "android.view.View", "it", "", "void"
                ), 77
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: HideContentClickListener, view: View, point: JoinPoint) {
            // The range is inclusive and skips child 0, so layout_content must have at least five
            // children or getChildAt returns null.
            for (i in 1..4) {
                listener.activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(i).visibility = View.GONE
            }
        }
    }
}
