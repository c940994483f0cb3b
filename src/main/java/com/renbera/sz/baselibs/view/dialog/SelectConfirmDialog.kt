/*
 * Builds a centered, fixed-size confirmation dialog with a message and two text buttons, and shows
 * it as soon as it is constructed. The yes button posts a "SelectNoneEmployees" MessageEvent on
 * the default EventBus and then dismisses; the no button only dismisses.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.event.MessageEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class SelectConfirmDialog(context: Context, msg: String, yesTxt: String, noTxt: String) :
    Dialog(context, R.style.DialogTheme) {

    private var contentView: View? = View.inflate(context, R.layout.dialog_tips, null)

    init {

        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)
        setCancelable(false)

        initView(msg, yesTxt, noTxt)

        val window = window!!
        window.setGravity(Gravity.CENTER)
        // Width and height come from dimension resources, resolved to pixels by Anko's dimen.
        window.setLayout(context.dimen(R.dimen.qb_px_882), context.dimen(R.dimen.qb_px_434))

        // The dialog is shown from init, so callers only construct it.
        show()
    }

    private fun initView(msg: String, yesTxt: String, noTxt: String) {
        findViewById<TextView>(R.id.tipMsg).text = msg
        findViewById<TextView>(R.id.tipYes).text = yesTxt
        findViewById<TextView>(R.id.tipNo).text = noTxt

        findViewById<TextView>(R.id.tipYes).setOnClickListener {
            EventBus.getDefault().post(MessageEvent("SelectNoneEmployees"))
            dismiss()
        }

        findViewById<TextView>(R.id.tipNo).setOnClickListener {
            dismiss()
        }
    }

}
