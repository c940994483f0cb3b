/*
 * Lets the user set an order's tax either as a percentage rate or as an amount, keeps the two
 * fields in step, and returns both to the caller as an activity result. The caller passes the
 * subtotal and a starting rate as intent extras. initView wires the text watchers and buttons, and
 * initData shows the subtotal and seeds the rate field. Each user edit schedules one shared
 * runnable on a one-second delay, so only the last edit in either field reaches computePrice.
 * computePrice writes the derived value into the other field, and two boolean flags stop that
 * write from scheduling a computation of its own.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.common.mvp.contract.CostTaxesContract
import com.renbera.sz.module_order.common.mvp.presenter.CostTaxesPresenter
import java.math.BigDecimal

class CostTaxesActivity : BaseMvpActivity<CostTaxesContract.View, CostTaxesContract.Presenter>(), CostTaxesContract.View {

    private var subtotalPrice = 0.0
    private var taxRate = 0.0

    /**
     * When a flag is false, the next non-empty change in its field schedules nothing and only sets
     * the flag back to true. computePrice clears a flag just before writing into that field, so
     * its own write is not taken as user input.
     */
    private var discountCompute = true
    private var moneyCompute = false
    /**
     * 1 means the amount is derived from the rate, and 2 means the rate is derived from the
     * amount. The runnable reads this value when it runs, so a later edit in either field replaces
     * an earlier pending one.
     */
    private var taxesType: Int? = 0

    private var handler = Handler()
    private var delayPostRun: Runnable? = object : Runnable {
        override fun run() {
            computePrice(taxesType!!)
        }
    }

    /**
     * Drops any pending computation so it cannot touch the views after the activity is gone.
     */
    override fun onDestroy() {
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }

    override fun createPresenter(): CostTaxesContract.Presenter = CostTaxesPresenter()
    override fun attachLayoutRes(): Int = R.layout.activity_cost_taxes
    override fun start() {

    }

    override fun initView() {
        super.initView()

        val orderTitle = findViewById<TextView>(R.id.orderTitle)
        orderTitle.text = "税率"

        val orderMenu = findViewById<TextView>(R.id.orderMenu)
        orderMenu.visibility = View.GONE

        val orderReturn = findViewById<FrameLayout>(R.id.orderReturn)
        orderReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Both values default to 0.0 when the caller did not supply them.
        subtotalPrice = intent.getDoubleExtra("subtotal", 0.0)
        taxRate = intent.getDoubleExtra("taxRate", 0.0)

        val editPrice = findViewById<EditText>(R.id.edit_taxes)
        editPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                val edit = findViewById<EditText>(R.id.edit_taxes)
                // A lone decimal point is cleared, which fires this watcher again with empty text.
                if (edit.text.toString() == ".") {
                    val editText = findViewById<EditText>(R.id.edit_taxes)
                    editText.text.clear()
                    return
                }

                // Emptying the field re-arms the flag, so the next typed value is computed.
                if (s == null || s.isEmpty()) {
                    discountCompute = true
                    return
                }

                // Removing the runnable before posting it gives a one-second debounce: typing 1, 2
                // and 5 quickly schedules a single computation for 125.
                if (discountCompute) {
                    if (delayPostRun != null) {
                        handler.removeCallbacks(delayPostRun)
                    }

                    taxesType = 1
                    handler.postDelayed(delayPostRun, 1000)
                } else {
                    discountCompute = true
                }
            }

        })

        val editMoney = findViewById<EditText>(R.id.edit_money)
        editMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                val edit = findViewById<EditText>(R.id.edit_money)
                if (edit.text.toString() == ".") {
                    val editText = findViewById<EditText>(R.id.edit_money)
                    editText.text.clear()
                    return
                }

                if (s == null || s.isEmpty()) {
                    moneyCompute = true
                    return
                }

                if (moneyCompute) {
                    if (delayPostRun != null) {
                        handler.removeCallbacks(delayPostRun)
                    }

                    taxesType = 2
                    handler.postDelayed(delayPostRun, 1000)
                } else {
                    moneyCompute = true
                }
            }

        })

        val clearBtn = findViewById<TextView>(R.id.tv_clear);
        clearBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // With these flags, the immediate "0.00" write into the amount field is swallowed.
                // The "0.0000" written into the rate field schedules a type 1 computation, which
                // later writes 0.00 into the amount again.
                moneyCompute = false
                discountCompute = true

                val editDuty = findViewById<EditText>(R.id.edit_taxes)
                editDuty.setText("0.0000")

                val editText = findViewById<EditText>(R.id.edit_money)
                editText.setText("0.00")

            }

        })

        val submitBtn = findViewById<TextView>(R.id.tv_submit);
        submitBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                val intent = Intent()

                val editMoney = findViewById<EditText>(R.id.edit_money);
                // Empty or unparseable text is returned as 0.0. The amount goes back under "taxes"
                // and the rate under "taxRate".
                intent.putExtra("taxes", editMoney.text.toString().toDoubleOrNull() ?: 0.0)

                val editTaxes = findViewById<EditText>(R.id.edit_taxes)
                intent.putExtra("taxRate", editTaxes.text.toString().toDoubleOrNull() ?: 0.0)

                setResult(Activity.RESULT_OK, intent)

                finish()
            }

        })
    }

    override fun initData() {
        super.initData()

        val subtotal = findViewById<TextView>(R.id.tv_working_parts)
        // Rounding mode 4 is half-up, so a subtotal of 12.5 shows as "12.50".
        subtotal.text = BigDecimal(subtotalPrice).setScale(2, 4).toString()

        // Writing a positive rate fires the rate watcher, so a second later the amount is filled
        // in from it.
        if (taxRate > 0) {
            val editText = findViewById<EditText>(R.id.edit_taxes)
            editText.setText(taxRate.toString())
        }
    }

    private fun computePrice(type: Int) {

        //税率
        val editText = findViewById<EditText>(R.id.edit_taxes)
        // An empty field counts as zero. Any other text goes to the BigDecimal string constructor,
        // which throws NumberFormatException if the text is not a number.
        val discountNum = if (editText.getText() == null || editText.getText().isEmpty()) {
            BigDecimal(0.0)
        } else {
            val editDiscount = findViewById<EditText>(R.id.edit_taxes)
            val duty = editDiscount.getText().toString()
            BigDecimal(duty)
        }

        //税额
        val paidInEditText = findViewById<EditText>(R.id.edit_money)
        val totalNum = if (paidInEditText.getText() == null || paidInEditText.getText().isEmpty()) {
            BigDecimal(0.00)
        } else {
            val editTotal = findViewById<EditText>(R.id.edit_money)
            val total = editTotal.getText().toString()
            BigDecimal(total)
        }

        when (type) {
            1 -> {

                val editNum = findViewById<EditText>(R.id.edit_money);
                // Amount = subtotal × rate / 100, rounded half-up to 2 places, for example 200 × 6
                // / 100 = "12.00".
                // Drops the amount watcher's reaction to the setText below.
                moneyCompute = false
                discountCompute = true

                editNum.setText(BigDecimal(subtotalPrice).multiply(discountNum).divide(BigDecimal(100), 2, 4).toString())
            }
            2 -> {

                // The rate is computed only when both the amount and the subtotal are positive,
                // which also keeps the divisor away from zero. The rate is amount / subtotal at 8
                // places, times 100, rounded half-up to 4 places: 12 / 200 = 0.06000000, which
                // gives "6.0000".
                if (totalNum.toDouble() > 0 && subtotalPrice > 0) {

                    val editDiscount = findViewById<EditText>(R.id.edit_taxes)
                    // Clearing discountCompute makes the rate watcher swallow the setText below,
                    // instead of scheduling a type 1 computation that would overwrite the amount
                    // just typed.
                    moneyCompute = true
                    discountCompute = false

                    editDiscount.setText(
                            totalNum.divide(BigDecimal(subtotalPrice), 8, 4).multiply(BigDecimal(100)).setScale(4, 4).toString()
                    )
                }
            }
        }
    }
}
