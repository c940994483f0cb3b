package com.renbera.sz.baselibs.utils

import android.app.Activity
import android.view.WindowManager

object StatusBarUtil {

    /**
     * Paints the status bar in the given colour, without translucency.
     */
    @JvmStatic
    fun setColorNoTranslucent(activity: Activity, color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
