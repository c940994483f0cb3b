/*
 * Reads the context's display metrics for screen width and dp-to-px conversion.
 */
package com.renbera.sz.module_car.view

import android.content.Context

object DisplayUtils {
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 10dp at density 1.5 gives 15.5, then 15.
     */
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
