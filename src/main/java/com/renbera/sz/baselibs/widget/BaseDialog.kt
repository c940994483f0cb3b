/*
 * Themed dialog whose content view is inflated from the given layout at construction.
 */
package com.renbera.sz.baselibs.widget

import android.app.Dialog
import android.content.Context

/**
 * Dialog基础类
 */
class BaseDialog(context: Context, themeResId: Int, layoutId: Int) : Dialog(context, themeResId) {

    init {
        setContentView(layoutId)
    }

}
