/*
 * Shows a paged, two-column list of dispatch records fetched through the presenter, 20 rows per
 * page, and opens a detail screen when a row is tapped. lazyLoad builds the adapter over the
 * shared mData list and sends the first request. Pull-to-refresh, the load-more footer and a
 * "QueryWorkShop" message all call requestOrderInfo, and refresh and search first clear the list
 * and set index back to 1. The presenter answers through getWorkShopByStoreId, which appends rows,
 * switches the empty view and tells the list whether more pages remain.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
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
import okhttp3.MediaType
import okhttp3.RequestBody

class AllOrderFragment : BaseMvpFragment<AllOrderFragContract.View, AllOrderFragContract.Presenter>(),
        AllOrderFragContract.View {
    companion object {
        /**
         * The getter builds a new fragment on every access, so each read of instance returns a
         * separate object.
         */
        val instance: AllOrderFragment
            get() = AllOrderFragment()
    }

    override fun createPresenter(): AllOrderFragContract.Presenter {
        return AllOrderPresenter()
    }

    private var adapter: AllOrderAdapter? = null
    private var mData: MutableList<DispatchResultDto> = ArrayList()
    /**
     * Page number sent in the next request. It starts at 1, goes up by one after each non-empty
     * page, and returns to 1 on refresh, on a new search or when a later page comes back empty.
     */
    private var index = 1
    /**
     * Search text placed in the request body. It stays empty until a QueryWorkShop message copies
     * it from the scheduling activity.
     */
    private var keyWord = ""

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_all_order
    }

    override fun lazyLoad() {
        // With no connection the method returns before the adapter is created, so adapter stays
        // null.
        if (!NetWorkUtil.isConnected()) {
            this@AllOrderFragment.showToast("网络无法连接")
            return
        }
        adapter = AllOrderAdapter(R.layout.item_all_order, mData)
        allOrderRecycler.adapter = adapter
        // Marks the list as not empty and with more to load, so the footer can ask for the next
        // page.
        allOrderRecycler.loadMoreFinish(false, true)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val disPatchLayoutBean = adapter.getItem(position) as DispatchResultDto
            val intent = Intent(context, WorkshopScheduleDetailActivity::class.java)
            intent.putExtra("scheduleId", disPatchLayoutBean.id)
            startActivity(intent)
        }
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"),
                Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        swipeRefreshLayout.setOnRefreshListener {
            (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
            index = 1
            mData.clear()
            adapter!!.notifyDataSetChanged()
            requestOrderInfo()
        }
        requestOrderInfo()
    }

    override fun initData() {
        super.initData()
        // initData sets the layout and footer, and lazyLoad later attaches the adapter.
        allOrderRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
        val mLoadMoreView = LoadMoreView(requireContext())
        allOrderRecycler.addFooterView(mLoadMoreView)
        allOrderRecycler.setLoadMoreView(mLoadMoreView)
        allOrderRecycler.setLoadMoreListener(mLoadMoreListener)
    }
    /**
     * Load-more only resends the request, because the previous successful response has already
     * moved index forward.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener { requestOrderInfo() }


    /**
     * all order
     * */
    private fun requestOrderInfo() {
        // Fields are keyWord, 0, the current page index and a page size of 20. Gson turns them
        // into the JSON body.
        val dispatchDto = DispatchDto(keyWord, 0, index, 20)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dispatchDto))
        mPresenter?.getWorkShopByStoreId(body)
    }

    /**
     * 响应 onSuccess数据
     */
    override fun getWorkShopByStoreId(data: HttpResult<List<DispatchResultDto>>) {
        // Stops the refresh spinner whatever the response holds.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data != null) {
            when (data.code) {
                HttpStatus.Success -> {
                    if (data.biz != null && data.biz!!.size > 0) {
                        if (index > 1) {
                            mData.addAll(data.biz!!)
                            adapter?.notifyDataSetChanged()
                            // A full page of 20 rows means more may follow. For example, a page of
                            // 12 rows gives loadMoreFinish(true, false), which ends paging.
                            if (data.biz!!.size > 19) {
                                allOrderRecycler.loadMoreFinish(false, true)
                            } else {
                                allOrderRecycler.loadMoreFinish(true, false)
                            }
                        } else {
                            // On the first page, the empty placeholder is swapped back for the
                            // list before it is filled.
                            queryEmpty.visibility = View.GONE
                            swipeRefreshLayout.visibility = View.VISIBLE
                            allOrderRecycler.visibility = View.VISIBLE
                            mData.addAll(data.biz!!)
                            adapter?.notifyDataSetChanged()
                            if (data.biz!!.size > 19) allOrderRecycler.loadMoreFinish(false, true) else allOrderRecycler.loadMoreFinish(true, false)
                        }
                        // index only advances after a non-empty success, so the next load-more
                        // asks for the following page.
                        index++
                    } else {
                        setIfNoData()
                    }
                }
                HttpStatus.Fail -> setIfNoData()
            }
        }
    }

    private fun setIfNoData() {
        // On page 1 the empty placeholder replaces the list. On a later page the rows already
        // shown stay, the footer reports no more data and index goes back to 1.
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
        if (event.message == "QueryWorkShop") {
            // Reads the search text from the scheduling activity, then restarts from page 1 with
            // an emptied list.
            keyWord = WorkshopSchedulingActivity.instance?.getQueryString().toString()
            index = 1
            mData.clear()
            adapter?.notifyDataSetChanged()
            requestOrderInfo()
        }
    }
}
