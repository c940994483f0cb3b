/*
 * Shows a paged two-column list of dispatch records requested with status 6, filtered by a
 * keyword, and opens a detail screen when a row is tapped. lazyLoad builds the adapter over the
 * shared mData list and wires pull-to-refresh, and initData sets the grid layout and the load-more
 * footer. Each request sends keyWord and the page counter index as JSON through the presenter, and
 * the reply arrives in getWorkShopByStoreId, which appends rows, advances index and decides
 * whether more pages may follow. Refresh, a "QueryWorkShop" event and an empty later page all put
 * index back to 1.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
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
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class CompletedFragment : BaseMvpFragment<AllOrderFragContract.View, AllOrderFragContract.Presenter>(),
    AllOrderFragContract.View {

    private var adapter: AllOrderAdapter? = null
    /**
     * The one list the adapter shows: replies append to it, and refresh and a new query clear it
     * in place, so the adapter keeps the same reference.
     */
    private var mData: MutableList<DispatchResultDto>? = mutableListOf()
    /**
     * One-based page number for the next request, raised only after a successful page that has
     * rows.
     */
    private var index = 1
    /**
     * Filter text sent with every request, empty until a "QueryWorkShop" event sets it.
     */
    private var keyWord = ""

    companion object {
        fun getInstance(): CompletedFragment {
            return CompletedFragment()
        }
    }



    override fun createPresenter(): AllOrderFragContract.Presenter {
        return AllOrderPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_all_order
    }

    override fun lazyLoad() {

        // When offline this returns before the adapter and refresh listener exist, so no request
        // is made.
        if (!NetWorkUtil.isConnected()){
            showToast("网络无法连接")
            return
        }

        adapter = AllOrderAdapter(R.layout.item_all_order, mData!!)
        view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.adapter = adapter
        // Marks the list as able to load more before the first page arrives, so the footer can
        // start paging.
        view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.loadMoreFinish(false,true)

        adapter?.setOnItemClickListener { adapter, _, i ->
            val dispatchDto: DispatchResultDto = adapter.getItem(i) as DispatchResultDto
            val intent = Intent(context,WorkshopScheduleDetailActivity::class.java)
            // The detail screen gets the tapped record's id under the key "scheduleId".
            intent.putExtra("scheduleId",dispatchDto.id)
            startActivity(intent)
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE, Color.YELLOW
        )

        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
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


        view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.layoutManager = GridLayoutManager(context!!,2)

        var loadMoreView = LoadMoreView(this.context!!)
        view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.addFooterView(loadMoreView)
        view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.setLoadMoreView(loadMoreView)
        view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.setLoadMoreListener(mLoadMoreListener)

    }




    private fun requestOrderInfo(){

        // pageSize 20 matches the size check in getWorkShopByStoreId: a full page of 20 rows means
        // another page may exist.
        val request = DispatchDto(keyWord = keyWord,Status = 6,pageIndex = index,pageSize = 20)
        val body: RequestBody =
            FormBody.create( MediaType.parse("application/json; charset=utf-8"),Gson().toJson(request))
        mPresenter?.getWorkShopByStoreId(body)

    }

    override fun getWorkShopByStoreId(data: HttpResult<List<DispatchResultDto>>) {

        // The refresh spinner stops on every reply, including failures; the !! throws if the
        // fragment has no view.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing){
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
        }

        if (data == null){
            return
        }

        when(data.code){
            HttpStatus.Success->{
                // A null or empty result counts as no data, whatever page was asked for.
                if (data.biz == null || data.biz!!.size <= 0){
                    setIfNoData()
                }else{
                    view?.findViewById<RelativeLayout>(R.id.queryEmpty)?.visibility = View.GONE
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE
                    view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.visibility = View.VISIBLE
                    // Both branches append, notify and set load-more in the same way.
                    if (index > 1){
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        // For example, 20 rows leave load-more open, while 12 rows mean the last
                        // page and end further loading.
                        if (data.biz!!.size > 19){
                            view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.loadMoreFinish(false,true)
                        }else{
                            view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.loadMoreFinish(true,false)
                        }
                    }else{
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19){
                            view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.loadMoreFinish(false,true)
                        }else{
                            view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.loadMoreFinish(true,false)
                        }
                    }
                    // Raised after appending, so the next load-more asks for the following page.
                    index ++
                }
            }
            // A failure is handled like an empty result; other codes only stop the spinner.
            HttpStatus.Fail->{
                setIfNoData()
            }
        }

    }

    private fun setIfNoData(){
        // On page 1 an empty result shows the queryEmpty placeholder and hides the list; on a
        // later page it keeps the rows, resets index and ends load-more.
        if (index == 1){
            view?.findViewById<RelativeLayout>(R.id.queryEmpty)?.visibility = View.VISIBLE
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.GONE
            view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.visibility = View.GONE
        }else{
            index = 1
            view?.findViewById<SwipeRecyclerView>(R.id.allOrderRecycler)?.loadMoreFinish(true,false)
        }
    }


    /**
     * Scrolling to the footer requests the page in index, with the current keyWord.
     */
    private val mLoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            requestOrderInfo()
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        if (event.message == "QueryWorkShop" ){
            // Reads the search text from the scheduling activity's shared instance.
            keyWord = WorkshopSchedulingActivity.instance?.getQueryString().toString()
            index = 1
            // A new keyword restarts from an empty list at page 1, so old results are not mixed
            // with new ones.
            mData!!.clear()
            adapter?.notifyDataSetChanged()
            requestOrderInfo()
        }

    }



}
