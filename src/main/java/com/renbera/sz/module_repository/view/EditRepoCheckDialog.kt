/*
 * Shows a modal dialog for one stock part's name, number, location, cost price and system
 * quantity, where the user enters a counted quantity. The constructor inflates the layout, fills
 * the fields, wires the buttons, opens the keyboard and shows the dialog at once, so callers only
 * construct it. The plus, minus and confirm buttons all read the same EditText. Confirm rounds the
 * parsed value to two decimals, passes it to the listener and closes the dialog. setContent is the
 * only writer of that field's text.
 */
package com.renbera.sz.module_repository.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.StockCheckStockPartInfo
import java.math.BigDecimal
import org.jetbrains.anko.dimen

class EditRepoCheckDialog(
    context: Context,
    bean: StockCheckStockPartInfo,
    listener: OnRightClickListener
) : Dialog(context, R.style.DialogTheme) {

    private val contentView: View = View.inflate(context, R.layout.dialog_edit_repo_check, null)

    /**
     * Set from the constructor argument; confirm invokes it with a safe call, so a null value just
     * skips the callback.
     */
    internal var listener: OnRightClickListener? = null

    init {
        this.setContentView(contentView)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        this.listener = listener
        initView(context, bean)
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.CENTER)
        // The width and height come from fixed dimension resources instead of wrapping the
        // content.
        dialogWindow.setLayout(
            context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_882),
            context.dimen(com.renbera.sz.baselibs.R.dimen.qb_px_813)
        ) //设置宽高
        show()//显示对话框

    }

    /**
     * Receives the confirmed count already scaled to two places, e.g. a typed "3.456" arrives as
     * 3.46.
     */
    fun interface OnRightClickListener {
        fun onClickListener(money: BigDecimal)
    }

    private fun initView(context: Context,
                         bean: StockCheckStockPartInfo) {
        findViewById<TextView>(R.id.txt_title).text = bean.stockpartName
        findViewById<TextView>(R.id.txt_number).text = bean.stockpartNo
        findViewById<TextView>(R.id.txt_shipping).text = bean.location
        // A null cost price shows a fixed placeholder string; otherwise HALF_UP rounding to two
        // places applies, e.g. 12.345 shows "12.35".
        findViewById<TextView>(R.id.txt_cost_price).text = if (bean.costPrice != null) {
            bean.costPrice!!.setScale(2,BigDecimal.ROUND_HALF_UP).toString()
        } else {
            "\uffe500.00"
        }
        findViewById<TextView>(R.id.txt_system_inventory).text = if (bean.systemRemaind != null) {
            bean.systemRemaind!!.setScale(2,BigDecimal.ROUND_HALF_UP).toString()
        } else {
            "\uffe500.00"
        }
        // A null remaind passes "", which setContent ignores, so the field stays empty for typing.
        setContent(if (bean.remaind != null) (bean.remaind!!.setScale(2,BigDecimal.ROUND_HALF_UP)).toString() else "")

        findViewById<LinearLayout>(R.id.opertion_add).setOnClickListener {
            val value = findViewById<EditText>(R.id.edit_number).text.toString()
            // Text that does not parse makes the click do nothing; "2.5" becomes 3.50.
            val addValue = (value.toBigDecimalOrNull() ?: return@setOnClickListener).add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
            setContent(addValue.toString())
        }
        //点击减号监听
        findViewById<LinearLayout>(R.id.operation_minus).setOnClickListener {
            if (findViewById<EditText>(R.id.edit_number).text.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Values at or below 1 are not decremented, and unparseable text counts as 0.0, so
            // minus never yields a negative; "1.5" becomes 0.50.
            if ((findViewById<EditText>(R.id.edit_number).text.
                    toString().toDoubleOrNull() ?: 0.0) <= 1) {
                return@setOnClickListener
            }
            val value = findViewById<EditText>(R.id.edit_number).text.toString()
            val addValue = BigDecimal(value).subtract(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
            setContent(addValue.toString())
        }
        // The keyboard opens during construction, so it is already up when the dialog appears.
        KeyBoardUtil.openKeyBord(findViewById<EditText>(R.id.edit_number), context)
        findViewById<EditText>(R.id.edit_number).requestFocus()

        findViewById<TextView>(R.id.tipYes).setOnClickListener {
            // Confirming with an empty field or a lone point shows a prompt and keeps it open.
            if (findViewById<EditText>(R.id.edit_number).text.toString().toBigDecimalOrNull() == null) {
                context.showToast("请输入盘点库存")
                return@setOnClickListener
            }
            listener?.onClickListener(BigDecimal(
                findViewById<EditText>(R.id.edit_number).text.toString()).setScale(2, BigDecimal.ROUND_HALF_UP))
            // Both buttons close the keyboard before dismissing.
            KeyBoardUtil.closeKeyBord(findViewById<EditText>(R.id.edit_number), context)
            this.dismiss()
        }
        findViewById<TextView>(R.id.tipNo).setOnClickListener {
            KeyBoardUtil.closeKeyBord(findViewById<EditText>(R.id.edit_number), context)
            this.dismiss()
        }
    }


    internal fun setContent(content: String) {
        // Empty content is skipped, so this method never clears the field.
        if (content.isNotEmpty()) {
            findViewById<EditText>(R.id.edit_number).setText(content)
            // Moving the cursor to the end makes further typing append to the number.
            findViewById<EditText>(R.id.edit_number).setSelection(content.length)
        }
    }

}
