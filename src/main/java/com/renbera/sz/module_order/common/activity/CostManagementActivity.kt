/*
 * Lets the user edit a management rate, a discount and a money amount for two sides, working and
 * parts, and keeps each side's money and discount in step. Starting values come from the launching
 * Intent. A rate or discount edit schedules a money computation, and a money edit schedules a
 * discount computation, one second after the last change, on that side's Handler. Four boolean
 * flags are cleared before each programmatic setText so the matching watcher skips that one change
 * and re-arms. Changed rates go through the presenter, and the values return to the caller through
 * setResult.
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

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_order.bean.ModifyCustomInfoDto
import com.renbera.sz.module_order.common.mvp.contract.CostManagementContract
import com.renbera.sz.module_order.common.mvp.presenter.CostManagementPresenter

import java.math.BigDecimal
import java.math.RoundingMode

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * pmcRate, smcRate and the four compute flags are public because the click listeners in this
 * package read or set them directly.
 */
class CostManagementActivity:
    BaseMvpActivity<CostManagementContract.View, CostManagementContract.Presenter>(),
    CostManagementContract.View {

    // 工时单价
    private var workingPrice: Double = 0.0

    // 配件单价
    private var partsPrice: Double = 0.0

    // 工时费
    private var workingMoney: Double = 0.0

    // 配件费
    private var partsMoney: Double = 0.0

    // 工时管理费率
    var pmcRate: Double = 0.0

    // 配件管理费率
    var smcRate: Double = 0.0

    // 顾客id
    private var customerId: Int = 0

    // 工时是否需要计算
    var workingMoneyCompute: Boolean = false

    // 配件是否需要计算
    var partsMoneyCompute: Boolean = false

    // 工时折算率是否需要计算
    var workingDiscountCompute: Boolean = true

    // 配件折算率是否需要计算
    var partsDiscountCompute: Boolean = true

    override fun createPresenter(): CostManagementContract.Presenter {
        return CostManagementPresenter()
    }

    override fun start() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_cost_management
    }

    /**
     * Reads the Intent and attaches the two rate watchers. It then writes the starting rates
     * through those watchers, and only after that attaches the other four watchers.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.orderTitle).text = "管理费用"
        findViewById<TextView>(R.id.orderMenu).visibility = View.GONE

        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(ReturnClickListener(this))

        // Missing extras fall back to 0, and a zero money or rate keeps initData from working the
        // discount back.
        workingPrice = intent.getDoubleExtra("working", 0.0)
        partsPrice = intent.getDoubleExtra("parts", 0.0)
        workingMoney = intent.getDoubleExtra("workingMoney", 0.0)
        partsMoney = intent.getDoubleExtra("partsMoney", 0.0)
        pmcRate = intent.getDoubleExtra("pmcRate", 0.0)
        smcRate = intent.getDoubleExtra("smcRate", 0.0)
        customerId = intent.getIntExtra("customerId", 0)
        // 工时管理费率变化，计算工时费
        findViewById<EditText>(R.id.edit_working).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // A lone "." cannot be parsed by BigDecimal later, so it is cleared; the clear
                // fires this watcher again with empty text, which returns at the next check.
                if (findViewById<EditText>(R.id.edit_working).text.toString() == ".") {
                    findViewById<EditText>(R.id.edit_working).text.clear()
                    return
                }
                // Empty text is never computed, and a change made while workingDiscountCompute is
                // false is skipped once; both paths set the flag back to true. The flag is shared
                // with the discount watcher.
                if (s == null || s.isNullOrEmpty() || !workingDiscountCompute) {
                    workingDiscountCompute = true
                    return
                }
                if (delayPostWorkingRun != null) {
                    // Dropping the pending run before posting again debounces the input: only the
                    // last edit within 1000 ms triggers computeWorkingPrice.
                    handler?.removeCallbacks(delayPostWorkingRun)
                }
                // workingType is read only when the run fires, so the type of the last edit before
                // the delay wins; 1 here means recompute the money.
                workingType = 1
                handler?.postDelayed(delayPostWorkingRun, 1000)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // 配件管理费率变化，计算配件费
        findViewById<EditText>(R.id.edit_parts).addTextChangedListener(object : TextWatcher{
            // Parts copy of the working-rate watcher, using partsDiscountCompute, handlerParts and
            // partsType, so parts edits never cancel a pending working computation.
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.edit_parts).text.toString() == ".") {
                    findViewById<EditText>(R.id.edit_parts).text.clear()
                    return
                }
                if( s == null || s.isNullOrEmpty() || !partsDiscountCompute) {
                    partsDiscountCompute = true
                    return
                }
                if (delayPostPartsRun != null) {
                    handlerParts?.removeCallbacks(delayPostPartsRun)
                }
                partsType = 1
                handlerParts?.postDelayed(delayPostPartsRun, 1000)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The rate watchers are already attached, so with the flags at their initial true each of
        // these writes schedules a type-1 money computation; a rate of 0.0 still writes the
        // non-empty text "0.0".
        findViewById<EditText>(R.id.edit_working).setText(pmcRate.toString())
        findViewById<EditText>(R.id.edit_parts).setText(smcRate.toString())
        // 工时费管理费计算
        findViewById<EditText>(R.id.edit_discount).addTextChangedListener(
            object : TextWatcher {
                // Same checks and debounce as the working-rate watcher: a discount edit schedules
                // a money computation on the shared handler, cancelling any run another working
                // field queued.
                override fun afterTextChanged(s: Editable?) {
                    if (findViewById<EditText>(R.id.edit_discount).text.toString() == ".") {
                        findViewById<EditText>(R.id.edit_discount).text.clear()
                        return
                    }
                    if(s == null || s.isNullOrEmpty() || !workingDiscountCompute) {
                        workingDiscountCompute = true
                        return
                    }
                    if (delayPostWorkingRun != null) {
                        handler?.removeCallbacks(delayPostWorkingRun)
                    }
                    workingType = 1
                    handler?.postDelayed(delayPostWorkingRun, 1000)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        // 工时费管理费折算率反向计算
        findViewById<EditText>(R.id.edit_working_money).addTextChangedListener(
            object : TextWatcher {
                // Uses its own flag workingMoneyCompute and type 2, so typing a money amount works
                // the discount back; it shares handler and delayPostWorkingRun with the rate and
                // discount watchers.
                override fun afterTextChanged(s: Editable?) {
                    if (findViewById<EditText>(R.id.edit_working_money).text.toString() == ".") {
                        findViewById<EditText>(R.id.edit_working_money).text.clear()
                        return
                    }
                    // workingMoneyCompute starts false, so the first non-empty change after start
                    // is skipped and only re-arms the flag, unless initData set it to true first.
                    if(s == null || s.isNullOrEmpty() || !workingMoneyCompute) {
                        workingMoneyCompute = true
                        return
                    }
                    if (delayPostWorkingRun != null) {
                        handler?.removeCallbacks(delayPostWorkingRun)
                    }
                    workingType = 2
                    handler?.postDelayed(delayPostWorkingRun, 1000)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        // 配件费管理费计算
        findViewById<EditText>(R.id.edit_parts_discount).addTextChangedListener(object : TextWatcher {
            // Parts counterpart of the discount watcher: schedules a type-1 parts money
            // computation on handlerParts.
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.edit_parts_discount).text.toString() == ".") {
                    findViewById<EditText>(R.id.edit_parts_discount).text.clear()
                    return
                }
                if(s == null || s.isNullOrEmpty() || !partsDiscountCompute) {
                    partsDiscountCompute = true
                    return
                }
                if (delayPostPartsRun != null) {
                    handlerParts?.removeCallbacks(delayPostPartsRun)
                }
                partsType = 1
                handlerParts?.postDelayed(delayPostPartsRun, 1000)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // 配件费管理费折算率反向计算
        findViewById<EditText>(R.id.edit_parts_money).addTextChangedListener(object : TextWatcher {
            // Parts counterpart of the money watcher: schedules a type-2 run that works the parts
            // discount back from the typed money.
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.edit_parts_money).text.toString() == ".") {
                    findViewById<EditText>(R.id.edit_parts_money).text.clear()
                    return
                }
                if(s == null || s.isNullOrEmpty() || !partsMoneyCompute) {
                    partsMoneyCompute = true
                    return
                }
                if (delayPostPartsRun != null) {
                    handlerParts?.removeCallbacks(delayPostPartsRun)
                }
                partsType = 2
                handlerParts?.postDelayed(delayPostPartsRun, 1000)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextView>(R.id.tv_clear).setOnClickListener(ClearClickListener(this))

        findViewById<TextView>(R.id.tv_submit).setOnClickListener(SubmitClickListener(this))
    }


    /**
     * Returns pmcRate and smcRate, not the rate field texts; SubmitClickListener has made the two
     * equal before either of its paths reaches here.
     */
    fun finishActivity(){
        val intent = Intent()
        intent.putExtra("PartManagement", smcRate)
        intent.putExtra("WorkingManagement", pmcRate)
        // Money texts that are empty or don't parse are returned as 0.0.
        intent.putExtra("PartPrice", findViewById<EditText>(R.id.edit_parts_money).text.toString().toDoubleOrNull() ?: 0.0)
        intent.putExtra("WorkingPrice", findViewById<EditText>(R.id.edit_working_money).text.toString().toDoubleOrNull() ?: 0.0)
        setResult(Activity.RESULT_OK,intent);
        finish()
    }


    override fun initData() {
        super.initData()
        // BigDecimal.valueOf(Double) uses the double's decimal text, and HALF_UP to two places turns e.g.
        // 12.5 into "12.50".
        findViewById<TextView>(R.id.tv_working).text = BigDecimal.valueOf(workingPrice).setScale(2, RoundingMode.HALF_UP).toString()
        findViewById<TextView>(R.id.tv_parts).text = BigDecimal.valueOf(partsPrice).setScale(2, RoundingMode.HALF_UP).toString()


        // The discount is worked back only when both incoming money and rate are positive; with
        // either at 0 the discount field keeps its text.
        if (workingMoney > 0 && pmcRate > 0) {
            // 初始化时需要计算折算率
            workingMoneyCompute = true
            // workingMoneyCompute true lets the setText below schedule a type-2 run, which also
            // cancels any pending type-1 run on handler.
            workingDiscountCompute = false
            findViewById<EditText>(R.id.edit_working_money).setText(workingMoney.toString())
        }
        if (partsMoney > 0 && smcRate > 0) {
            partsMoneyCompute = true
            partsDiscountCompute = false
            findViewById<EditText>(R.id.edit_parts_money).setText(partsMoney.toString())
        }
    }

    // 输入停止1秒后再计算
    private var handler: Handler? = Handler()
    /**
     * Set by the watchers right before posting: 1 computes money from rate and discount, 2
     * computes discount from money; read with !! when the run fires.
     */
    private var workingType: Int? = 0
    /**
     * A single Runnable instance, so removeCallbacks in the watchers and in onDestroy can find and
     * cancel the pending run.
     */
    private var delayPostWorkingRun : Runnable = Runnable {
        this.computeWorkingPrice(computeType = workingType!!)
    }

    /**
     * Separate Handler and Runnable for parts; Handler() binds to the looper of the thread that
     * constructs the activity, so runs come back on that thread.
     */
    private var handlerParts: Handler? = Handler()
    private var partsType: Int? = 0
    private var delayPostPartsRun : Runnable = Runnable {
        this.computePartsPrice(computeType = partsType!!)
    }

    /**
     * 计算工时费
     * @param computeType 1:计算工时费 2:计算折算率
     */
    private fun computeWorkingPrice(computeType: Int) {
        val pmcMoney: BigDecimal
        val price: BigDecimal
        val discount: BigDecimal
        // Each field is read at run time, so the values are those at the moment the delay ends;
        // empty fields count as 0 and others are parsed exactly from their text.
        if (findViewById<EditText>(R.id.edit_working).text.isNullOrEmpty()) {
            price = BigDecimal(0.0)
        } else {
            price = BigDecimal(findViewById<EditText>(R.id.edit_working).text.toString())
        }
        if (findViewById<EditText>(R.id.edit_discount).text.isNullOrEmpty()) {
            discount= BigDecimal(0.0)
        } else {
            discount = BigDecimal(findViewById<EditText>(R.id.edit_discount).text.toString())
        }
        if (findViewById<EditText>(R.id.edit_working_money).text.isNullOrEmpty()) {
            pmcMoney = BigDecimal(0.0)
        } else {
            pmcMoney = BigDecimal(findViewById<EditText>(R.id.edit_working_money).text.toString())
        }
        // Any type other than 1 or 2 reads the fields and changes nothing.
        when(computeType) {
            1 -> {
                // money = unit price × rate × discount / 10000, rounded HALF_UP to 2 places; e.g.
                // 200 × 10 × 50 / 10000 = 10.00. Dividing by a power of ten is always exact, so no
                // scale is needed there.
                // These are set before setText, so the money watcher skips this one change and
                // the next change of each field is computed.
                workingMoneyCompute = false
                workingDiscountCompute = true
                findViewById<EditText>(R.id.edit_working_money).setText(BigDecimal.valueOf(workingPrice).multiply(price).multiply(discount)
                    .divide(BigDecimal(10000)).setScale(2, RoundingMode.HALF_UP).toString())
            }
            2 -> {
                // Runs only with positive money, rate and unit price; otherwise the discount field
                // keeps its text.
                if (pmcMoney.toDouble() > 0 && price.toDouble() > 0 && workingPrice > 0) {
                    workingMoneyCompute = true
                    workingDiscountCompute = false
                    // money ÷ (rate × unit price) at 8 places, × 10000, shown to 4 places: money
                    // 10.00, rate 10 and unit price 200 give 10 ÷ 2000 = 0.00500000, then 50.0000,
                    // which the type-1 formula turns back into 10.00.
                    findViewById<EditText>(R.id.edit_discount).setText(pmcMoney.divide(price.multiply(BigDecimal(workingPrice)),8, RoundingMode.HALF_UP)
                        .multiply(BigDecimal(10000)).setScale(4, RoundingMode.HALF_UP).toString())
                }
            }
        }
    }

    /**
     * 计算配件费
     * @param computeType 1:计算配件费 2:计算折算率
     */
    private fun computePartsPrice(computeType: Int) {
        val pmcMoney: BigDecimal
        val price: BigDecimal
        val discount: BigDecimal
        // Mirrors computeWorkingPrice with the parts fields, partsPrice and the parts flags; the
        // local pmcMoney holds the parts money here.
        if (findViewById<EditText>(R.id.edit_parts).text.isNullOrEmpty()) {
            price = BigDecimal(0.0)
        } else {
            price = BigDecimal(findViewById<EditText>(R.id.edit_parts).text.toString())
        }
        if (findViewById<EditText>(R.id.edit_parts_discount).text.isNullOrEmpty()) {
            discount= BigDecimal(0.0)
        } else {
            discount = BigDecimal(findViewById<EditText>(R.id.edit_parts_discount).text.toString())
        }
        if (findViewById<EditText>(R.id.edit_parts_money).text.isNullOrEmpty()) {
            pmcMoney = BigDecimal(0.0)
        } else {
            pmcMoney = BigDecimal(findViewById<EditText>(R.id.edit_parts_money).text.toString())
        }
        when(computeType) {
            1 -> {
                partsMoneyCompute = false
                partsDiscountCompute = true
                // Example: parts unit price 50, rate 20, discount 100 gives 50 × 20 × 100 / 10000
                // = 10.00.
                findViewById<EditText>(R.id.edit_parts_money).setText(BigDecimal.valueOf(partsPrice).multiply(price).multiply(discount)
                    .divide(BigDecimal(10000)).setScale(2, RoundingMode.HALF_UP).toString())
            }
            2 -> {
                // The parts discount is only worked back when money, rate and unit price are all
                // positive, which also keeps the divisor away from zero.
                if (pmcMoney.toDouble() > 0 && price.toDouble() > 0 && partsPrice > 0) {
                    partsMoneyCompute = true
                    partsDiscountCompute = false
                    findViewById<EditText>(R.id.edit_parts_discount).setText(pmcMoney.divide(price.multiply(BigDecimal(partsPrice)),8, RoundingMode.HALF_UP)
                        .multiply(BigDecimal(10000)).setScale(4, RoundingMode.HALF_UP).toString())
                }
            }
        }
    }

    /**
     * Sends customerId and the current pmcRate and smcRate as a JSON body through the presenter;
     * with mPresenter null nothing is sent and the screen stays open.
     */
    fun modifyCustomer(){
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = ModifyCustomInfoDto(customerId, pmcRate, smcRate)
        val requestBody: RequestBody  = RequestBody.create(mediaType, Gson().toJson(body))
        mPresenter?.modifyCustomer(requestBody)
    }

    /**
     * Only a non-null biz counts as success: an EditInfoSuccess event goes to the default
     * EventBus, then finishActivity returns the values; a null biz does nothing.
     */
    override fun modifyCustomerSuccess(data: HttpResult<ModifyCarInfoResultDto>) {
        if (data.biz != null) {
            EventBus.getDefault().post(MessageEvent("EditInfoSuccess"))
            finishActivity()
        }
    }

    override fun modifyCustomerFailure() {
        showMsg("更新用户信息失败，请重试")
    }

    /**
     * Removes both pending runs so no delayed computation touches the views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        handler?.removeCallbacks(delayPostWorkingRun)
        handlerParts?.removeCallbacks(delayPostPartsRun)
        super.onDestroy()
    }
}
