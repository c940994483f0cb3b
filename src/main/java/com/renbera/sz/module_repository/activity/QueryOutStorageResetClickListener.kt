/*
 * Puts the query screen's filters back to their defaults and reruns the search when the reset
 * control is tapped. onClick wraps the tap in a join point and hands ClickFilterHook a closure,
 * and the closure later calls onClickBody, which does the reset. The companion init fills tjp0
 * when the class loads, before any onClick reads it.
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
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

/**
 * Holds ObjectRef cells, not views, so each click reads whatever TextView or CheckBox the cell
 * holds at that moment.
 */
internal class QueryOutStorageResetClickListener(private val activity: QueryOutStorageActivity,
                                                               private val textDateStart: Ref.ObjectRef<TextView>,
                                                               private val textDateEnd: Ref.ObjectRef<TextView>,
                                                               private val documentsSelect: Ref.ObjectRef<CheckBox>)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        // The closure's run casts state[0], state[1] and state[2] back to listener, view and join
        // point, so the array order must stay this, view, join point.
        val point = Factory.makeJP(tjp0, this, this, view)
        // The click body runs through the ClickFilterHook aspect
        ClickFilterHook.aspectOf().clickFilterHook(
            QueryOutStorageResetClickListenerAjcClosure1(
                arrayOf(this, view, point)
            ).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var tjp0: JoinPoint.StaticPart? = null

        init {
            `ajc$preClinit`()
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun onClickBody(listener: QueryOutStorageResetClickListener, it: View?, joinPoint: JoinPoint) {
            // Restores the model filter header: grey #666666 text and the filter_down arrow icon.
            val parts_search_model_content = listener.activity.findViewById<TextView>(R.id.parts_search_model_content)
            parts_search_model_content.textColor = Color.parseColor("#666666")
            val parts_search_model_arrow = listener.activity.findViewById<ImageView>(R.id.parts_search_model_arrow)
            parts_search_model_arrow.imageResource = R.drawable.filter_down
            // The start label gets the date from DateTool.getAddMonthDate(-3) and the end label
            // the current time, both formatted with DateTool.format4.
            listener.textDateStart.element.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
            listener.textDateEnd.element.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            // startTime and endTime are read back from the labels after they are set, so the
            // activity holds exactly the trimmed text shown on screen.
            listener.activity.startTime = listener.textDateStart.element.text.toString().trim()
            listener.activity.endTime = listener.textDateEnd.element.text.toString().trim()
            // Skipped when textWarehouse is null.
            listener.activity.textWarehouse?.text = "不限"
            // The checkbox and isDocumentsSelect are cleared together so the view and the activity
            // flag agree.
            listener.documentsSelect.element.isChecked = false
            listener.activity.isDocumentsSelect = false
            val parts_search_content = listener.activity.findViewById<FrameLayout>(R.id.layout_content)
            // Index 4 is the fifth child of layout_content, so the layout needs at least five
            // children or getChildAt returns null and the next line throws.
            val child = parts_search_content.getChildAt(4)
            child.visibility = View.GONE
            listener.activity.maskView?.visibility = View.GONE
            // ifCondition is set and doSearch runs last, so the search sees every value reset
            // above.
            listener.activity.ifCondition = true
            listener.activity.doSearch()
        }

        @JvmStatic
        private fun `ajc$preClinit`() {
            // Called once from the companion init, so tjp0 is set before the first onClick.
            val factory = Factory("QueryOutStorageActivity.kt", QueryOutStorageResetClickListener::class.java)
            tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.QueryOutStorageResetClickListener", "android.view.View", "it", "", "void"), 373)
        }
    }
}
