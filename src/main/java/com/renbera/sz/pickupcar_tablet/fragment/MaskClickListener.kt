/*
 * Handles a tap on the fragment's mask and passes it through the ClickFilterHook aspect before
 * anything changes. When the aspect proceeds, onClickBody hides the frameContent children at
 * indices 1 through 4 and then calls the fragment's doSearch. view!! throws if the fragment has no
 * view at click time.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import android.widget.FrameLayout
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.pickupcar_tablet.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

public class MaskClickListener(private final val fragment: OrderFragment) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        // The click body is run through the ClickFilterHook aspect
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        ClickFilterHook.aspectOf().clickFilterHook(MaskClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        @JvmStatic
        public fun onClickBody(listener: MaskClickListener, view: View?, joinPoint: JoinPoint?) {
            // The range 1..4 includes both ends, so four children are hidden and child 0 is left
            // as it is. frameContent needs at least five children, or getChildAt returns null and
            // the assignment throws.
            for (i in 1..4) {
                listener.fragment.view!!.findViewById<FrameLayout>(R.id.frameContent).getChildAt(i).visibility = View.GONE
            }
            listener.fragment.doSearch()
        }

        private fun preClinit() {
            val factory = Factory("OrderFragment.kt", MaskClickListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.OrderFragment\u0024initMask\u00241", "android.view.View", "it", "", "void"), 567)
        }
    }
}
