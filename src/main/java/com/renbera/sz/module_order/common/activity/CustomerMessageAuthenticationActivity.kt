/*
 * Lets the user find another member by phone number and SMS code, then return that member to the
 * calling screen. The code button asks the presenter to send an SMS, and the search button sends
 * phone, code and the order and customer ids as a query. The presenter reports back through the
 * success and failure callbacks, which fill the member header and the card list. The last found
 * member is kept in mOtherCustomer, and the menu button hands it back as the activity result.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CustomerMobileSmsDto
import com.renbera.sz.module_order.bean.DownPaymentTicketResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OtherCustomerDto
import com.renbera.sz.module_order.bean.OtherCustomerInfoDto
import com.renbera.sz.module_order.bean.OtherCustomerMobileSmsDto
import com.renbera.sz.module_order.common.adapter.SearchOtherCustomerAdapter
import com.renbera.sz.module_order.common.mvp.contract.SearchOtherCustomerContract
import com.renbera.sz.module_order.common.mvp.presenter.SearchOtherCustomerPresenter

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_customer_message_authentication.*

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 通过短信验证码查询并选择会员
 */
class CustomerMessageAuthenticationActivity: BaseMvpActivity<SearchOtherCustomerContract.View,
        SearchOtherCustomerContract.Presenter>(), SearchOtherCustomerContract.View{

    private var dialog: LoadingDialog? = null
    private var orderId: Int = 0
    private var customerId: Int = 0
    private var adapter:SearchOtherCustomerAdapter? = null
    /**
     * Backing list shared with the adapter; it is cleared before each search and filled from the
     * result, so the adapter must be notified after each change.
     */
    private var mData: MutableList<DownPaymentTicketResultDto>? = null
    /**
     * Set only by a successful query with a non-empty user name; any other outcome resets it to
     * null.
     */
    private var mOtherCustomer:OtherCustomerInfoDto? = null

    override fun createPresenter(): SearchOtherCustomerContract.Presenter {
        return SearchOtherCustomerPresenter()
    }

    override fun attachLayoutRes(): Int {

        return R.layout.activity_customer_message_authentication
    }

    override fun start() {
        mData = ArrayList()
        // When offline, start returns before the adapter and click listeners are attached, so
        // neither button responds.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        adapter = SearchOtherCustomerAdapter(this, mData!!)
        queryRecycler.layoutManager = LinearLayoutManager(this@CustomerMessageAuthenticationActivity)
        queryRecycler.adapter = adapter
        edit_phone.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only the code button is enabled or disabled here; the search button only changes its
            // background, so its click handler checks both fields itself.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    tv_search.setBackgroundResource(R.drawable.btn_bg_blue)
                    tv_code.isEnabled = true
                } else {
                    tv_search.setBackgroundResource(R.drawable.btn_bg_gray)
                    tv_code.isEnabled = false
                }
            }

        })
        tv_code.setOnClickListener {
            if (edit_phone.text == null || edit_phone.text.isEmpty()) {
                return@setOnClickListener
            }
            tv_code.sendVerifyCode()
            val phone = edit_phone.text.toString().trim()
            val getCode = CustomerMobileSmsDto(phone, customerId, orderId, "")
            // FormBody.create is inherited from RequestBody, so this builds a plain JSON body, not
            // a form-encoded one.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(getCode))
            mPresenter?.getCustomerMobileSms(body)

        }
        tv_search.setOnClickListener {

            if (edit_code.text == null || edit_code.text.isEmpty()) {

                return@setOnClickListener
            }
            if (edit_phone.text == null || edit_phone.text.isEmpty()) {

                return@setOnClickListener
            }
            // The server checks the typed code with the query; it does not send the code back.
            dialog!!.show()
            mData!!.clear()
            // Clearing and notifying before the request removes the previous member's cards while
            // the new query runs.
            adapter!!.notifyDataSetChanged()
            val phone = edit_phone.text.toString().trim()
            val getCode = OtherCustomerDto(phone, orderId, customerId, edit_code.text.toString().trim())
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(getCode))
            mPresenter?.queryCustomer(body)
        }
    }

    override fun initView() {
        super.initView()
        orderTitle.text = "选择会员"
        orderMenu.text = "确定"
        // Missing extras leave both ids at 0, and they are sent to the server as 0.
        orderId = intent.getIntExtra("orderId", 0)
        customerId = intent.getIntExtra("customerId", 0)
        orderReturn.setOnClickListener {
            finish()
        }
        orderMenu.setOnClickListener {
            // Without a member no result is set, so the caller receives RESULT_CANCELED.
            if (mOtherCustomer != null) {
                val intent = Intent()
                intent.putExtra("OtherCustomer", mOtherCustomer as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                finish()
            }
        }
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun queryCustomerSuccess(data: HttpResult<OtherCustomerInfoDto>) {
        if (dialog!!.isShowing) dialog?.dismiss()
        // A result with no user name counts as not found, even when biz is present.
        if (data.biz != null && !(data.biz.userName.isNullOrEmpty())) {
            mOtherCustomer = data.biz
            tv_name.text = if (data.biz.userName.isNullOrEmpty()) "" else data.biz.userName
            // The mobile is wrapped in parentheses, for example "(123)"; an empty value shows
            // nothing.
            tv_phone.text = if (data.biz.mobile.isNullOrEmpty()) "" else "(${data.biz.mobile})"
            tv_integral.text = (data.biz.score?:0).toString()
            // A null credit shows "¥0元", and 12.5 shows "¥12.5元".
            tv_credit.text = "\u00A5${data.biz.creditPrice?:0}" + "元"
            if (data.biz.vipRechargeCards != null) {
                // Cards are appended to the list that was cleared when the search started.
                mData?.addAll(data.biz.vipRechargeCards)
                adapter?.notifyDataSetChanged()
                queryRecycler.visibility = View.VISIBLE
            } else {
                queryRecycler.visibility = View.GONE
            }

            rootLayout.visibility = View.VISIBLE
        } else {
            mOtherCustomer = null
            rootLayout.visibility = View.GONE
        }
    }

    /**
     * Failure hides both the member header and the card list, so no stale member stays selectable.
     */
    override fun queryCustomerFailure(data: HttpResult<OtherCustomerInfoDto>) {
        if (dialog!!.isShowing) dialog?.dismiss()
        showMsg("查询失败")
        mOtherCustomer = null
        rootLayout.visibility = View.GONE
        queryRecycler.visibility = View.GONE
    }

    override fun getCustomerMobileSms(data: HttpResult<OtherCustomerMobileSmsDto>) {
        // A success toast appears only when the response carries a body.
        if (data.biz == null) {
            return
        }
        showMsg("发送成功")
    }

    override fun getCustomerMobileSmsFailure(data: HttpResult<OtherCustomerMobileSmsDto>) {
        if (data.biz == null) {
            return
        }
        // The server's verificationCode text is shown when present, otherwise a generic failure
        // message; a failure with no body shows nothing.
        showMsg(data.biz!!.verificationCode?:"发送失败")
    }
}
