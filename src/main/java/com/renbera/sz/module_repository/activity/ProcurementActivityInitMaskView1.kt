/*
 * Click listener for the mask over the procurement detail area, routed through ClickFilterHook and
 * its closure like the other listeners. Its body flips isDetailExpanded, shows the top arrow on
 * detail_arrow, and hides the third child of layout_start as well as the mask itself.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ProcurementActivityInitMaskView1(activity: ProcurementActivity) : View.OnClickListener {
    private val activity: ProcurementActivity = activity;

    // The click body runs through ClickFilterHook, which decides whether it proceeds
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, it)
        // The array order of listener, view and join point must match the state slots the
        // closure's run reads back.
        ClickFilterHook.aspectOf().clickFilterHook(ProcurementActivityInitMaskView1AjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart = Factory("ProcurementActivity.kt", ProcurementActivityInitMaskView1::class.java).let { factory ->
            factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.activity.ProcurementActivity\$initMaskView\$1", "android.view.View",
                    "it", "", "void"), 445)
        }

        @JvmStatic
        fun onClick_aroundBody0(listener: ProcurementActivityInitMaskView1, it: View?, point: JoinPoint) {
            // The flag is inverted on each click, while the view changes below are the same every
            // time.
            listener.activity.isDetailExpanded = !listener.activity.isDetailExpanded
            listener.activity.findViewById<ImageView>(R.id.detail_arrow).setImageResource(R.drawable.top_arrow)
            // Expects layout_start to hold at least three children, since index 2 is read
            // directly.
            listener.activity.findViewById<FrameLayout>(R.id.layout_start).getChildAt(2).visibility = View.GONE
            // A null maskView is skipped.
            listener.activity.maskView?.visibility = View.GONE
        }
    }
}
