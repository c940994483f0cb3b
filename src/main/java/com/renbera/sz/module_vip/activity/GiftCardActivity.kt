/*
 * Shows a paged list of recharge-card templates fetched through the presenter. initView sets up
 * the header and creates the loading dialog, and initData prepares the list and its load-more
 * footer. start sends the first page request and attaches the adapter. Responses arrive in
 * getGiftCards or getGiftFailure, which either append rows or switch to the empty view. The
 * load-more listener then requests further pages. The shared index field holds the next page
 * number and is advanced only by a response with a success code.
 */
package com.renbera.sz.module_vip.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.adapter.GiftAdapter
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateDto
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateResultDto
import com.renbera.sz.module_vip.mvp.contract.GiftCardContract
import com.renbera.sz.module_vip.mvp.presenter.GiftCardPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import okhttp3.FormBody
import okhttp3.MediaType

class GiftCardActivity : BaseMvpActivity<GiftCardContract.View, GiftCardContract.Presenter>(), GiftCardContract.View {

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var adapter: GiftAdapter? = null
    private var dialog: LoadingDialog? = null
    private var mData: MutableList<VipRechargeCardTemplateResultDto>? = null
    /**
     * Next page to request. It starts at 1, so index <= 1 in the callbacks means no page has been
     * loaded yet.
     */
    private var index = 1

    override fun createPresenter(): GiftCardContract.Presenter {
        return GiftCardPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_gift_card
    }

    override fun initView() {
        super.initView()
        val title = this.findViewById<TextView>(R.id.vipTitle)
        title.text = "储值卡"
        val menu = this.findViewById<TextView>(R.id.vipMenu)
        menu.text = "购买储值卡"
        val back = this.findViewById<FrameLayout>(R.id.vipReturn)
        back.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        val buyGift = this.findViewById<TextView>(R.id.vipMenu)
        buyGift.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        val buy = this.findViewById<TextView>(R.id.vipMenu)
        buy.visibility = View.GONE
        // The dialog is created here and dereferenced with !! in start and in every callback, so
        // initView must run before any of them.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        // This one list is handed to the adapter in start, so appending to it in getGiftCards is
        // what makes new rows appear.
        mData = arrayListOf()
        val giftRecycler = findViewById<SwipeRecyclerView>(R.id.giftRecycler)
        giftRecycler.layoutManager = LinearLayoutManager(this)
        // One LoadMoreView serves as both the footer and the load-more indicator, so each
        // loadMoreFinish call changes what this footer shows.
        val loadMoreView = LoadMoreView(this)
        this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).addFooterView(loadMoreView)
        this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).setLoadMoreView(loadMoreView)
        this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).setLoadMoreListener(mLoadMoreListener)
    }


    /**
     * Hides the list and shows the empty view, whatever pages were already loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).visibility = View.GONE
        this.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
    }

    override fun start() {
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        // Builds the request for page index and serialises it to JSON, sent with a JSON media
        // type.
        val dto = VipRechargeCardTemplateDto(index,"")
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog!!.show()
        mPresenter?.getGiftCards(body)
        // The adapter wraps mData here. getGiftCards uses adapter!!, so the adapter must be set
        // before a response is handled.
        adapter = GiftAdapter(this, mData!!)
        this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).adapter = adapter
        // Passing (false, true) marks the data as not empty with more to come, which leaves
        // load-more enabled.
        this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).loadMoreFinish(false, true)
    }

    override fun getGiftCards(data: HttpResult<List<VipRechargeCardTemplateResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // A non-empty page is appended and load-more stays open. An empty first page shows the
        // empty view. An empty later page closes the list with loadMoreFinish(true, false).
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).visibility = View.VISIBLE
                this.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).visibility = View.GONE
                    this.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
                } else {
                    this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).loadMoreFinish(true, false)
                }
            }
            // Advances even after an empty page. For example, a first page with 10 items sets
            // index to 2, and the next onLoadMore asks for page 2.
            index++
        } else {
            // With a non-success code, index is left unchanged, so the next request asks for the
            // same page again.
            if (index <= 1) {
                this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).visibility = View.GONE
                this.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            } else {
                this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).loadMoreFinish(true, false)
            }
        }
    }

    override fun getGiftFailure(data: HttpResult<List<VipRechargeCardTemplateResultDto>>) {
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("查询失败")
        } else {
            showDefaultMsg(data.msg)
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Only a first-page failure shows the empty view. After that, the loaded rows stay visible
        // and load-more is closed.
        if (index <= 1) {
            this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).visibility = View.GONE
            this.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
        } else {
            this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).visibility = View.VISIBLE
            this.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
            this.findViewById<SwipeRecyclerView>(R.id.giftRecycler).loadMoreFinish(true, false)
        }
    }

    /**
     * Requests page index with the current value, without showing the dialog or checking the
     * network as start does.
     */
    private val mLoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            val dto = VipRechargeCardTemplateDto(index, "")
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.getGiftCards(body)
        }
    }

}
