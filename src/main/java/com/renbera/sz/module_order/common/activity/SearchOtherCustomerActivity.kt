/*
 * Lets the user look up another member by keyword and hand the found one back to the caller. The
 * keyboard's done action or the scan button runs searchByFilter, which clears the card list, shows
 * the loading dialog and sends the trimmed keyword with the order and customer ids as JSON through
 * the presenter. The presenter then calls queryCustomerSuccess or queryCustomerFailure, which
 * dismiss the dialog and fill or hide the member panel. initView must run before any query, since
 * it creates the dialog that both callbacks dereference.
 */
package com.renbera.sz.module_order.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.DownPaymentTicketResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OtherCustomerDto
import com.renbera.sz.module_order.bean.OtherCustomerInfoDto
import com.renbera.sz.module_order.bean.OtherCustomerMobileSmsDto
import com.renbera.sz.module_order.common.adapter.SearchOtherCustomerAdapter
import com.renbera.sz.module_order.common.mvp.contract.SearchOtherCustomerContract
import com.renbera.sz.module_order.common.mvp.presenter.SearchOtherCustomerPresenter
import kotlinx.android.synthetic.main.activity_search_other_customer.*
import okhttp3.FormBody
import okhttp3.MediaType
import java.io.Serializable

/**
 * 查询其他客户 Activity
 */
class SearchOtherCustomerActivity : BaseMvpActivity<SearchOtherCustomerContract.View, SearchOtherCustomerContract.Presenter>(),SearchOtherCustomerContract.View {

    private var dialog : LoadingDialog?=null

    /**
     * Both ids default to 0 when the caller omits them, and they are sent unchanged with every
     * query.
     */
    private var orderId = 0
    private var customerId = 0

    private var mOtherCustomer : OtherCustomerInfoDto?=null

    private var mData: MutableList<DownPaymentTicketResultDto>?=null
    private var adapter: SearchOtherCustomerAdapter?=null

    override fun createPresenter(): SearchOtherCustomerContract.Presenter {
        return SearchOtherCustomerPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_search_other_customer
    }

    override fun initView() {
        super.initView()
        orderTitle.text ="选择会员"
        orderMenu.text = "确定"
        orderId = intent.getIntExtra("orderId",0)
        customerId=intent.getIntExtra("customerId",0)
        orderReturn.setOnClickListener {
            finish()
        }
        orderMenu.setOnClickListener {
            // mOtherCustomer is only set on a successful hit and is cleared on a later miss or
            // failure, so only the customer currently shown is returned here.
            if (mOtherCustomer!=null){
                val i = Intent()
                i.putExtra("OtherCustomer", mOtherCustomer as Serializable)
                setResult(Activity.RESULT_OK, i)
                finish()
            }else{
                finish()
            }
        }
        dialog=LoadingDialog.showDialog(this,"正在加载...",false)
    }

    override fun start() {
        // The list is created before the network check, but the adapter and both input listeners
        // are attached only after it, so when offline the screen has no way to start a search.
        mData= ArrayList()
        if(!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        adapter= SearchOtherCustomerAdapter(this,mData!!)
        queryRecycler.layoutManager=LinearLayoutManager(this)
        queryRecycler.adapter=adapter
        // Only the done action searches; returning false leaves the editor's default handling of
        // that action in place.
        queryContent.setOnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchByFilter()
            }
            false
        }
        queryContent.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Holds the text from before the latest edit. searchByFilter skips the
                // query when that equals the current text; an edit that only adds a
                // trailing space ("ab" to "ab ") still differs, so the query runs.
                lastKeyWord = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        queryScan.setOnClickListener {
            searchByFilter()
        }
    }

    override fun queryCustomerSuccess(data: HttpResult<OtherCustomerInfoDto>) {
        if (dialog!!.isShowing){
            dialog!!.dismiss()
        }
        // A hit needs a non-null biz with a non-empty userName; anything else, including a null
        // biz, counts as no match and hides the panel.
        if (data?.biz !=null && !data?.biz?.userName.isNullOrEmpty()){
            mOtherCustomer = data?.biz
            tv_name.text =if (data?.biz?.userName.isNullOrEmpty())"" else data?.biz?.userName
            // The mobile is wrapped in parentheses, so 123 shows as (123), and an empty mobile
            // shows nothing.
            tv_phone.text = if (data?.biz?.mobile.isNullOrEmpty())"" else "("+data?.biz?.mobile+")"
            // A missing score or creditPrice falls back to 0, so the credit line then reads ¥0元.
            tv_integral.text = "${data?.biz?.score?:0}"
            tv_credit.text ="¥${data?.biz?.creditPrice?:0}元"
            if (data?.biz?.vipRechargeCards!=null){
                // Cards are appended, but searchByFilter cleared the list before sending the
                // request, so only this result's cards show.
                mData?.addAll(data?.biz?.vipRechargeCards!!)
                adapter?.notifyDataSetChanged()
                queryRecycler.visibility=View.VISIBLE
            }else{
                queryRecycler.visibility=View.GONE
            }
            rootLayout.visibility=View.VISIBLE
        }else{
            mOtherCustomer = null
            rootLayout.visibility=View.GONE
        }

    }

    override fun queryCustomerFailure(data: HttpResult<OtherCustomerInfoDto>) {
        if (dialog!!.isShowing){
            dialog!!.dismiss()
        }
        KwToast(this,"查询失败").show()
        mOtherCustomer = null
        rootLayout.visibility=View.GONE
        queryRecycler.visibility=View.GONE
    }

    override fun getCustomerMobileSms(data: HttpResult<OtherCustomerMobileSmsDto>) {
    }
    override fun getCustomerMobileSmsFailure(data: HttpResult<OtherCustomerMobileSmsDto>) {
    }

    private var lastKeyWord = ""
    private val handler = Handler()
    private val delayPostRun = Runnable {
        searchByFilter()
    }

    private fun searchByFilter() {
        // Blank or whitespace-only input sends nothing.
        if (queryContent.text.toString().trim().isEmpty()) {
            return
        }
        // After typing 13 and then 138, lastKeyWord is 13, so the query runs; pressing scan again
        // with no further edit runs it again, because lastKeyWord stays 13.
        if (lastKeyWord != queryContent.text.toString()) {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            // The keyword is trimmed here, though the comparison above uses the raw text; the
            // fourth field is always sent as an empty string.
            val dto = OtherCustomerDto(queryContent.text.toString().trim(),orderId,customerId,"")
            // Although FormBody is named, the body is the Gson JSON of the dto, sent with a JSON
            // media type.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            dialog!!.show()
            mPresenter?.queryCustomer(body)
        }
    }
}
