/*
 * Shows dispatch orders in a two-column grid that loads page by page, with pull-to-refresh and a
 * load-more footer. lazyLoad builds the adapter over the shared mData list, wires item clicks and
 * refresh, and asks for the first page. requestOrderInfo sends the current index to the presenter.
 * The presenter's reply arrives in getDispatchByStoreId, which appends rows, advances index and
 * tells the recycler whether another page may follow. mData and index are shared by refresh,
 * load-more and the response handler.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.activity.RoadWorkDetailsActivity
import com.renbera.sz.module_construction.adapter.AllOrderAdapter
import com.renbera.sz.module_construction.bean.DispatchDto
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.mvp.contract.RoadWorkFragContract
import com.renbera.sz.module_construction.mvp.presenter.RoadWorkFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_all_order.*

import okhttp3.FormBody
import okhttp3.MediaType

class RoadNoWorkFragment :
     BaseMvpFragment<RoadWorkFragContract.View, RoadWorkFragContract.Presenter>(),
    RoadWorkFragContract.View {

    private var adapter: AllOrderAdapter? = null
    private var mData: MutableList<DispatchResultDto> = mutableListOf()
    /**
     * One-based page number for the next request. It advances only after a non-empty successful
     * page and goes back to 1 on refresh or on an empty later page.
     */
    private var index = 1

    companion object {
        fun getInstance(): RoadNoWorkFragment {
            return RoadNoWorkFragment()
        }
    }

    override fun createPresenter() = RoadWorkFragPresenter()

    override fun attachLayoutRes() = R.layout.fragment_all_order

    override fun lazyLoad() {
        if (NetWorkUtil.isConnected()) {
            adapter =
                AllOrderAdapter(R.layout.item_all_order, mData)
            allOrderRecycler.adapter = adapter
            // Marks the list as not empty with more to load, so the footer can start load-more
            // before any reply arrives.
            allOrderRecycler.loadMoreFinish(false, true)
            adapter?.setOnItemClickListener { adapter, view, position ->
                val data = adapter.getItem(position) as DispatchResultDto
                val intent = Intent(context, RoadWorkDetailsActivity::class.java)
                // A null id is sent as 0.
                intent.putExtra("orderId", data.id ?: 0)
                startActivity(intent)
            }
            swipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#d7a101"),
                Color.parseColor("#54c745"),
                Color.parseColor("#f16161"),
                Color.BLUE,
                Color.YELLOW
            )
            swipeRefreshLayout.setOnRefreshListener {
                (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
                index = 1
                mData.clear()
                // Safe to force-unwrap here, because this listener is only registered after
                // adapter is assigned in this branch.
                adapter!!.notifyDataSetChanged()
                requestOrderInfo()
            }
            requestOrderInfo()
        } else {
            showToast("网络无法连接")
        }

    }

    override fun initData() {
        super.initData()
        allOrderRecycler.layoutManager = GridLayoutManager(context!!,2)
        val footerView = LoadMoreView(this.context!!)
        allOrderRecycler.addFooterView(footerView)
        allOrderRecycler.setLoadMoreView(footerView)
        allOrderRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    private fun requestOrderInfo() {
        // Asks for 20 rows per page, which matches the size > 19 checks in getDispatchByStoreId.
        val dispatchDto = DispatchDto("", 5, index, 20)
        val requestBody =
            FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dispatchDto)
            )
        mPresenter?.getDispatchByStoreId(requestBody)
    }

    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            requestOrderInfo()
        }
    }

    override fun getDispatchByStoreId(data: HttpResult<List<DispatchResultDto>>) {
        // Stops the refresh spinner whatever code the reply carries.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    // A full page of 20 means more pages may follow
                    if (index > 1) {
                        mData.addAll(data.biz)
                        adapter?.notifyDataSetChanged()
                        // A page of 20 keeps load-more open; a page of 13, for example, ends it.
                        if (data.biz.size > 19) {
                            allOrderRecycler.loadMoreFinish(false, true)
                        } else {
                            allOrderRecycler.loadMoreFinish(true, false)
                        }
                    } else {
                        // Only the first page swaps the empty view for the list.
                        queryEmpty.visibility = View.GONE
                        allOrderRecycler.visibility = View.VISIBLE
                        mData.addAll(data.biz)
                        adapter?.notifyDataSetChanged()
                        if (data.biz.size > 19) {
                            allOrderRecycler.loadMoreFinish(false, true)
                        } else {
                            allOrderRecycler.loadMoreFinish(true, false)
                        }
                    }
                    // After page 1 is shown, index becomes 2, so the next load-more asks for page
                    // 2.
                    index++
                }else{
                    setIfNoData()
                }
            }
            // A failed reply is handled like an empty one. Any other code leaves the screen
            // unchanged.
            HttpStatus.Fail ->{
                setIfNoData()
            }
        }
    }

    private fun setIfNoData(){
        // With no data on page 1, the empty view is shown. With no data on a later page, load-more
        // ends and index goes back to 1.
        if (index == 1) {
            queryEmpty.visibility = View.VISIBLE
            allOrderRecycler.visibility = View.GONE
            swipeRefreshLayout.visibility = View.VISIBLE
        } else {
            index = 1
            allOrderRecycler.loadMoreFinish(true, false)
        }
    }
}
