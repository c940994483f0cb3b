/*
 * Wraps a caller-supplied view in a dialog with the caller's theme and centres its window; it
 * never shows itself, so callers call show().
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View

class ViewPhotoDialog(context: Context, width: Int, height: Int, view: View, defstyle: Int): Dialog(context, defstyle){
    init {
        setContentView(view)
        val window = window!!
        // 居中显示
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }
}
