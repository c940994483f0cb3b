/*
 * Shows a modal, centered dialog with a part's name and current price, and collects a new cost
 * price. It shows itself from the constructor and opens the soft keyboard on the price field.
 * Confirm validates the input, rounds it to two decimals and passes it to the listener, then hides
 * the keyboard and closes. Cancel hides the keyboard and closes.
 */
package com.renbera.sz.module_repository.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import kotlinx.android.synthetic.main.dialog_new_cost_price.*
import org.jetbrains.anko.dimen

/**
 * 新建成本价弹框
 */
class NewCostPriceDialog @JvmOverloads constructor(context: Context, name:String, price: BigDecimal, listener:OnRightClickListener) : Dialog(context, R.style.DialogTheme) {

    private var v: View = View.inflate(context, R.layout.dialog_new_cost_price, null)
    private var listener: OnRightClickListener? = null

    init {
        setContentView(v)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        this.listener = listener

        initView(context, name, price)

        val window = window!!

        window.setGravity(Gravity.CENTER)
        window.setLayout(context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_882), context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_472))

        show()
    }

    private fun initView(context: Context, name:String, price: BigDecimal) {
        costPartsName.text = name
        // Uses the BigDecimal's own string form, so its scale shows as given, e.g. 5.5 prints as
        // ¥5.5.
        costOldPrice.text = "¥$price"

        KeyBoardUtil.openKeyBord(costNewPrice, context)
        costNewPrice.requestFocus()

        tipYes.setOnClickListener {
            // Empty or non-numeric input shows a toast and leaves the dialog and keyboard open.
            if (costNewPrice.text.toString().toBigDecimalOrNull() == null) {
                context.showToast("请填写新价格")
                return@setOnClickListener
            }
            // Half-up rounding, e.g. "3.005" gives 3.01.
            listener?.onClickListener(BigDecimal(costNewPrice.text.toString()).setScale(2, BigDecimal.ROUND_HALF_UP))
            KeyBoardUtil.closeKeyBord(costNewPrice, context)
            dismiss()
        }

        tipNo.setOnClickListener {
            KeyBoardUtil.closeKeyBord(costNewPrice, context)
            dismiss()
        }
    }

    /**
     * 确定回调
     */
    interface OnRightClickListener {
        fun onClickListener(price: BigDecimal)
    }
}
