/*
 * Resets the "more" window filters on click. onClick routes through the ClickFilterHook aspect via
 * a MoreWindowResetClickClosure, and onClickBody does the work if the aspect proceeds. The body
 * greys the header, rewrites both date fields, mirrors them into the activity, clears the chosen
 * employees, closes the panel and searches again. It works on the same activity state and Ref date
 * holders as the other "more" window listeners.
 */
package com.renbera.sz.module_query.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.module_query.R
import java.text.ParseException
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.imageResource

class MoreWindowResetListener(
    val activity: QueryWorkActivity,
    val textDateStart: Ref.ObjectRef<TextView>,
    val textDateEnd: Ref.ObjectRef<TextView>) : View.OnClickListener {
    override fun onClick(view: View) {
        val point = Factory.makeJP(staticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        hook.clickFilterHook(MoreWindowResetClickClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        // Join point of onClick, handed to the click filter aspect
        private val staticPart: JoinPoint.StaticPart

        init {
            // Built once per class load; every click's join point in onClick reuses it.
            val factory = Factory("QueryWorkActivity.kt", MoreWindowResetListener::class.java)
            staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_query.activity.MoreWindowResetListener", "android.view.View", "it",
                    "", "void"), 771)
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        @Throws(ParseException::class)
        fun onClickBody(listener: MoreWindowResetListener, view: View, point: JoinPoint) {
            val activity = listener.activity
            val textDateStart = listener.textDateStart
            val textDateEnd = listener.textDateEnd
            // Grey text and the filter_down arrow undo the styling the collapse listener applies.
            activity.findViewById<TextView>(R.id.order_more_content).setTextColor(Color.parseColor("#666666"))
            activity.findViewById<ImageView>(R.id.order_more_arrow).imageResource = R.drawable.filter_down
            // The start date comes from DateTool.getAddMonthDate(-3) and the end date from the
            // current time, both formatted with DateTool.format4.
            textDateStart.element.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
            textDateEnd.element.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            // The values are read back from the views, so the activity holds exactly the displayed
            // text, trimmed.
            activity.startTime = textDateStart.element.text.toString().trim()
            activity.endTime = textDateEnd.element.text.toString().trim()
            // Clearing the list and setting the label in the same step keeps the people filter and
            // its display in step.
            activity.selectEmployees.clear()
            activity.pickPeople?.text = "不限"
            // Index 4 is the same child the collapse listener hides; frameContent needs at least
            // five children.
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility = View.GONE
            activity.maskView?.visibility = View.GONE
            activity.doSearch()
        }
    }
}
