/*
 * Resets the more-filter window to default values and searches again. A click goes to
 * ClickFilterHook inside a MoreWindowResetClickClosure, whose run calls onClickAroundBody0. The
 * body sets the header back to #666666 text with the filter_down arrow. It writes a start date
 * from DateTool.getAddMonthDate(-3) and an end date from the current time, both in
 * DateTool.format4, and copies them into the fragment. It then clears the employee filter, hides
 * the window and mask, and calls doSearch.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.pickupcar_tablet.R
import java.text.ParseException
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The Ref elements must be TextViews by click time, because onClickAroundBody0 both writes to them
 * and reads from them through casts.
 */
internal class MoreWindowResetClickListener constructor(private val fragment: OrderFragment, val textDateStart: Ref.ObjectRef<out View>, val textDateEnd: Ref.ObjectRef<out View>) : View.OnClickListener {
    // 点击先交给 ClickFilterHook 过滤，通过后才执行 onClickAroundBody0
    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        val hook = ClickFilterHook.aspectOf()
        val args = arrayOf<Any?>(this, view, point)
        // The array order (listener, view, join point) must match the casts in
        // MoreWindowResetClickClosure.run.
        hook.clickFilterHook(MoreWindowResetClickClosure(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var clickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("OrderFragment.kt", MoreWindowResetClickListener::class.java)
            clickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.pickupcar_tablet.fragment.MoreWindowResetClickListener", "android.view.View", "it",
                    "", "void"
                ), 812
            )
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun onClickAroundBody0(listener: MoreWindowResetClickListener, view: View?, point: JoinPoint) {
            with(listener) {
                val textView = fragment.requireView()
                    .findViewById<TextView>(R.id.order_more_content)
                textView.setTextColor(Color.parseColor("#666666"))
                val imageView = fragment.requireView()
                    .findViewById<ImageView>(R.id.order_more_arrow)
                imageView.setImageResource(R.drawable.filter_down)
                (textDateStart.element as TextView).text = DateTool.format(
                    DateTool.getAddMonthDate(-3).time,
                    DateTool.format4
                )
                (textDateEnd.element as TextView).text = DateTool.format(
                    System.currentTimeMillis(),
                    DateTool.format4
                )
                // startTime and endTime are read back from the views just written, so the fragment
                // holds exactly the trimmed text that is shown, in the DateTool.format4 layout.
                fragment.startTime = (textDateStart.element as TextView).text.toString().trim()
                fragment.endTime = (textDateEnd.element as TextView).text.toString().trim()
                // Clearing selectEmployees and setting pickPeople to 不限 together reset the people
                // filter; pickPeople is nullable, so its label changes only when that view exists.
                fragment.selectEmployees.clear()
                fragment.pickPeople?.text = "不限"
                // Hides the child at index 4 of frameContent; this depends on that child order,
                // and if the child is missing, getChildAt returns null and this line throws.
                fragment.requireView().findViewById<FrameLayout>(R.id.frameContent).getChildAt(4).visibility = View.GONE
                fragment.maskView?.visibility = View.GONE
                // doSearch runs last, after the dates, the employees and the visibility have all
                // been reset.
                fragment.doSearch()
            }
        }
    }
}
