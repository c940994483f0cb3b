/*
 * Handles the click that collapses the "more" filter window. onClick packs itself, the view and a
 * join point into a MoreWindowCollapseClickClosure and hands it to the ClickFilterHook aspect,
 * which runs onClickBody through that closure if it proceeds. The body restyles the "more" header,
 * copies both date fields into the activity, then closes the panel and searches. The date views
 * come through Ref.ObjectRef holders, so each click reads whatever TextView the holder points to
 * at that moment.
 */
package com.renbera.sz.module_query.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.imageResource

class MoreWindowCollapseListener(
    val activity: QueryWorkActivity,
    val textDateStart: Ref.ObjectRef<TextView>,
    val textDateEnd: Ref.ObjectRef<TextView>) : View.OnClickListener {
    override fun onClick(view: View) {
        // The listener is both this and target, and the clicked view is the single argument,
        // matching the onClick signature held in staticPart.
        val point = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(MoreWindowCollapseClickClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // Join point of onClick, handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        /**
         * Runs once when the companion loads, and makeJP in onClick reuses the result for every
         * click.
         */
        init {
            val factory = Factory("QueryWorkActivity.kt", MoreWindowCollapseListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_query.activity.MoreWindowCollapseListener", "android.view.View", "it",
                    "", "void"), 786)
        }

        @JvmStatic
        fun onClickBody(listener: MoreWindowCollapseListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            val textDateStart = listener.textDateStart
            val textDateEnd = listener.textDateEnd
            // Blue text and the filter_top arrow mark the "more" header as set.
            activity.findViewById<TextView>(R.id.order_more_content).setTextColor(Color.parseColor("#1678FF"))
            activity.findViewById<ImageView>(R.id.order_more_arrow).imageResource = R.drawable.filter_top
            // The dates are stored trimmed and before doSearch, so they are in place when the
            // search runs; both holders must already point to a TextView.
            activity.startTime = textDateStart.element.text.toString().trim()
            activity.endTime = textDateEnd.element.text.toString().trim()
            // frameContent must have at least five children, or getChildAt returns null and this
            // line throws.
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility = View.GONE
            activity.maskView?.visibility = View.GONE
            activity.doSearch()
        }
    }
}
