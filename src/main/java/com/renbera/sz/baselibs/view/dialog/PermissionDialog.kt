/*
 * Shows a centred, fixed-size dialog with a message and two buttons as soon as it is built. Each
 * button posts its own MessageEvent string on the default EventBus and then dismisses the dialog.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.event.MessageEvent
import kotlinx.android.synthetic.main.dialog_tips.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class PermissionDialog(context: Context, msg: String, yesTxt: String, noTxt: String) :
    Dialog(context, R.style.DialogTheme) {

    private val contentView: View? = View.inflate(context, R.layout.dialog_tips, null)

    init {
        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)
        // This comes after setCanceledOnTouchOutside(true), so the dialog can be closed only
        // through its two buttons, because Dialog checks this flag for back presses and outside
        // touches.
        setCancelable(false)
        // This is called after setContentView so that tipMsg, tipYes and tipNo resolve.
        initView(msg, yesTxt, noTxt)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(context.dimen(R.dimen.qb_px_882), context.dimen(R.dimen.qb_px_434))
        }
        show()
    }


    private fun initView(msg: String, yesTxt: String, noTxt: String) {
        tipMsg.text = msg
        tipYes.text = yesTxt
        tipNo.text = noTxt
        tipYes.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("AllowGrandPermission"))
            dismiss()
        }
        tipNo.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("RefuseGrandPermission"))
            dismiss()
        }

    }
}
