/*
 * Sends a click on the list area through ClickFilterHook, then hides the overlays stacked in
 * layout_content. onClick builds a join point from the companion's static part and packs listener,
 * view and join point into an array. It wraps that array in a closure for the hook. When the hook
 * runs the closure, onClickAroundBody0 sets children 1 to 4 to GONE and leaves child 0 as it is.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitViewListOnClick(private val activity: QueryInStorageActivity) : View.OnClickListener {

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryInStorageActivity.kt", InitViewListOnClick::class.java)
            // Built once per class load and reused for every click on any instance.
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.activity.QueryInStorageActivity\$initView\$2",
                            "android.view.View", "it", "", "void"), 150)
        }

        // Hides every overlay above the list (children 1 to 4 of layout_content).
        @JvmStatic
        fun onClickAroundBody0(listener: InitViewListOnClick, view: View, joinPoint: JoinPoint) {
            // Needs layout_content to have at least five children, because getChildAt returns null
            // past the end and setting visibility on it would throw.
            for (i in 1..4) {
                listener.activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(i).visibility = View.GONE
            }
        }
    }

    // The click is handed to ClickFilterHook, which decides whether the handler runs.
    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        // Index order here is what InitViewListOnClickAjcClosure1 relies on when it casts the
        // entries back.
        val state = arrayOf<Any?>(this, view, joinPoint)
        hook.clickFilterHook(InitViewListOnClickAjcClosure1(state).linkClosureAndJoinPoint(69648))
    }
}
