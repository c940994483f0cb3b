/*
 * Resets the order-type filter to its default and closes the filter panel. onClick hands a closure
 * to ClickFilterHook, and when it proceeds, onClickAroundBody0 deselects every adapter item and
 * reselects the first. It then restores the label, colour and arrow icon, replaces typeIds with
 * the single value -1, searches again, and hides the panel and mask.
 */
package com.renbera.sz.module_query.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OrderTypeWindowResetListener(private val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        // the click body only runs when ClickFilterHook lets it through
        ClickFilterHook.aspectOf().clickFilterHook(
                OrderTypeWindowResetListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", OrderTypeWindowResetListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_query.activity.QueryWorkActivity\$initOrderTypeWindow\$3",
                            "android.view.View", "it", "", "void"), 640)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: OrderTypeWindowResetListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // Clear every selection first so that after the next line exactly one item, the first,
            // is selected.
            activity.orderTypeAdapter?.data?.forEach { it.isSelect = false }
            /**重置默认选中全部类型*/
            activity.orderTypeAdapter?.data!![0].isSelect = true
            activity.orderTypeAdapter?.notifyDataSetChanged()
            activity.findViewById<TextView>(R.id.order_type_content).text = "全部类型"
            activity.findViewById<TextView>(R.id.order_type_content).setTextColor(Color.parseColor("#666666"))
            activity.findViewById<ImageView>(R.id.order_type_arrow).setImageResource(R.drawable.filter_down)
            // typeIds is cleared and then given -1 alone, so doSearch below sees a list of exactly
            // one entry. doSearch must come after this so that it uses the reset list.
            activity.typeIds.clear()
            activity.typeIds.add(-1)
            activity.doSearch()
            //关闭展示类型筛选tab
            activity.findViewById<FrameLayout>(R.id.frameContent).getChildAt(2).visibility = View.GONE
            activity.maskView?.visibility = View.GONE
        }
    }

}
