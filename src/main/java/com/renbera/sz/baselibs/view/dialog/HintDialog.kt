/*
 * Shows a centered yes/no prompt with a caller-supplied message and button labels, and reports the
 * choice by posting a MessageEvent on the default EventBus before closing. The constructor does
 * all the work: it inflates the layout, sets it as content, fills in the texts, sizes the window
 * and shows the dialog. Callers only create it and subscribe to the events.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class HintDialog(context: Context, msg: String, yesTxt: String, noTxt: String

) : Dialog(context, R.style.DialogTheme) {

    private val v: View = View.inflate(context, R.layout.dialog_tips, null)

    init {
            this.setContentView(v)
            this.setCanceledOnTouchOutside(true)
            // Because the dialog is not cancelable, the back key cannot close it, so it is meant
            // to end through one of the two buttons.
            this.setCancelable(false)

            this.initView(msg,yesTxt,noTxt)

            // Window gravity and size are applied once the content view is set
            val window: Window? = this.window
            window!!.setGravity(Gravity.CENTER)

            val width = context.dimen(R.dimen.qb_px_882)
            val height = context.dimen(R.dimen.qb_px_434)
            // The width and height come from dimension resources in pixels.
            window.setLayout(width, height)

            // Showing happens inside the constructor, so create the dialog only with a context
            // that can display a window.
            this.show()

    }

    private fun initView(msg:String,yesTxt:String,noTxt:String) {
        findViewById<TextView>(R.id.tipMsg).text = msg

        findViewById<TextView>(R.id.tipYes).text = yesTxt

        findViewById<TextView>(R.id.tipNo).text = noTxt

        // Subscribers tell the outcome apart by the exact strings "ConfirmCreateSave" and
        // "ConfirmCreateFail", so renaming either one breaks them.
        findViewById<TextView>(R.id.tipYes).setOnClickListener {
            EventBus.getDefault().post(MessageEvent("ConfirmCreateSave"))
            this.dismiss()
        }

        findViewById<TextView>(R.id.tipNo).setOnClickListener {
            EventBus.getDefault().post(MessageEvent("ConfirmCreateFail"))
            this.dismiss()
        }

    }

}
