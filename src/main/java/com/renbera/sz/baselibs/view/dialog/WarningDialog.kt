/*
 * Builds and immediately shows the dialog_tips prompt as a centred, fixed-size dialog whose
 * confirm event is chosen by the caller. Confirming with tipYes posts a MessageEvent carrying
 * eventName on the default EventBus and then closes, while tipNo only closes. The constructor sets
 * up in order: content, captions and listeners, window size, then show().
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

/**
 * 报警信息提示框
 */
class WarningDialog(context: Context, msg: String, yesTxt: String, noTxt: String, eventName: String) : Dialog(context, R.style.DialogTheme) {

    private val contentView: View? = View.inflate(context, R.layout.dialog_tips, null)

    init {
        setContentView(contentView!!)
        // 设置触摸对话框以外的地方就消失
        setCanceledOnTouchOutside(true)
        // 设置按下返回键是否能退出对话框
        setCancelable(false)

        initView(msg, yesTxt, noTxt, eventName)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(context.dimen(R.dimen.qb_px_882), context.dimen(R.dimen.qb_px_434))
        }
        show()
    }

    /**
     * Views are looked up in the content set by the constructor, so this works only after
     * setContentView has run; for example, an eventName of "X" makes tipYes post
     * MessageEvent("X").
     */
    private fun initView(msg: String, yesTxt: String, noTxt: String, eventName: String) {
        val txtMsg = findViewById<TextView>(R.id.tipMsg)
        txtMsg.text = msg

        val txtYes = findViewById<TextView>(R.id.tipYes)
        txtYes.text = yesTxt

        val txtNo = findViewById<TextView>(R.id.tipNo)
        txtNo.text = noTxt

        // 确认时发送事件并关闭
        findViewById<TextView>(R.id.tipYes).setOnClickListener { EventBus.getDefault().post(MessageEvent(eventName))
                dismiss()
        }
        findViewById<TextView>(R.id.tipNo).setOnClickListener { dismiss() }

    }


}
