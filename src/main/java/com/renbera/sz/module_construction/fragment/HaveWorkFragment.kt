/*
 * Shows a paged, pull-to-refresh, two-column grid of dispatch records fetched through the
 * presenter, and opens a detail screen for a tapped item. initData sets up the grid and its
 * load-more footer, and lazyLoad builds the adapter over mData and wires item clicks and refresh.
 * Every fetch goes through requestOrderInfo, which posts the current keyWord and page index as
 * JSON. The view callback getWorkShopByStoreId appends each page, advances index and tells the
 * list whether more pages may follow. A "QueryWorkShop" event resets paging and fetches again with
 * new search text.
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

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_all_order.*

import okhttp3.FormBody
import okhttp3.MediaType

class HaveWorkFragment : BaseMvpFragment<AllOrderFragContract.View, AllOrderFragContract.Presenter>() , AllOrderFragContract.View {


    companion object {
        fun getInstance(): HaveWorkFragment {
            val haveWorkFragment = HaveWorkFragment()
            return haveWorkFragment
        }
    }


    private var adapter: AllOrderAdapter? = null
    
    /**
     * Given to the adapter in lazyLoad and after that only changed in place with clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private var mData: MutableList<DispatchResultDto> = ArrayList()

    /**
     * Next page to request, starting at 1; it grows after each non-empty successful page and goes
     * back to 1 on refresh, on search, or when a later page comes back empty.
     */
    private var index: Int = 1

    /**
     * Search text sent with every request; it stays empty until a "QueryWorkShop" event sets it.
     */
    private var keyWord: String = ""
    
    override fun createPresenter(): AllOrderFragContract.Presenter = AllOrderPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_all_order

    /**
     * Called when the list reaches its footer; index already points one past the last loaded page.
     */
    private val mLoadMoreListener : SwipeRecyclerView.LoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            requestOrderInfo()
        }

    }

    override fun lazyLoad() {
        // When offline, this returns before the adapter exists, so item clicks, refresh and the
        // first fetch are never set up.
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }

        adapter = AllOrderAdapter(R.layout.item_all_order, mData)
        allOrderRecycler.adapter = adapter
        // The arguments are (dataEmpty, hasMore), so load-more starts out enabled.
        allOrderRecycler.loadMoreFinish(false, true)
        adapter?.setOnItemClickListener { adapter, _, position ->
            var dispatchResultDto = adapter.getItem(position) as DispatchResultDto
            val intent = Intent(context, WorkshopScheduleDetailActivity::class.java)
            intent.putExtra("scheduleId",dispatchResultDto.id)
            startActivity(intent)
        }


        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"),Color.parseColor("#54c745") ,Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                //刷新逻辑处理
                (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
                // Paging restarts: page 1 is requested into an emptied list.
                index = 1
                mData.clear()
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
        // 设置加载更多view。
        allOrderRecycler.setLoadMoreView(loadMoreView)
        // 设置加载更多监听。
        allOrderRecycler.setLoadMoreListener(mLoadMoreListener)

    }

    private fun requestOrderInfo() {
        val bodyBean = DispatchDto(keyWord, 2, index, 20)
        // Serialises the DTO with Gson and sends it as a body with a JSON content type.
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bodyBean))
        mPresenter?.getWorkShopByStoreId(body)
    }
    override fun getWorkShopByStoreId(data: HttpResult<List<DispatchResultDto>>) {
        // The spinner stops whatever code comes back.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when(data.code){
            HttpStatus.Success -> {
                // A successful but null or empty page is handled exactly like a failure.
                if(data.biz == null || data.biz!!.size<=0){
                    setIfNoData()
                }else{
                    queryEmpty.visibility = View.GONE
                    swipeRefreshLayout.visibility = View.VISIBLE
                    allOrderRecycler.visibility = View.VISIBLE
                    if(index>1){
                        mData.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        // A full page of 20 (size > 19) means more may follow; for example, 20
                        // items keep load-more enabled, while 7 items mark the end of the list.
                        if(data.biz!!.size>19){
                            allOrderRecycler.loadMoreFinish(false, true)
                        }else{
                            allOrderRecycler.loadMoreFinish(true, false)
                        }

                    }else{
                        mData.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        if(data.biz!!.size>19){
                            allOrderRecycler.loadMoreFinish(false, true)
                        }else{
                            allOrderRecycler.loadMoreFinish(true, false)
                        }

                    }

                    // Advances only after a non-empty page, so the next load-more asks for the
                    // following page.
                    index += 1
                }
            }
            // Codes other than Success and Fail change nothing beyond stopping the spinner.
            HttpStatus.Fail ->{
                setIfNoData()
            }
        }
    }


    private fun setIfNoData() {
        // On the first page this shows the empty placeholder and hides the list; on a later page
        // it keeps the loaded items, marks the end of the list and sets index back to 1.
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
        // The search event clears the list and paging, then fetches page 1 with the query text
        // from WorkshopSchedulingActivity.
        if(event.message == "QueryWorkShop"){
            keyWord = WorkshopSchedulingActivity.instance?.getQueryString().toString()
            index = 1
            mData.clear()
            adapter?.notifyDataSetChanged()
            requestOrderInfo()
        }
    }
}
