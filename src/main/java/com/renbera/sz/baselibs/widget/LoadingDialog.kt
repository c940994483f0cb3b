/*
 * Centred, semi-transparent loading dialog built through showDialog. showDialog applies the
 * LoadingDialog style, sets layout_loading_dialog as content, and shows or hides an optional
 * message. It returns the dialog without showing it. Each time window focus changes, the
 * SpinKitView spinner is given a new Wave drawable.
 */
package com.renbera.sz.baselibs.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.style.Wave
import com.renbera.sz.baselibs.R

/**
 * loading 加载对话框
 */
class LoadingDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val progressDrawable = Wave()
        this.findViewById<SpinKitView>(R.id.loadingBar).indeterminateDrawable = progressDrawable
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {

        /**
         * 显示loading 进度条
         * @param context
         */
        fun showDialog(context: Context,cancelable : Boolean) : LoadingDialog{
            // Passes a null message, so the message text is hidden.
            return showDialog(context,null,cancelable)
        }

        /**
         * 显示loading 进度条
         * @param context
         */
        fun showDialog(context: Context, message: CharSequence?, cancelable: Boolean): LoadingDialog {
            val dialog = LoadingDialog(context, R.style.LoadingDialog)
            dialog.setContentView(R.layout.layout_loading_dialog)
            // A null, empty or whitespace-only message hides the text view; for example, "  "
            // hides it.
            if (message == null || message.isBlank()) {
                dialog.findViewById<TextView>(R.id.tv_load_msg)?.visibility = View.GONE
            } else {
                dialog.findViewById<TextView>(R.id.tv_load_msg)?.visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.tv_load_msg)?.text = message
            }

            // Touching outside never closes the dialog; cancelable controls only cancelling with
            // the back key.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(cancelable)
            val w = dialog.window
            val lp = w?.attributes
            lp?.gravity = Gravity.CENTER
            // An alpha of 0.6 makes the whole window 60% opaque.
            lp?.alpha = 0.6f

            val window = dialog.window
            // Assigning the attributes back to the window applies the gravity and alpha changes.
            window?.attributes = lp
            return dialog
        }

    }

}
