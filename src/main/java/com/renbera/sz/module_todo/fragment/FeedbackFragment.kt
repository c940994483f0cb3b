/*
 * Shows a paged list of feedback service orders and reloads it by pull-to-refresh, scroll-to-end
 * and an "UpdateFeedbackFragment" message. initData sets up the recycler and its load-more footer,
 * and lazyLoad sends the first request and creates the list and adapter. Every request posts a
 * JSON ServiceOrderDto with an empty keyWord and the current index through the presenter. Replies
 * arrive in queryFeedbackSuccess, queryFeedbackFailure or showError, which append rows, end
 * load-more or swap in the empty view. All of these share mData, adapter and index, and the
 * handlers dereference the first two, so lazyLoad must have run first.
 */
package com.renbera.sz.module_todo.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.adapter.FeedbackAdapter
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderDto
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.mvp.contract.FeedbackFragContract
import com.renbera.sz.module_todo.mvp.presenter.FeedbackFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_feedback.*
import okhttp3.MediaType
import okhttp3.RequestBody

class FeedbackFragment : BaseMvpFragment<FeedbackFragContract.View, FeedbackFragContract.Presenter>(), FeedbackFragContract.View {

    private var adapter: FeedbackAdapter? = null
    /**
     * Null until lazyLoad runs; the adapter holds this same list, so addAll or clear followed by
     * notifyDataSetChanged updates the screen.
     */
    private var mData: MutableList<ServiceOrderResultDto>? = null

    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * Page counter, sent to the server in the `pageIndex` field. It starts at 1 and only advances
     * after a response with code 100301.
     */
    private var index = 1

    override fun createPresenter(): FeedbackFragContract.Presenter {
        return FeedbackFragPresenter()
    }

    override fun attachLayoutRes(): Int {

        return R.layout.fragment_feedback
    }

    override fun lazyLoad() {
        if (NetWorkUtil.isConnected()) {
            mData = mutableListOf()
            // The request is sent before the adapter exists, so the adapter and list are only
            // filled once the reply comes back.
            val dto = ServiceOrderDto(keyWord = "", pageIndex = index)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.queryFeedback(requestBody)

            // The adapter is given the same list object, not a copy, so rows appended later in
            // queryFeedbackSuccess appear here.
            adapter = FeedbackAdapter(activity!!, mData!!)
            feedbackRecycler.setAdapter(adapter)

            // Marks the list as not empty with more to come, so the footer can ask for the next
            // page.
            feedbackRecycler.loadMoreFinish(false, true)
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"),
                    Color.parseColor("#54c745"),
                    Color.parseColor("#f16161"),
                    Color.BLUE,
                    Color.YELLOW)
            // Restarts from page 1 and clears the shown rows first, so the reply replaces the list
            // instead of adding to it.
            swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    index = 1
                    mData!!.clear()
                    adapter!!.notifyDataSetChanged()
                    val dto = ServiceOrderDto(keyWord = "", pageIndex = index)
                    val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                    mPresenter?.queryFeedback(requestBody)
                }

            })

        } else {
            showToast("网络无法连接")
        }
    }

    override fun initData() {
        super.initData()
        // Runs before lazyLoad's listeners are used: the footer added here is what calls
        // mLoadMoreListener when the user scrolls to the end.
        feedbackRecycler.layoutManager = LinearLayoutManager(context!!)
        val loadMoreView = LoadMoreView(context!!)
        feedbackRecycler.addFooterView(loadMoreView)
        feedbackRecycler.setLoadMoreView(loadMoreView)
        feedbackRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    override fun queryFeedbackSuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // A non-empty page is appended. An empty page on page 1 shows the empty view, and on a
        // later page it only tells the footer there is nothing more.
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.isNotEmpty()) {
                swipeRefreshLayout.visibility = View.VISIBLE
                feedbackRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                feedbackRecycler.loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    feedbackRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                    swipeRefreshLayout.visibility = View.GONE
                } else {
                    feedbackRecycler.loadMoreFinish(true, false)
                }
            }
            // Runs after every successful reply, empty pages included. For example, page 1
            // succeeds, index becomes 2, and the next load-more asks for page 2.
            index++
        } else {
            // A non-success code leaves index unchanged, so the next load-more asks for the same
            // page again.
            if (index <= 1) {
                feedbackRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
            } else {
                feedbackRecycler.loadMoreFinish(true, false)
            }

        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Rows already loaded stay shown; the failure handler called next ends load-more.
        if (index > 1) return
        feedbackRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }

    override fun queryFeedbackFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        // Falls back to a fixed toast text when the server sends no message.
        if (data.msg.isNullOrEmpty()) {
            showToast("查询待回访列表失败")
        } else {
            showToast(data.msg)
        }

        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Same split as the success path: on the first page the empty view replaces the list, and
        // on later pages only load-more is ended.
        if (index <= 1) {
            feedbackRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
        } else {
            feedbackRecycler.loadMoreFinish(true, false)
        }

    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "UpdateFeedbackFragment" -> {
                // If the message arrives before lazyLoad has built the list and adapter, a full
                // first load runs instead, which also avoids the null dereferences below.
                if (mData == null || adapter == null) {
                    lazyLoad()
                    return
                }
                // Same reset as pull-to-refresh: page 1, empty list, new request.
                index = 1
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                val dto = ServiceOrderDto(keyWord = "", pageIndex = index)
                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                mPresenter?.queryFeedback(requestBody)
            }

        }
    }

    /**
     * Sends index as it stands, which already points at the next page because the last successful
     * reply incremented it.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val dto = ServiceOrderDto(keyWord = "", pageIndex = index)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryFeedback(requestBody)
    }


    companion object {
        /**
         * Returns a new fragment each time; nothing is cached.
         */
        fun getInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }
}
