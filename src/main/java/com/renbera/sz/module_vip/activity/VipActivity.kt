/*
 * Shows a paged list of VIP level cards fetched through a presenter, with a loading dialog, an
 * empty-state view and a load-more footer. initView creates the dialog, initData wires the
 * recycler and its load-more listener, and start clears the list, sends the first page request and
 * attaches the adapter. The presenter callbacks queryVipCards, queryFailure and showError dismiss
 * the dialog and switch between the list and the empty view. The index field holds the page to
 * request next and advances only on a success code.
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
import com.renbera.sz.module_vip.adapter.VipAdapter
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipLevelCardDto
import com.renbera.sz.module_vip.bean.VipLevelCardResultDto
import com.renbera.sz.module_vip.mvp.contract.VipContract
import com.renbera.sz.module_vip.mvp.presenter.VipPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import okhttp3.FormBody
import okhttp3.MediaType

class VipActivity : BaseMvpActivity<VipContract.View, VipContract.Presenter>(), VipContract.View {

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * The same list instance is handed to the adapter in start and appended to in queryVipCards,
     * so adding items here is what the adapter shows.
     */
    private var mData: MutableList<VipLevelCardResultDto>? = null
    private var adapter: VipAdapter? = null
    private var dialog: LoadingDialog? = null
    /**
     * Page number sent in each request, starting at 1. While it is still 1, an empty or failed
     * result shows the empty view. After the first success it is 2, so an empty later page instead
     * calls loadMoreFinish(true, false).
     */
    private var index = 1
    /**
     * Builds the same JSON body as start but with the current index, so after the first success it
     * asks for page 2, then page 3, and so on.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val dto = VipLevelCardDto(index, "")
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dto))
        mPresenter?.queryVipCards(body)
    }

    override fun createPresenter(): VipContract.Presenter {
        return VipPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_vip
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.vipTitle).text = "VIP卡"
        findViewById<TextView>(R.id.vipMenu).text = "购买VIP卡"
        findViewById<FrameLayout>(R.id.vipReturn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.vipMenu).setOnClickListener {

        }
        findViewById<TextView>(R.id.vipMenu).visibility = View.GONE
        // Every callback dereferences dialog with !!, so they rely on this assignment having run
        // before any response arrives.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this)
        // The footer is both added to the list and registered as the load-more view, so its state
        // appears at the end of the list.
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).addFooterView(loadMoreView)
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).setLoadMoreView(loadMoreView)
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).setLoadMoreListener(mLoadMoreListener)
    }

    override fun start() {
        mData = mutableListOf()
        // When there is no connection, start returns after the message, before the dialog is
        // shown, the request is sent or the adapter is attached.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = VipLevelCardDto(index, "")
        val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dto))
        dialog!!.show()
        mPresenter?.queryVipCards(request)
        adapter = VipAdapter(this, mData!!)
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).adapter = adapter
        // Marks the list as non-empty with more to load, which lets the load-more listener fire on
        // scroll.
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).loadMoreFinish(false, true)
    }

    override fun queryVipCards(data: HttpResult<List<VipLevelCardResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            // A non-empty page is appended and load-more stays open. An empty page shows the empty
            // view on page 1, or closes load-more on later pages.
            if (data.biz != null && data.biz!!.size > 0) {
                findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
                } else {
                    findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).loadMoreFinish(true, false)
                }
            }
            // Runs for every success code, including an empty page.
            index++
        } else {
            // A non-success code is handled like an empty page, but index is not advanced, so the
            // next load asks for the same page again.
            if (index <= 1) {
                findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            } else {
                findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).loadMoreFinish(true, false)
            }
        }
    }

    override fun queryFailure(data: HttpResult<List<VipLevelCardResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Shows the server message when present, otherwise a default failure text.
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("查询失败")
        } else {
            showDefaultMsg(data.msg)
        }
        if (index <= 1) {
            findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
        } else {
            // On later pages the already loaded cards stay visible, and only load-more is closed.
            findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
            findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).loadMoreFinish(true, false)
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Unlike the other callbacks, this one hides the list and shows the empty view whatever
        // the value of index.
        findViewById<SwipeRecyclerView>(R.id.vipCardRecycler).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
    }
}
