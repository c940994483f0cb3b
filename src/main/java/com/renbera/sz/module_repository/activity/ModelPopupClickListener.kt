/*
 * Applies the choice made in the model filter popup: it recolours the model label and arrow,
 * copies the two date texts into the activity, closes the popup and mask, and starts a search. As
 * with the other click listeners, onClick packs the listener, the view and a join point into a
 * closure for ClickFilterHook, which decides whether onClick_aroundBody0 runs.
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
 * The date refs are read only at click time, so the TextView that each one holds at that moment is
 * the one used.
 */
class ModelPopupClickListener(
    private val activity: QueryOutStorageActivity,
    private val textDateStart: Ref.ObjectRef<*>,
    private val textDateEnd: Ref.ObjectRef<*>
) : View.OnClickListener {

    // Routes the click through ClickFilterHook, which decides whether the body runs.
    override fun onClick(view: View) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(
            ModelPopupClickListenerAjcClosure1(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryOutStorageActivity.kt", ModelPopupClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_repository.activity.ModelPopupClickListener",
                    "android.view.View", "it", "", "void"
                ), 390
            )
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ModelPopupClickListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            activity.findViewById<TextView>(R.id.parts_search_model_content).textColor = Color.parseColor("#1678FF")
            activity.findViewById<ImageView>(R.id.parts_search_model_arrow).imageResource = R.drawable.filter_top

            // Each ref's element must be a TextView or the cast throws; trim drops outer
            // whitespace, so " 12 " becomes "12".
            activity.startTime = (listener.textDateStart.element as TextView).text.toString().trim()
            activity.endTime = (listener.textDateEnd.element as TextView).text.toString().trim()

            // Only child 4 is hidden here, and children 0 to 3 are left as they are.
            activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            activity.maskView?.visibility = View.GONE
            // The times and ifCondition are set before doSearch so they are already in place when
            // it runs.
            activity.ifCondition = true
            activity.doSearch()
        }
    }
}
