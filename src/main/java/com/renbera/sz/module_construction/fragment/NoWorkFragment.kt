/*
 * Shows a paged two-column list of dispatch results that the presenter fetches, and opens a detail
 * screen when an item is tapped. initData sets up the grid and the load-more footer, and lazyLoad
 * wires the adapter, item taps and pull-to-refresh. Refresh, load-more and search all go through
 * requestOrderInfo, which sends the keyword and the current page index. The presenter answers
 * through getWorkShopByStoreId, which appends the page to mData, advances index and tells the
 * recycler whether more pages remain. index, mData and keyWord are shared state that go back to
 * page 1 on a refresh or a "QueryWorkShop" event.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.activity.WorkshopScheduleDetailActivity
import com.renbera.sz.module_construction.activity.WorkshopSchedulingActivity
import com.renbera.sz.module_construction.adapter.AllOrderAdapter
import com.renbera.sz.module_construction.bean.DispatchDto
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.mvp.contract.AllOrderFragContract
import com.renbera.sz.module_construction.mvp.presenter.AllOrderPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_all_order.*
import okhttp3.FormBody
import okhttp3.MediaType

class NoWorkFragment : BaseMvpFragment<AllOrderFragContract.View, AllOrderFragContract.Presenter>(), AllOrderFragContract.View {

    private var adapter: AllOrderAdapter? = null
    private var mData = mutableListOf<DispatchResultDto>()
    /**
     * 1-based page number sent with each request; it grows only after a non-empty page and goes
     * back to 1 on refresh, search or an empty later page.
     */
    private var index = 1
    /**
     * Search text placed in DispatchDto; it stays empty until a "QueryWorkShop" event copies it
     * from WorkshopSchedulingActivity.
     */
    private var keyWord = ""

    override fun createPresenter(): AllOrderFragContract.Presenter {
        return AllOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_all_order
    }


    override fun lazyLoad() {
        // Without a connection only a toast is shown, so adapter stays null and the refresh
        // listener is never set.
        if (NetWorkUtil.isConnected()) {
            adapter = AllOrderAdapter(R.layout.item_all_order, mData)
            allOrderRecycler.adapter = adapter
            // Marks the list as not empty with more to load, so scrolling to the footer can fire
            // mLoadMoreListener.
            allOrderRecycler.loadMoreFinish(false, true)
            adapter?.setOnItemClickListener { adapter, _, i ->
                val dto = adapter.getItem(i) as DispatchResultDto
                val intent = Intent(context, WorkshopScheduleDetailActivity::class.java)
                intent.putExtra("scheduleId", dto.id)
                startActivity(intent)
            }

            swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
            swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
                    // The old rows are cleared before the request so the first page replaces them
                    // instead of being appended after them.
                    index = 1
                    mData.clear()
                    adapter!!.notifyDataSetChanged()
                    requestOrderInfo()
                }
            })

            requestOrderInfo()
        } else {
            showToast("网络无法连接")
        }
    }

    private val mLoadMoreListener =
        SwipeRecyclerView.LoadMoreListener { requestOrderInfo() }

    override fun initData() {
        super.initData()
        allOrderRecycler.layoutManager = GridLayoutManager(context!!, 2)
        val loadMoreView = LoadMoreView(context!!)
        allOrderRecycler.addFooterView(loadMoreView)
        allOrderRecycler.setLoadMoreView(loadMoreView)
        allOrderRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    private fun requestOrderInfo() {
        val producePlan =
            DispatchDto(keyWord, 1, index, 20)
        val toJson = Gson().toJson(producePlan)
        val body =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
        mPresenter?.getWorkShopByStoreId(body)
    }


    override fun getWorkShopByStoreId(data: HttpResult<List<DispatchResultDto>>) {
        // Stops the refresh spinner for every response, whatever its code.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data != null) {
            when (data.code) {
                // page of results returned
                HttpStatus.Success -> {
                    if (data.biz != null) {
                        if (data.biz!!.size > 0) {
                            queryEmpty.visibility = View.GONE
                            swipeRefreshLayout.visibility = View.VISIBLE
                            allOrderRecycler.visibility = View.VISIBLE
                            // Both branches append the page to mData, so on page 1 the list must
                            // already have been cleared by refresh or search.
                            if (index > 1) {
                                mData.addAll(data.biz!!)
                                adapter?.notifyDataSetChanged()
                                // A full page suggests more may follow. For example, 20 rows give
                                // loadMoreFinish(false, true) and keep loading enabled, while 7
                                // rows give (true, false) and end it.
                                if (data.biz!!.size > 19) {
                                    allOrderRecycler.loadMoreFinish(false, true)
                                } else {
                                    allOrderRecycler.loadMoreFinish(true, false)
                                }
                            } else {
                                mData.addAll(data.biz!!)
                                adapter?.notifyDataSetChanged()
                                if (data.biz!!.size > 19) {
                                    allOrderRecycler.loadMoreFinish(false, true)
                                } else {
                                    allOrderRecycler.loadMoreFinish(true, false)
                                }
                            }
                            // Advancing only after a non-empty page makes the next load-more
                            // request the following page.
                            index++
                        } else {
                            setIfNoData()
                        }
                    } else {
                        setIfNoData()
                    }

                }
                // no data
                HttpStatus.Fail -> {
                    setIfNoData()
                }
            }

        }
    }

    /**
     * On page 1 an empty result means nothing matched, so the empty view replaces the list. On a
     * later page the loaded rows stay, loading is marked finished and index goes back to 1.
     */
    private fun setIfNoData() {
        if (index == 1) {
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            allOrderRecycler.visibility = View.GONE
        } else {
            index = 1
            allOrderRecycler.loadMoreFinish(true, false)
        }
    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // A search resets paging and clears the list before requesting page 1 with the new
        // keyword.
        if (event.message == "QueryWorkShop") {
            keyWord = WorkshopSchedulingActivity.instance?.getQueryString().toString()
            index = 1
            mData.clear()
            adapter?.notifyDataSetChanged()
            requestOrderInfo()
        }

    }

    companion object {
        fun getInstance(): NoWorkFragment = NoWorkFragment()
    }
}
