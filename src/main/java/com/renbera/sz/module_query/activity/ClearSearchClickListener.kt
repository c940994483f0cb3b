/*
 * Clears the search box of QueryWorkActivity on a click. onClick builds an AspectJ join point,
 * packs the listener, view and join point into a closure, and hands it to ClickFilterHook's around
 * advice, which decides whether to proceed. When it proceeds, the closure calls
 * onClickAroundBody0, which shows the scan icon, hides the cancel label and empties the query
 * text.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ClearSearchClickListener(private val activity: QueryWorkActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        // the click body only runs when ClickFilterHook lets it through
        ClickFilterHook.aspectOf().clickFilterHook(
                ClearSearchClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion init below and shared by every instance, so each click's
         * join point is created without rebuilding the onClick signature.
         */
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", ClearSearchClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_query.activity.QueryWorkActivity\$start\$3",
                            "android.view.View", "it", "", "void"), 257)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: ClearSearchClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            activity.findViewById<ImageView>(R.id.queryScan).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.queryCancel).visibility = View.GONE
            activity.findViewById<EditText>(R.id.queryContent).setText("")
        }
    }

}
