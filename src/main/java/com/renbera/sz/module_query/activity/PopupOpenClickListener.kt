/*
 * Opens the activity's popup window listing partsType on a filtered click. onClick wraps the
 * listener, view and join point in PopupOpenClickListenerAjcClosure1 and passes it to
 * ClickFilterHook. When the closure runs, onClickAroundBody0 loads partsType into popupItemAdapter
 * and calls showPopupWindow with popupView and the work_root_view layout.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.LinearLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_query.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PopupOpenClickListener(private val activity: QueryWorkActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        // the click body only runs when ClickFilterHook lets it through
        ClickFilterHook.aspectOf().clickFilterHook(
                PopupOpenClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("QueryWorkActivity.kt", PopupOpenClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick",
                            "com.renbera.sz.module_query.activity.QueryWorkActivity\$initView\$2",
                            "android.view.View", "it", "", "void"), 88)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: PopupOpenClickListener, view: View?, point: JoinPoint) {
            val activity = listener.activity
            // The data is reset on every open, so the list reflects partsType as it is at click
            // time. The adapter and window are nullable, and each call is skipped when its target
            // is null.
            activity.popupItemAdapter?.setNewData(activity.partsType)
            activity.popupWindow?.showPopupWindow(activity.popupView,
                    activity.findViewById<LinearLayout>(R.id.work_root_view))
        }
    }
}
