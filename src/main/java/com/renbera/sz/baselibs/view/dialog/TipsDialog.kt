/*
 * Shows a centered confirmation dialog with a message and two caller-labelled buttons, built and
 * shown entirely by its constructor. The positive button reports through a MessageEvent on the
 * default EventBus rather than a callback, then dismisses; the negative button only dismisses.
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

class TipsDialog(context: Context, msg: String, yesTxt: String, noTxt: String) : Dialog(context, R.style.DialogTheme) {

    private var v: View? = null

    init {
        v = View.inflate(context, R.layout.dialog_tips, null)
        setContentView(v!!)
        setCanceledOnTouchOutside(true)
        // setCanceledOnTouchOutside(true) also turns cancelable on, and this later call turns it
        // off again, so neither back nor an outside tap closes the dialog and only the two buttons
        // dismiss it.
        setCancelable(false)
        initView(msg,yesTxt,noTxt)
        val window = window!!
        window.setGravity(Gravity.CENTER) //此处可以设置dialog显示的位置
        // Width and height are fixed by dimension resources, converted to pixels by Anko's dimen.
        window.setLayout(context.dimen(R.dimen.qb_px_882),context.dimen(R.dimen.qb_px_434) )
        show()
    }

    private fun initView(msg: String, yesTxt: String, noTxt: String) {
        findViewById<TextView>(R.id.tipMsg).text = msg
        findViewById<TextView>(R.id.tipYes).text = yesTxt
        findViewById<TextView>(R.id.tipNo).text = noTxt
        findViewById<TextView>(R.id.tipYes).setOnClickListener {
            // The event is posted before dismiss, and any subscriber registered on the default
            // EventBus receives it.
            EventBus.getDefault().post(MessageEvent("ConfirmQuitOrder"))
            dismiss()
        }

        findViewById<TextView>(R.id.tipNo).setOnClickListener {
            dismiss()
        }
    }

}
