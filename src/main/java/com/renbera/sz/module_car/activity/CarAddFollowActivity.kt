/*
 * Collects a follow-up record for one business entry, checks it, and posts it as JSON through the
 * presenter. initData reads businessId, follower and businessType from the launching intent and
 * wires picker dialogs that fill the text fields; the save menu runs addRecords. addRecords checks
 * the fields, stores a FollowUp for the caller, maps the labels to numeric codes through
 * getFollowWay and getSalePeriod, shows the loading dialog and calls addFollowRecord. The
 * presenter answers through addSuccess, addFailure or showError, each of which dismisses the
 * dialog; only success returns the FollowUp with RESULT_OK. The dialog is created in initView and
 * dereferenced with !! in these paths.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.CreateBusinesSopportUnityFllowDto
import com.renbera.sz.module_car.bean.FollowUp
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.mvp.contract.FollowRecordContract
import com.renbera.sz.module_car.mvp.presenter.FollowRecordPresenter
import com.renbera.sz.module_car.view.DateDialog
import com.renbera.sz.module_car.view.SingleWheelDialog

import kotlinx.android.synthetic.main.activity_car_add_follow.*

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 添加跟进记录
 */
class CarAddFollowActivity : BaseMvpActivity<FollowRecordContract.View, FollowRecordContract.Presenter>(), FollowRecordContract.View {

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * Both come from intent extras in initData and default to 0. When businessType is 1 the sales
     * fields are hidden, the amount check is skipped and 0.0 is sent.
     */
    private var businessId = 0
    private var businessType = 0

    private var follower: String = ""
    private var dialog: LoadingDialog? = null
    /**
     * Position i here corresponds to code i+1 in getFollowWay, so a changed label needs a matching
     * when branch or it maps to 0.
     */
    private val followWays: Array<String> = arrayOf("到店沟通", "短信", "微信图文", "微信", "电话", "QQ")
    private val salePeriods: Array<String> = arrayOf("尚未联系", "有兴趣", "意向明确", "成交", "输单")
    /**
     * Set by each addRecords call before the network check and handed back to the caller only in
     * addSuccess.
     */
    private var followUp: FollowUp? = null

    override fun createPresenter(): FollowRecordContract.Presenter {
        return FollowRecordPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_car_add_follow
    }

    override fun initView() {
        super.initView()
        carTitle.text = "添加跟进记录"
        carMenu.text = "保存"
        carReturn.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        // Created once here and only shown when a request is actually sent.
        dialog = LoadingDialog.showDialog(this, "提交跟进记录中...", false)

    }

    override fun start() {
        carMenu.setOnClickListener {
            addRecords()
        }

    }

    /**
     * Checks run in screen order and stop at the first failure with a message; the follow content
     * is the only optional field.
     */
    fun addRecords() {
        val followWayStr = tvFollowWay.text.trim()
        if (followWayStr.isEmpty()) {
            showMsg("请选择跟进方式")
            return
        }
        if (businessType != 1) {
            val saleMoneyStr = tvSaleMoney.text.trim()
            // The amount must parse as a Double, so "12.5" passes while "" or "abc" shows the
            // prompt.
            if (saleMoneyStr.toString().toDoubleOrNull() == null) {
                showMsg("请填写销售金额")
                return
            }
        }
        val salePeriodStr = tvSalePeriod.text.trim()
        if (salePeriodStr.isEmpty()) {
            showMsg("请选择销售阶段")
            return
        }
        val preOrderTimeStr = tvPreOrderTime.text.trim()
        if (preOrderTimeStr.isEmpty()) {
            showMsg("请选择预计成单时间")
            return
        }
        val nextFollowTimeStr = tvNextFollowTime.text.trim()
        if (nextFollowTimeStr.isEmpty()) {
            showMsg("请选择下次跟进时间")
            return
        }
        // Blank content is sent as an empty string rather than whitespace.
        val followContentStr = tvFollowContent.text.trim().let {
            if (it.isEmpty()) {
                ""
            } else {
                tvFollowContent.text.trim().toString()
            }
        }
        val totalMoney = if (businessType == 1) {
            0.0
        } else {
            val tempSaleMoney = tvSaleMoney.text.toString().trim()
            tempSaleMoney.toDouble()
        }
        // Holds the sale period label rather than its code, and the current time formatted with
        // DateTool.format4 as the follow time.
        this.followUp = FollowUp(businessId, getFollowWay(), followContentStr, follower, DateTool.format(System.currentTimeMillis(), DateTool.format4), tvSalePeriod.text.toString().trim())
        // When offline, nothing is sent, the dialog stays hidden and the screen stays open for a
        // retry.
        if (NetWorkUtil.isConnected()) {
            val mBusinesSopportUnityFllowDto = CreateBusinesSopportUnityFllowDto(businessType, getFollowWay(), businessId, getSalePeriod(), tvPreOrderTime.text.trim().toString(), tvNextFollowTime.text.trim().toString(), followContentStr, totalMoney)
            val strinfo = Gson().toJson(mBusinesSopportUnityFllowDto)
            // The DTO is serialized by Gson and sent as a UTF-8 JSON request body.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strinfo)
            dialog!!.show()
            mPresenter?.addFollowRecord(body)
        }else{
            showToast("网络无法连接")
        }

    }

    /**
     * The back key cancels in the same way as the return button, so the caller never gets a
     * partial record.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        intent.getIntExtra("businessId", 0)
        this.businessId = intent.getIntExtra("businessId", 0)
        // A missing or empty "follower" extra becomes "", so follower is never null.
        this.follower = if (intent.getStringExtra("follower").isNullOrEmpty()) {
            ""
        } else {
            intent.getStringExtra("follower")
        }

        intent.getIntExtra("businessType", 0)
        this.businessType = intent.getIntExtra("businessType", 0)
        // Type 1 hides the whole sales section, matching the skipped amount check in addRecords.
        if (businessType == 1) {
            saleLayout.visibility = View.GONE
        }
        followWayLayout.setOnClickListener {
            SingleWheelDialog(this, followWays.toMutableList(), tvFollowWay.text.toString().trim()).setSelectItemListener(object : SingleWheelDialog.SelectSingleWheelItemListener {
                override fun onSelectSingleWheelItem(item: String) {
                    tvFollowWay.text = item
                }
            })
        }
        salePeriodLayout.setOnClickListener {
            SingleWheelDialog(this, salePeriods.toMutableList(), tvSalePeriod.text.toString().trim()).setSelectItemListener(object : SingleWheelDialog.SelectSingleWheelItemListener {
                override fun onSelectSingleWheelItem(item: String) {
                    tvSalePeriod.text = item
                }
            })
        }

        preOrderTimeLayout.setOnClickListener {
            DateDialog(this).setSelectDateListener(object : DateDialog.SelectDateListener {
                override fun onSelectDateListener(year: Int, month: Int, day: Int) {

                    // Each part is zero-padded to two digits, and the month from the dialog gets
                    // +1, so month 0 and day 7 become "01" and "07" in a yyyy-MM-dd style string.
                    val yearStr = if (year < 10) {
                        "0$year"
                    } else {
                        year.toString()
                    }
                    val monthStr = if (month + 1 < 10) {
                        "0${month + 1}"
                    } else {
                        (month + 1).toString()
                    }
                    val dayStr = if (day < 10) {
                        "0$day"
                    } else {
                        day.toString()
                    }
                    tvPreOrderTime.text = "$yearStr-$monthStr-$dayStr"
                }
            })
        }

        nextFollowTimeLayout.setOnClickListener {
            DateDialog(this).setSelectDateListener(object : DateDialog.SelectDateListener {
                override fun onSelectDateListener(year: Int, month: Int, day: Int) {

                    // Same formatting as the expected order date, written to the next follow time
                    // field.
                    val yearStr = if (year < 10) {
                        "0$year"
                    } else {
                        year.toString()
                    }
                    val monthStr = if (month + 1 < 10) {
                        "0${month + 1}"
                    } else {
                        (month + 1).toString()
                    }
                    val dayStr = if (day < 10) {
                        "0$day"
                    } else {
                        day.toString()
                    }
                    tvNextFollowTime.text = "$yearStr-$monthStr-$dayStr"
                }
            })
        }

    }

    /**
     * A transport success can still carry an error code; only HttpStatus.Success closes the
     * screen. The server message is preferred over the default text in both branches.
     */
    override fun addSuccess(data: HttpResult<ModifyCarInfoResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("提交跟进记录成功")
            } else {
                showMsg(data.msg)
            }

            val intent = Intent()
            intent.putExtra("followUp", followUp)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("提交跟进记录失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }

    }

    /**
     * Shows the server message when there is one; the screen stays open so the user can resubmit.
     */
    override fun addFailure(data: HttpResult<ModifyCarInfoResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.msg.isNullOrEmpty()) {
            showMsg("提交跟进记录失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * The base handling runs first, then the dialog is dismissed and a fixed failure text is shown
     * regardless of errorMsg.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        showMsg("提交跟进记录失败，请重试")
    }

    /**
     * Any text that matches no label gives 0. The field is normally set only from followWays, so 1
     * to 6 is expected.
     */
    private fun getFollowWay(): Int {
        return when (tvFollowWay.text.trim()) {
            "到店沟通" -> 1
            "短信" -> 2
            "微信图文" -> 3
            "微信" -> 4
            "电话" -> 5
            "QQ" -> 6
            else -> 0
        }
    }

    /**
     * Codes 1 to 5 follow the order of salePeriods, and unmatched text gives 0.
     */
    private fun getSalePeriod(): Int {
        return when (tvSalePeriod.text.trim()) {
            "尚未联系" -> 1
            "有兴趣" -> 2
            "意向明确" -> 3
            "成交" -> 4
            "输单" -> 5
            else -> 0
        }
    }

}
