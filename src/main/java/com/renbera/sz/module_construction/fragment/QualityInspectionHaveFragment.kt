/*
 * Shows a two-column, paged grid of quality-inspection records fetched through the presenter, with
 * pull-to-refresh and load-more. lazyLoad builds the adapter over the shared mData list, wires
 * item taps and refresh, and asks for the first page, while initData sets up the grid and the
 * load-more footer. Each request sends the current index as the page number with a page size of
 * 20. getWorkQualityByStoreId appends each returned page to mData and then advances index. Refresh
 * resets index to 1 and empties mData before requesting again, so pages are appended in order from
 * the first.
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
import com.renbera.sz.module_construction.activity.QualityInspectionDetailsActivity
import com.renbera.sz.module_construction.adapter.AllOrderAdapter
import com.renbera.sz.module_construction.bean.DispatchDto
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.mvp.contract.QualityInspectionContract
import com.renbera.sz.module_construction.mvp.presenter.QualityInspectionPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_all_order.*
import okhttp3.MediaType
import okhttp3.RequestBody

class QualityInspectionHaveFragment: BaseMvpFragment<QualityInspectionContract.View, QualityInspectionContract.Presenter>(),QualityInspectionContract.View {

    companion object {
        fun getInstance(): QualityInspectionHaveFragment {
            return QualityInspectionHaveFragment()
        }
    }


    private var adapter: AllOrderAdapter? = null
    /**
     * Handed to the adapter as its data list; responses add to it and refresh clears it, each
     * followed by notifyDataSetChanged so the grid matches.
     */
    private var mData: MutableList<DispatchResultDto>? = mutableListOf()
    /**
     * Next page number to request, starting at 1. It is incremented only after a successful
     * non-empty page, and reset to 1 by refresh or by an empty later page.
     */
    private var index = 1

    override fun createPresenter(): QualityInspectionContract.Presenter {
       return QualityInspectionPresenter();
    }

    override fun attachLayoutRes(): Int {
       return R.layout.fragment_all_order;
    }

    /**
     * Without a connection this returns after the toast, leaving the adapter null and sending no
     * request.
     */
    override fun lazyLoad() {
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        adapter = AllOrderAdapter(R.layout.item_all_order,
            mData!!
        )

        adapter?.let {
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position) as DispatchResultDto
                    val intent = Intent(context, QualityInspectionDetailsActivity::class.java)
                    // A null id is sent as 0; the detail screen also receives fromWhere set to 1.
                    intent.putExtra("orderId", item.id?:0)
                    intent.putExtra("fromWhere", 1)
                    startActivity(intent)
                }


            })
        }

        allOrderRecycler.run {
            adapter = this@QualityInspectionHaveFragment.adapter
            // Marks load-more as not finished with more data available, so reaching the footer can
            // trigger the load-more listener.
            this.loadMoreFinish(false, true)
        }
        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE,
            Color.YELLOW
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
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
        // The layout manager and footer are set here; lazyLoad later attaches the adapter to this
        // same recycler.
        allOrderRecycler.layoutManager = GridLayoutManager(context!!, 2)
        val loadMoreView = LoadMoreView(context!!)
        allOrderRecycler.addFooterView(loadMoreView)
        allOrderRecycler.setLoadMoreView(loadMoreView)
        allOrderRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * Each load-more requests the page at the current index, which the previous successful
     * response has already advanced.
     */
    private val mLoadMoreListener =
        SwipeRecyclerView.LoadMoreListener { requestOrderInfo() }


    private fun requestOrderInfo(){
        // Page size 20 pairs with the size check of 19 below. For example, 20 rows on page 2 keep
        // load-more open and move index to 3, while 7 rows close it.
        val dispatchDto = DispatchDto("",4,index,20)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dispatchDto)
        )
        mPresenter?.getWorkQualityByStoreId(body)

    }

    override fun getWorkQualityByStoreId(data: HttpResult<List<DispatchResultDto>>){
        // The refresh spinner is stopped whatever the response turns out to be.
        if (swipeRefreshLayout.isRefreshing){
            swipeRefreshLayout.isRefreshing =false
        }
        when(data?.code){
            HttpStatus.Success->{
                if (data.biz != null && data.biz!!.size>0){
                    if (index > 1) {
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        // a full page of 20 means more may follow
                        if (data.biz!!.size > 19){
                            allOrderRecycler.loadMoreFinish(false,true)
                        }else{
                            allOrderRecycler.loadMoreFinish(true,false)
                        }
                    }else{
                        // Index 1 means this is the first page, so the empty view is hidden and
                        // the list shown again, undoing what setIfNoData set after an earlier
                        // empty result.
                        queryEmpty.visibility = View.GONE
                        allOrderRecycler.visibility = View.VISIBLE
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19){
                            allOrderRecycler.loadMoreFinish(false,true)
                        }else{
                            allOrderRecycler.loadMoreFinish(true,false)
                        }
                    }
                    index++
                }else{
                    setIfNoData()
                }
            }
            // A failure is handled like an empty page; codes other than Success and Fail change
            // nothing.
            HttpStatus.Fail->{
                setIfNoData()

            }

        }
    }

    /**
     * An empty first page shows the empty view and hides the list, keeping pull-to-refresh. An empty
     * later page ends load-more and resets index to 1.
     */
    private fun setIfNoData() {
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
