/*
 * Centered confirmation dialog, shown on construction, that asks whether to delete a work order
 * record. Confirming posts a MessageEvent tagged "DeleteOrderRecord" on the default EventBus and
 * then closes the dialog. The dialog deletes nothing itself and leaves that to whichever
 * subscriber handles the event. Cancelling just dismisses it.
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

class DelOrderDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    private var contentView: View? = null

    init {
        contentView = View.inflate(context, R.layout.dialog_tips, null)
        setContentView(contentView!!)
        setCanceledOnTouchOutside(true)
        // With cancelable false, neither the back key nor an outside touch closes the dialog,
        // despite the line above, so it is closed through its buttons.
        setCancelable(false)

        initView("是否确定删除该工单记录？", "确认", "取消")

        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(context.dimen(R.dimen.qb_px_882), context.dimen(R.dimen.qb_px_434))

        show()
    }

    private fun initView(msg: String, yesTxt: String, noTxt: String) {
        findViewById<TextView>(R.id.tipMsg).text = msg
        findViewById<TextView>(R.id.tipYes).text = yesTxt
        findViewById<TextView>(R.id.tipNo).text = noTxt

        findViewById<TextView>(R.id.tipYes).setOnClickListener {
            try {
                // The event is posted before dismiss, so subscribers receive it even though the
                // dialog is then closed.
                EventBus.getDefault().post(MessageEvent("DeleteOrderRecord"))
                dismiss()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        findViewById<TextView>(R.id.tipNo).setOnClickListener {
            try {
                dismiss()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

}
