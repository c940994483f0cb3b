/*
 * Shows a paged two-column list of dispatch orders with status 6, fetched through the presenter
 * and drawn by AllOrderAdapter over the shared mData list. initData sets the grid and the
 * load-more footer, while lazyLoad builds the adapter, wires item clicks and pull-to-refresh, and
 * requests the first page. Each request sends the page held in index; getDispatchByStoreId appends
 * the rows it gets back, advances index and tells the recycler whether more pages may follow. A
 * refresh clears mData and resets index to 1 before asking again.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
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

class RoadHaveWorkFragment : BaseMvpFragment<RoadWorkFragContract.View, RoadWorkFragContract.Presenter>(), RoadWorkFragContract.View {

    private var mData: MutableList<DispatchResultDto>? = mutableListOf()
    private var adapter: AllOrderAdapter? = null
    /**
     * One-based number of the next page to request; it only grows after a successful, non-empty
     * page.
     */
    private var index: Int = 1
    companion object
    {
        fun getInstance(): RoadHaveWorkFragment
        {
            return RoadHaveWorkFragment()
        }
    }
    override fun createPresenter(): RoadWorkFragContract.Presenter {
        return RoadWorkFragPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_all_order
    }

    /**
     * When offline it stops after the toast, so no adapter is attached and no request is sent.
     */
    override fun lazyLoad() {
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        adapter = AllOrderAdapter(R.layout.item_all_order, mData!!)
        allOrderRecycler.adapter = adapter
        // Marks the list as not empty with more to load, so reaching the footer fires
        // mLoadMoreListener.
        allOrderRecycler.loadMoreFinish(false, true)
        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val detail = adapter.getItem(i) as DispatchResultDto
                val intent: Intent = Intent(context, RoadWorkDetailsActivity::class.java)
                // The details screen reads the id under "orderId", which is 0 when the item has
                // none.
                intent.putExtra("orderId",detail.id ?: 0)
                startActivity(intent)
            }

        })

        swipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#d7a101"), Color.parseColor("#54c745"),
                Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
                // Starting again from page 1 with an empty list makes the response take the
                // first-page branch.
                index = 1
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                requestOrderInfo()
            }

        })
        requestOrderInfo()


    }

    override fun initData() {
        super.initData()
        allOrderRecycler.layoutManager = GridLayoutManager(context!!, 2)
        val loadMoreView = LoadMoreView(context!!)
        allOrderRecycler.addFooterView(loadMoreView)
        allOrderRecycler.setLoadMoreView(loadMoreView)
        allOrderRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            requestOrderInfo()
        }

    }

    private fun requestOrderInfo() {
        // The page size of 20 pairs with the size > 19 check in getDispatchByStoreId.
        val dispatchDto = DispatchDto(keyWord = "", Status = 6, pageIndex = index, pageSize = 20)
        // create comes from RequestBody, so the body is the raw Gson JSON sent as
        // application/json, not form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dispatchDto))
        mPresenter?.getDispatchByStoreId(body)
    }

    override fun getDispatchByStoreId(data: HttpResult<List<DispatchResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Codes other than Success and Fail only stop the refresh spinner.
        when (data?.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz!!.size > 0) {

                    // For example, if page 2 returns 20 rows, they are appended, more loading
                    // stays enabled and index becomes 3; if it returns 7 rows, loading ends.
                    if (index > 1) {

                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        // a full page of 20 means more pages may follow
                        if (data.biz!!.size > 19) {
                            allOrderRecycler.loadMoreFinish(false, true)
                        } else {
                            allOrderRecycler.loadMoreFinish(true, false)
                        }
                    } else {

                        // The first page with rows hides the empty view and shows the list that a
                        // previous empty result may have hidden.
                        queryEmpty.visibility = View.GONE
                        allOrderRecycler.visibility = View.VISIBLE
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19) {
                            allOrderRecycler.loadMoreFinish(false, true)
                        } else {
                            allOrderRecycler.loadMoreFinish(true, false)
                        }
                    }
                    // It runs for both branches, so the next load-more asks for the following
                    // page.
                    index++
                } else {
                    setIfNoData()
                }
            }
            HttpStatus.Fail -> {
                setIfNoData()
            }
        }
    }

    private fun setIfNoData() {
        // On the first page the empty view replaces the list while the swipe layout stays visible
        // for pull-to-refresh; on later pages loading ends and index returns to 1.
        if (index == 1) {
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.VISIBLE
            allOrderRecycler.visibility = View.GONE
        } else {
            index = 1
            allOrderRecycler.loadMoreFinish(true, false)
        }
    }
}
