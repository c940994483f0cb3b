/*
 * Builds and immediately shows a centred, fixed-size two-button prompt from the dialog_tips
 * layout. The constructor inflates the layout, fills in the message and captions, sizes the window
 * and calls show(), so creating an instance is enough to display it. tipNo posts a
 * "ViewUndoOrders" MessageEvent on the default EventBus and then closes, while tipYes only closes.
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

class UndoOrderDialog(context: Context, msg: String, yesTxt: String, noTxt: String) : Dialog(context, R.style.DialogTheme) {

    private val contentView: View? = View.inflate(context, R.layout.dialog_tips, null)

    init {
        // This must run before initView, because findViewById searches only the content set here
        // and would otherwise find nothing.
        setContentView(contentView!!)
        // 设置触摸对话框以外的地方就消失
        setCanceledOnTouchOutside(true)
        // 设置按下返回键是否能退出对话框
        setCancelable(false)

        initView(msg, yesTxt, noTxt)

        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(context.dimen(R.dimen.qb_px_882), context.dimen(R.dimen.qb_px_434))
        }
        // Showing comes last, after gravity and size are set, so the dialog appears already laid
        // out.
        show()
    }

    private fun initView(msg: String, yesTxt: String, noTxt: String) {
        val txtMsg = findViewById<TextView>(R.id.tipMsg)
        txtMsg.text = msg

        val txtYes = findViewById<TextView>(R.id.tipYes)
        txtYes.text = yesTxt

        val txtNo = findViewById<TextView>(R.id.tipNo)
        txtNo.text = noTxt
                        //关闭dialog
        findViewById<TextView>(R.id.tipYes).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tipNo).setOnClickListener {
                                                    //查看详情
                                                    EventBus.getDefault().post(MessageEvent("ViewUndoOrders"))
                                                    dismiss()
                                                   }

    }


}
