/*
 * Clears the in-storage query filter through ClickFilterHook. onClick builds a join point from
 * tjp0, made once by preClinit in the companion init, and hands the hook a closure whose run calls
 * onClick_aroundBody0. That body rewrites the date labels and the activity's times, clears the
 * warehouse text and documents state, and hides the filter panel and mask before searching.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.module_repository.R

import java.text.ParseException

import kotlin.jvm.internal.Ref

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class QueryInStorageResetClickListener(private val activity: QueryInStorageActivity,
                                          private val textDateStart: Ref.ObjectRef<TextView>,
                                          private val textDateEnd: Ref.ObjectRef<TextView>,
                                          private val documentsSelect: Ref.ObjectRef<CheckBox>) : View.OnClickListener {

    // The click body runs through ClickFilterHook
    override fun onClick(it: View) {
        val point = Factory.makeJP(tjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(QueryInStorageResetClickListenerAjcClosure1(arrayOf<Any?>(this, it, point))
                .linkClosureAndJoinPoint(69648))
    }

    companion object {

        private var tjp0: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("QueryInStorageActivity.kt",
                    QueryInStorageResetClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.QueryInStorageResetClickListener", "android.view.View",
                    "it", "", "void"), 381)
        }

        // Resets the filter to its defaults and searches again
        @JvmStatic
        @Throws(ParseException::class)
        internal fun onClick_aroundBody0(o: QueryInStorageResetClickListener?, view: View?, point: JoinPoint?) {
            val activity = o!!.activity
            // If an id is absent from the current layout, findViewById returns null and the
            // following call throws.
            val textType: TextView = activity.findViewById(R.id.parts_search_model_content)
            // Only the model label's colour and the arrow icon change here; the label's text is
            // left as it was.
            textType.setTextColor(Color.parseColor("#666666"))
            val imgArrow = activity.findViewById<ImageView>(R.id.parts_search_model_arrow)
            imgArrow.setImageResource(R.drawable.filter_down)
            o.textDateStart.element.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
            o.textDateEnd.element.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            // The times are read back from the labels just set, so they equal the formatted text
            // shown, trimmed.
            activity.startTime = o.textDateStart.element.text.toString().trim()
            activity.endTime = o.textDateEnd.element.text.toString().trim()
            // The safe call skips a null textWarehouse and lets the rest of the reset run.
            activity.textWarehouse?.text = "不限"
            // Box and flag are cleared together because the documents listener only copies the box
            // into the flag on a click.
            o.documentsSelect.element.isChecked = false
            activity.isDocumentsSelect = false

            // The filter panel is taken by position, as child index 4 of layout_content. Adding or
            // reordering children there changes which view is hidden, and with fewer than five
            // children getChildAt returns null.
            val filterView = (activity.findViewById<View>(R.id.layout_content) as FrameLayout).getChildAt(4)
            filterView.visibility = View.GONE
            activity.maskView?.setVisibility(View.GONE)
            // ifCondition is set before doSearch, so the search sees the new value.
            activity.ifCondition = true
            activity.doSearch()
        }
    }

}
