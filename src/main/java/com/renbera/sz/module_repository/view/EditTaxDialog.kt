/*
 * Collects a tax amount in a modal, centered dialog that shows itself from the constructor.
 * Confirm validates the input, rounds it to two decimals and passes it to the listener before
 * closing. Cancel only closes, and neither an outside touch nor back dismisses it.
 */
package com.renbera.sz.module_repository.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import kotlinx.android.synthetic.main.dialog_edit_tax.*
import org.jetbrains.anko.dimen

/**
 * 税费弹框
 */
class EditTaxDialog @JvmOverloads constructor(context: Context, listener:OnRightClickListener) : Dialog(context, R.style.DialogTheme) {

    private var v: View = View.inflate(context, R.layout.dialog_edit_tax, null)
    private var listener: OnRightClickListener? = null

    init {
        setContentView(v)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        this.listener = listener

        // Runs after setContentView, since the button and input lookups resolve through the
        // content view.
        initView(context)

        val window = window!!

        window.setGravity(Gravity.CENTER)
        window.setLayout(context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_882), context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_358))

        show()
    }

    private fun initView(context: Context) {

        tipYes.setOnClickListener {
            // Empty or non-numeric text shows a toast and keeps the dialog open.
            if (payMoney.text.toString().toBigDecimalOrNull() == null) {
                context.showToast("请输入税费金额")
                return@setOnClickListener
            }
            // Rounds half up to two places, e.g. "12.345" becomes 12.35 and "7" becomes 7.00.
            listener?.onClickListener(BigDecimal(payMoney.text.toString()).setScale(2, BigDecimal.ROUND_HALF_UP))
            dismiss()
        }

        tipNo.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 确定回调
     */
    interface OnRightClickListener {
        fun onClickListener(money: BigDecimal)
    }
}
