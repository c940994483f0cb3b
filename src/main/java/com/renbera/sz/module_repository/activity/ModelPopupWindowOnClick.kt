/*
 * Confirms the model filter popup through ClickFilterHook. It uses the same pattern: a static part
 * made once, then a listener, view and join point array wrapped in a closure. When the hook runs
 * the closure, onClickAroundBody0 highlights the model header and copies the two date texts into
 * the activity. It then hides child 4 of layout_content and the mask, sets ifCondition and calls
 * doSearch last. The two Ref holders let the listener read date views that are assigned outside
 * it.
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
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

/**
 * Confirms the model filter: takes the chosen start and end dates, closes the popup and searches again.
 */
internal class ModelPopupWindowOnClick(private val activity: QueryInStorageActivity, private val textDateStart: Ref.ObjectRef<*>, private val textDateEnd: Ref.ObjectRef<*>) : View.OnClickListener {

    companion object {
        private val staticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryInStorageActivity.kt", ModelPopupWindowOnClick::class.java)
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_repository.activity.QueryInStorageActivity\$initModelPopupWindow\$6",
                            "android.view.View", "it", "", "void"), 398)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: ModelPopupWindowOnClick, view: View, joinPoint: JoinPoint) {
            val activity = listener.activity
            // Marks the header as active with the blue text colour and the filter_top arrow.
            activity.findViewById<TextView>(R.id.parts_search_model_content).textColor = Color.parseColor("#1678FF")
            activity.findViewById<ImageView>(R.id.parts_search_model_arrow).imageResource = R.drawable.filter_top
            // Each element is cast to TextView, so both refs must hold TextViews by click time or
            // the cast throws. trim removes surrounding spaces, and a blank field gives an empty
            // string.
            activity.startTime = (listener.textDateStart.element as TextView).text.toString().trim()
            activity.endTime = (listener.textDateEnd.element as TextView).text.toString().trim()
            // Like the list handler, this needs at least five children in layout_content.
            activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            // maskView is nullable, so the safe call skips it when absent.
            activity.maskView?.visibility = View.GONE
            activity.ifCondition = true
            // All fields are set before this call, so the search starts with the new dates and
            // flag already in place.
            activity.doSearch()
        }
    }

    // The click is handed to ClickFilterHook, which decides whether the handler runs.
    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val state = arrayOf<Any?>(this, view, joinPoint)
        hook.clickFilterHook(ModelPopupWindowOnClickAjcClosure1(state).linkClosureAndJoinPoint(69648))
    }
}
