/*
 * Applies the date range picked in a filter popup to the activity and starts a search, once the
 * click filter lets the click through. onClick packs the listener, the clicked view and a join
 * point into an array, wraps it in an around closure and hands it to ClickFilterHook. The body in
 * onClick_aroundBody0 restyles the model header, copies both date texts into startTime and
 * endTime, hides the popup child and the mask, and then searches. The join point's static part is
 * built once, when the companion loads.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Each ref's element is read only at click time, so it must hold a TextView by then or the casts
 * in the body throw ClassCastException.
 */
class QueryRepoCheckActivityInitModelPopupWindow6(private val activity: QueryRepoCheckActivity,
                                                  private val textDateStart: Ref.ObjectRef<*>,
                                                  private val textDateEnd: Ref.ObjectRef<*>):View.OnClickListener{
    override fun onClick(it: View) {
        // The listener is recorded as both this and target, and the clicked view is the join
        // point's only argument.
        val point = Factory.makeJP(joinPointStaticPart, this, this, it)
        val hook = ClickFilterHook.aspectOf()
        // This order (listener, view, join point) is the order in which the closures unpack their
        // state.
        val os = arrayOf<Any?>(this, it, point)
        // The click filter aspect decides whether the original body runs
        hook.clickFilterHook(QueryRepoCheckActivityInitModelPopupWindow6AjcClosure1(os)
            .linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val joinPointStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryRepoCheckActivity.kt",
                QueryRepoCheckActivityInitModelPopupWindow6::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryRepoCheckActivityInitModelPopupWindow6",
                    "android.view.View", "it", "", "void"), 452)
        }

        /**
         * The view and point parameters go unused; all state comes from the listener's fields.
         */
        fun onClick_aroundBody0(o: QueryRepoCheckActivityInitModelPopupWindow6, view: View, point: JoinPoint) {
            val activity = o.activity

            val parts_search_model_content =
                activity.findViewById<TextView>(R.id.parts_search_model_content)
            parts_search_model_content.setTextColor(Color.parseColor("#1678FF"))
            val parts_search_model_arrow =
                activity.findViewById<ImageView>(R.id.parts_search_model_arrow)
            parts_search_model_arrow.setImageResource(R.drawable.filter_top)
            // Text is trimmed, so a blank field yields an empty string rather than spaces.
            activity.startTime = (o.textDateStart.element as TextView).text.toString().trim()
            activity.endTime = (o.textDateEnd.element as TextView).text.toString().trim()

            // getChildAt returns null when layout_content has fewer than five children, which
            // would throw here.
            activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE

            // The safe call skips hiding when the activity has no mask view.
            activity.maskView?.visibility = View.GONE
            // The flag is set before doSearch is called, so the search runs with it already true.
            activity.ifCondition = true
            activity.doSearch()
        }
    }
}
