/*
 * Hides children 1 through 4 of the activity's layout_content frame, leaving child 0 visible, with
 * the click routed through ClickFilterHook. The companion builds the join point's static part once
 * and holds the body that QueryRepoCheckActivityInitView4AjcClosure1 calls.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class QueryRepoCheckActivityInitView4(private val activity: QueryRepoCheckActivity):View.OnClickListener{
    override fun onClick(it: View) {
        val point = Factory.makeJP(joinPointStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        val os = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the original body runs
        hook.clickFilterHook(QueryRepoCheckActivityInitView4AjcClosure1(os).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val joinPointStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryRepoCheckActivity.kt", QueryRepoCheckActivityInitView4::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryRepoCheckActivityInitView4", "android.view.View",
                    "it", "", "void"), 176)
        }

        fun onClick_aroundBody0(o: QueryRepoCheckActivityInitView4, view: View, point: JoinPoint) {
            // The range is inclusive, so there are four passes, for indexes 1, 2, 3 and 4. The
            // frame is looked up again on each pass, and any index at or past the child count
            // gives null and throws.
            for (index in 1..4) {
                o.activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(index).visibility =
                    View.GONE
            }
        }
    }
}
