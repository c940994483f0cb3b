/*
 * Forwards a click to onNoDoubleClick only if more than mThrottleFirstTime ms have passed since
 * the last forwarded one.
 */
package com.renbera.sz.baselibs.widget

import android.view.View

abstract class OnNoDoubleClickListener(private var mThrottleFirstTime: Long = 1000) : View.OnClickListener {

    private var mLastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With the default 1000, a click exactly 1000 ms later is dropped.
        if (currentTime - mLastClickTime > mThrottleFirstTime){
            mLastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View)
}
