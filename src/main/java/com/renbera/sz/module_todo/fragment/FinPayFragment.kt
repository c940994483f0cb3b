/*
 * Shows a paged list of service orders in a pull-to-refresh, load-more list, hiding it behind a
 * permission flag and a network check. Every fetch builds a ServiceOrderDto with an empty keyword
 * and the page number in index, sends it as JSON through the presenter, and gets its answer
 * through queryFinPaySuccess, queryFinPayFailure or showError. lazyLoad creates mData and the
 * adapter that all later fetches and callbacks depend on. Pull-to-refresh and the matching
 * MessageEvent both reset index to 1 and clear mData. Load-more reuses the current index, which
 * only the success callback moves forward.
 */
package com.renbera.sz.module_todo.fragment

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.renbera.sz.module_todo.adapter.FinPayAdapter
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderDto
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.mvp.contract.FinPayFragContract
import com.renbera.sz.module_todo.mvp.presenter.FinPayFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import okhttp3.MediaType
import okhttp3.RequestBody

class FinPayFragment: BaseMvpFragment<FinPayFragContract.View, FinPayFragContract.Presenter>(), FinPayFragContract.View {

    override fun createPresenter(): FinPayFragContract.Presenter {
        return FinPayFragPresenter()
    }

    companion object {
        fun getInstance(): FinPayFragment {
            return FinPayFragment()
        }
    }

    private var adapter: FinPayAdapter? = null
    private var mData: MutableList<ServiceOrderResultDto>? = null
    /**
     * Read through Preference with true as the fallback. When it is false, lazyLoad shows the
     * no-permission panel and stops.
     */
    private var Key_VisitCreditOrder: Boolean by Preference("Key_VisitCreditOrder", true)
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * Page number sent in the next request. It starts at 1 and is reset to 1 by refresh. It only
     * goes up in queryFinPaySuccess when the response code is HttpStatus.Success, so a failed page
     * is asked for again.
     */
    private var index = 1
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_fin_pay
    }

    override fun lazyLoad() {

        // Returning here leaves mData and adapter null, so onMessageEvent's null checks skip any
        // reload later.
        if (!Key_VisitCreditOrder) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
            view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.none_pic).setBackgroundResource(R.drawable.no_permission)
            view!!.findViewById<TextView>(R.id.newCustomerTitle).text = "您无权限访问当前页面"
            return
        }

        // When offline, only a toast is shown and mData and adapter stay null, just as in the
        // permission case above.
        if (NetWorkUtil.isConnected()) {
            // A new empty list is made before the first request. The adapter shares this same
            // list, and queryFinPaySuccess appends into it.
            mData = mutableListOf()

            var serviceOrderDto = ServiceOrderDto(
                keyWord = "",
                pageIndex = index
            )
            val searchRequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(serviceOrderDto))
            mPresenter?.queryFinPay(searchRequestBody)

            adapter = FinPayAdapter(activity!!, mData!!)
            view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).adapter = adapter
            // The first argument marks the data as not empty and the second as having more, so the
            // footer stays ready to load further pages.
            view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).loadMoreFinish(false, true)

            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
                Color.parseColor("#d7a101"), Color.parseColor("#54c745"),
                Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW
            )
            // Clearing and notifying before the request removes stale rows at once, and the page-1
            // result then fills an empty list.
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
                //重新加载
                index = 1
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                var serviceOrderDto = ServiceOrderDto(
                    keyWord = "",
                    pageIndex = index
                )
                val searchRequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(serviceOrderDto)
                )
                mPresenter?.queryFinPay(searchRequestBody)

            }
        } else {
            showToast("网络无法连接")
            return
        }
    }

    override fun initData() {
        super.initData()
        // The same LoadMoreView is added as the footer and registered as the load-more view, so
        // the library drives that footer's loading and end states.
        view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).layoutManager = LinearLayoutManager(context!!)
        val loadMoreView = LoadMoreView(context!!)
        view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).addFooterView(loadMoreView)
        view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).setLoadMoreView(loadMoreView)
        view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).setLoadMoreListener(mLoadMoreListener)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only this exact message reloads the list. The null checks hold it back until lazyLoad
        // has created both the list and the adapter.
        if(event.message == "刷新工单界面" && mData != null && adapter != null){
            //重新加载
            index = 1
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            var serviceOrderDto = ServiceOrderDto(
                keyWord = "",
                pageIndex = index
            )
            val searchRequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(serviceOrderDto))
            mPresenter?.queryFinPay(searchRequestBody)
        }
    }

    /**
     * 加载更多
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {

        // index is not changed here. For example, after page 1 succeeds index is 2, this asks for
        // page 2, and index only becomes 3 once that page comes back with a success code.
        var serviceOrderDto = ServiceOrderDto(
            keyWord = "",
            pageIndex = index
        )
        val searchRequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(serviceOrderDto))
        mPresenter?.queryFinPay(searchRequestBody)
    }


    /**
     * 已挂账列表请求数据成功
     */
    override fun queryFinPaySuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        // Clears the pull-to-refresh spinner whether the list came from a refresh, the first load
        // or a load-more.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                false
        }
        // With a non-success code, index <= 1 means the first page failed, so the empty panel
        // replaces the list. On later pages, loaded rows stay and load-more is closed as empty
        // with nothing more.
        if (data.code != HttpStatus.Success) {
            //访问异常
            if (index <= 1) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
                view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            } else {
                view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).loadMoreFinish(true, false)
            }
        } else {
            // A non-empty page is appended and the list is shown again, which also undoes an empty
            // panel left by an earlier first-page failure.
            if (data.biz != null && data.biz!!.size > 0) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
                view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).loadMoreFinish(false, true)
            } else {
                // An empty page counts as the end: on page 1 it shows the empty panel, and later
                // it closes load-more.
                if (index <= 1) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
                    view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).loadMoreFinish(true, false)
                }
            }
            // This runs for every success-code response, including an empty page. If page 3 is
            // empty, index still becomes 4.
            index += 1
        }
    }

    /**
     * 查询已挂账列表失败
     */
    override fun queryFinPayFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        // Same spinner reset as in queryFinPaySuccess, since a failed request can also start from
        // a pull-to-refresh.
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                false
        }
        // A null or empty server message falls back to a fixed text, so the user always sees some
        // feedback.
        if (data.msg.isNullOrEmpty()) {
            showToast("查询已挂账列表失败")
        } else {
            showToast(data.msg)
        }
        // index is left as is, so the next load-more or refresh asks for the same page again.
        if (index <= 1) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
            view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
        } else {
            view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).loadMoreFinish(true, false)
        }
    }

    /**
     * 网络异常
     */
    override fun showError(errorMsg: String) {
        // The base class handles errorMsg first. After that, only the spinner and, for the first
        // page, the visibility of the list are handled here.
        super.showError(errorMsg)
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                false
        }

        // Rows already loaded stay shown; the failure handler called next ends load-more.
        if (index > 1) return
        // The empty panel replaces the list and the refresh layout, matching the first-page
        // failure handling in the other callbacks.
        view!!.findViewById<SwipeRecyclerView>(R.id.finPayRecycler).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
    }

}
