/*
 * Modal dialog, shown as soon as it is constructed, that asks for a purchase price and passes it
 * to the caller's OnRightClickListener. Outside-touch and back cancellation are off, so it closes
 * only through tipYes with a valid price or through tipNo.
 */
package com.renbera.sz.module_repository.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_repository.R
import kotlinx.android.synthetic.main.dialog_edit_price.*
import org.jetbrains.anko.dimen
import java.math.BigDecimal

class EditPriceDialog(context: Context, listener: OnRightClickListener) : Dialog(context, R.style.DialogTheme) {
    private val v: View? = View.inflate(context, R.layout.dialog_edit_price, null)
    interface OnRightClickListener {
        fun onClickListener(money: BigDecimal)
    }

    private var listener: OnRightClickListener? = null

    init {
        setContentView(v!!)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        this.listener = listener
        initView(context)

        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_882), context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_358))
        show()
    }

    private fun initView(context: Context) {
        tipYes.setOnClickListener {
            // Empty input and prices of 0 or less keep the dialog open with the prompt.
            if ((payMoney.text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                context.showToast("请输入进货价")
            } else {
                // Rounds half up to two decimal places before the callback, e.g. 3.005 becomes
                // 3.01, and dismisses only after the listener returns.
                listener?.onClickListener(BigDecimal(payMoney.text.toString()).setScale(2, BigDecimal.ROUND_HALF_UP))
                dismiss()
            }
        }
        tipNo.setOnClickListener {
            // Closes without calling the listener.
            dismiss()
        }
    }

}
