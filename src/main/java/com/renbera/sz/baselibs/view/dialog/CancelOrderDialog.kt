/*
 * Shows a centered dialog as soon as it is constructed and asks for a cancellation reason.
 * Confirming stores the trimmed text in Global.CANCEL_ORDER_MSG and posts a "CancelOrderRecord"
 * MessageEvent on the default EventBus. Subscribers therefore read the reason from that shared
 * field, not from the event itself. Declining clears the field.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.global.Global
import kotlinx.android.synthetic.main.dialog_cancel_order.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class CancelOrderDialog(context: Context) : Dialog(
    context, R.style.DialogTheme) {
    private var v: View

    init {
        v = View.inflate(context, R.layout.dialog_cancel_order, null)
        setContentView(v)
        setCanceledOnTouchOutside(true)
        setCancelable(false)
        initView("请填写作废原因:","确认","取消")

        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setLayout(
                context.dimen(R.dimen.qb_px_882)
                , context.dimen(R.dimen.qb_px_669))
        show()

    }

    private fun initView(msg: String, yesTxt: String,noTxt:String): Unit {
        tipMsg.text = msg
        tipYes.text = yesTxt
        tipNo.text = noTxt

        // Click handlers are throttled and guarded by the ClickFilterHook aspect
        tipYes.setOnClickListener {
            // The field is written before the post so that subscribers running during the post see
            // the new reason.
            Global.CANCEL_ORDER_MSG = cancelReason.text.toString().trim()
            EventBus.getDefault().post(MessageEvent("CancelOrderRecord"))
            dismiss()
        }

        tipNo.setOnClickListener {
            // Clearing here keeps a reason from an earlier confirmation from lingering in the
            // shared field.
            Global.CANCEL_ORDER_MSG = ""
            dismiss()
        }
    }
}
