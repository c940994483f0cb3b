/*
 * Wraps a platform Toast whose view is inflated from the toast_custom layout, with the message put
 * in its tv_prompt text and the toast centred on screen. The constructor builds everything, and
 * show only displays it.
 */
package com.renbera.sz.baselibs.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.renbera.sz.baselibs.R

/**
 * 自定义Toast
 */
class KwToast {

    private val toast: Toast
    private val textView: TextView

    /**
     * 构造函数
     *
     * @param context
     * @param message
     */
    @JvmOverloads
    constructor(context: Context?, message: String, duration: Int = Toast.LENGTH_SHORT ) {
        toast = Toast(context)
        toast.duration = duration

        val view = View.inflate(context, R.layout.toast_custom, null)
        textView = view.findViewById<View>(R.id.tv_prompt) as TextView
        textView.text = message
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    fun show() {
        toast.show()
    }
}
