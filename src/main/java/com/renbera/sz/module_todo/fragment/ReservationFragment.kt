/*
 * Shows a paged list of reservations in a pull-to-refresh, load-more recycler, or an empty view
 * when there is nothing to show. Each page is requested by sending the presenter a JSON body
 * holding an empty timeStr and the page number in `index`. Replies arrive in
 * queryReservationSuccess, queryReservationFailure or showError, which append rows, switch between
 * list and empty view, and end load-more. `mData` is the same list the adapter renders, so refresh
 * and reload clear it before asking for page 1 again.
 */
package com.renbera.sz.module_todo.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.adapter.ReservationAdapter
import com.renbera.sz.module_todo.bean.CustomerDateListDto
import com.renbera.sz.module_todo.bean.CustomerDateListResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.mvp.contract.ReserFragContract
import com.renbera.sz.module_todo.mvp.presenter.ReserFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_reservation.*
import okhttp3.FormBody
import okhttp3.MediaType

class ReservationFragment : BaseMvpFragment<ReserFragContract.View, ReserFragContract.Presenter>(), ReserFragContract.View {

    companion object {
        fun getInstance(): ReservationFragment = ReservationFragment()
    }

    private var mData: MutableList<CustomerDateListResultDto>? = null
    private var adapter: ReservationAdapter? = null
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * Page number for the next request; it starts at 1 and rises only after a reply with a success
     * code, so a failed page is asked for again with the same number.
     */
    private var index = 1
    override fun createPresenter(): ReserFragContract.Presenter = ReserFragPresenter()
    override fun attachLayoutRes(): Int = R.layout.fragment_reservation
    override fun lazyLoad() {
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        // The adapter built below wraps this same list, so later addAll and clear calls on mData
        // change what it shows once notifyDataSetChanged runs.
        mData = ArrayList()
        val dto = CustomerDateListDto(
            timeStr = "",
            page = index
        )
        // Gson serializes the dto to JSON, for example page 1 with an empty timeStr, and sends it
        // with a JSON media type.
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryReservation(requestBody)
        adapter = ReservationAdapter(activity!!, mData!!)
        reserveRecycler.adapter = adapter
        // Marks the list as non-empty with more pages to come, so the load-more listener can fire.
        reserveRecycler.loadMoreFinish(false, true)
        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE,
            Color.YELLOW
        )
        // Resets to page 1 and empties the list first, so the page 1 reply replaces the rows
        // instead of adding to them.
        swipeRefreshLayout.setOnRefreshListener {
            index = 1
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            val dto = CustomerDateListDto(
                timeStr = "",
                page = index
            )
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.queryReservation(requestBody)
        }
    }

    override fun initData() {
        super.initData()
        reserveRecycler.layoutManager = LinearLayoutManager(context!!)
        // The same view serves as footer and load-more indicator, so it shows the state set by
        // loadMoreFinish.
        val loadMoreView = LoadMoreView(context!!);
        reserveRecycler.addFooterView(loadMoreView)
        reserveRecycler.setLoadMoreView(loadMoreView)
        reserveRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * Asks for the current `index`; after page 1 succeeds `index` is 2, so the next scroll
     * requests page 2.
     */
    private val mLoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            val dto = CustomerDateListDto(
                timeStr = "",
                page = index
            )
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.queryReservation(requestBody)
        }
    }

    override fun queryReservationSuccess(data: HttpResult<List<CustomerDateListResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.code == HttpStatus.Success) {
            // Rows found: show the list, append them and signal that more pages may follow.
            if (data.biz != null && data.biz.size > 0) {
                swipeRefreshLayout.visibility = View.VISIBLE
                reserveRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                reserveRecycler.loadMoreFinish(false, true)
            } else {
                // An empty page 1 means no reservations at all, so the empty view is shown; an
                // empty later page only ends load-more.
                if (index <= 1) {
                    swipeRefreshLayout.visibility = View.GONE
                    reserveRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    reserveRecycler.loadMoreFinish(true, false)
                }
            }
            // Runs even for an empty page, so if page 3 comes back empty `index` becomes 4, while
            // load-more stays finished.
            index++
        } else {
            // A non-success code is treated like an empty page, except that `index` does not
            // advance.
            if (index <= 1) {
                swipeRefreshLayout.visibility = View.GONE
                reserveRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                reserveRecycler.loadMoreFinish(true, false)
            }
        }
    }

    override fun queryReservationFailure(data: HttpResult<List<CustomerDateListResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Falls back to a fixed toast text when the server message is null or empty.
        if (data.msg == null || data.msg.isEmpty()) {
            showToast("查询预约列表失败")
        } else {
            showMsg(data.msg)
        }
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            reserveRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            reserveRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * Clears the refresh spinner whatever the page, so a failed pull-to-refresh does not keep
     * spinning.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Rows already loaded stay shown; the failure handler called next ends load-more.
        if (index > 1) return
        reserveRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Reloads from page 1 when this event arrives.
        if (event.message == "UpdateReservationFragment") {
            index = 1
            // When the list and adapter do not exist yet, a full lazyLoad is run, but only while
            // the fragment is visible.
            if (mData == null || adapter == null) {
                if (userVisibleHint) lazyLoad()
                return
            }
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            val dto = CustomerDateListDto(
                timeStr = "",
                page = index
            )
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.queryReservation(requestBody)
        }
    }
}
