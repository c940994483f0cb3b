/*
 * Modal dialog that shows itself on construction, lets the user pick one of two payment ways and
 * enter an amount, and reports both to the caller's OnRightClickListener. The constructor turns
 * off outside-touch and back cancellation, wires the clicks in initView, then sizes and shows the
 * window, so the dialog closes only through its two buttons.
 */
package com.renbera.sz.module_repository.view

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.view.dialog.SingleWheelDialog
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_repository.R
import kotlinx.android.synthetic.main.dialog_edit_money.*
import org.jetbrains.anko.dimen
import java.math.BigDecimal

class EditMoneyDialog(context: Activity, listener: OnRightClickListener) : Dialog(context, R.style.DialogTheme) {
    private val v: View? = View.inflate(context, R.layout.dialog_edit_money, null)
    interface OnRightClickListener {
        fun onClickListener(type: Int, money: BigDecimal)
    }

    private var listener: OnRightClickListener? = null
    private var ways: MutableList<String> = mutableListOf("门店自付", "供应商付")
    init {
        setContentView(v!!)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        this.listener = listener
        initView(context)

        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_882), context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_472))
        show()
    }

    private fun initView(context: Activity) {
        // Starts on the first entry of ways; the wheel opens on the current label and writes the
        // chosen one back.
        payWay.text = "门店自付"
        payLayout.setOnClickListener {
            SingleWheelDialog(context,ways,payWay.text.toString()).setSelectItemListener(object : SingleWheelDialog.SelectSingleWheelItemListener {
                override fun onSelectSingleWheelItem(item: String) {
                    payWay.text = item
                }
            })
        }

        tipYes.setOnClickListener {
            // Blank or non-numeric input counts as 0.0, so it and any amount of 1 or less get the
            // prompt and the dialog stays open.
            if ((payMoney.text.toString().toDoubleOrNull() ?: 0.0) <= 1) {
                context.showToast("请输入运费金额")
            } else {
                // The first way maps to 0 and any other label to 1; the amount is rounded half up
                // to two places, e.g. 12.345 becomes 12.35.
                listener?.onClickListener(if (payWay.text =="门店自付") 0 else 1,BigDecimal(payMoney.text.toString()).setScale(2, BigDecimal.ROUND_HALF_UP))
                dismiss()
            }
        }
        tipNo.setOnClickListener {
            dismiss()
        }
    }

}
