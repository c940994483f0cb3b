/*
 * Shows a paged, two-column grid of dispatch orders loaded through AllOrderPresenter, and opens
 * the details screen for a tapped order. initData sets up the grid and the load-more footer, and
 * lazyLoad then attaches the adapter and asks for the first page. A pull-to-refresh, a
 * "QueryWorkShop" event and reaching the end of the list all call requestOrderInfo with the shared
 * page index. The response callback getWorkShopByStoreId appends the rows, moves the index forward
 * and tells the recycler whether more pages remain.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.mvp.BasePresenter
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.activity.QualityInspectionDetailsActivity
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

class QualityInspectionFragment : BaseMvpFragment<AllOrderFragContract.View, AllOrderFragContract.Presenter>(), AllOrderFragContract.View {
    companion object {
        fun getInstance(): QualityInspectionFragment {
            return QualityInspectionFragment()
        }
    }

    override fun createPresenter(): AllOrderFragContract.Presenter {
        return AllOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_all_order
    }

    private var adapter: AllOrderAdapter? = null
    /**
     * The adapter is given this same list, so clear and addAll here only show on screen after
     * notifyDataSetChanged.
     */
    private var mData: MutableList<DispatchResultDto>? = mutableListOf()
    /**
     * Next page to request: starts at 1, goes up after each non-empty page, and returns to 1 on
     * refresh, on a search event or when a later page comes back empty.
     */
    private var index = 1
    private var keyWord = ""
    override fun lazyLoad() {
        // When offline it returns before creating the adapter, so nothing is attached and no
        // request is sent.
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        adapter = AllOrderAdapter(R.layout.item_all_order, mData!!)
        allOrderRecycler.adapter = adapter
        // Marks the list as non-empty with more to load, so the load-more listener can fire after
        // the first page.
        allOrderRecycler.loadMoreFinish(false, true)
        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val item = adapter.getItem(i)
                item as DispatchResultDto
                val intent= Intent(context,QualityInspectionDetailsActivity::class.java)
                // An order without an id is passed as 0.
                intent.putExtra("orderId",item.id?:0)
                intent.putExtra("fromWhere",0)
                startActivity(intent)
            }
        })
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        //监听刷新事件
        swipeRefreshLayout.setOnRefreshListener {
            (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
            // Resetting to page 1 before the request makes the response take the first-page
            // branch, which restores visibility.
            index = 1
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            requestOrderInfo()
        }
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

    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        requestOrderInfo()
    }

    private fun requestOrderInfo() {
        // Serialised to JSON with the keyword, the constant 3, the current page and a page size of
        // 20.
        val dispatchDto = DispatchDto(keyWord, 3, index, 20)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dispatchDto))
        mPresenter?.getWorkShopByStoreId(body)
    }

    override fun getWorkShopByStoreId(data: HttpResult<List<DispatchResultDto>>) {
        // Stops the refresh spinner whatever the result code.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        when(data.code){
            HttpStatus.Success -> {
                // Codes other than Success and Fail leave the list and the index unchanged.
                if (data.biz != null && data.biz!!.size > 0) {
                    if (index > 1) {
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        // Only a page with 20 or more rows keeps load-more open. For example, 20
                        // rows give loadMoreFinish(false, true), while 7 rows stop further
                        // loading.
                        if (data.biz!!.size > 19) {
                            allOrderRecycler.loadMoreFinish(false, true)
                        } else {
                            allOrderRecycler.loadMoreFinish(true, false)
                        }
                    } else {
                        // Undoes what setIfNoData hides after a first page that came back empty.
                        queryEmpty.visibility = View.GONE
                        swipeRefreshLayout.visibility = View.VISIBLE
                        allOrderRecycler.visibility = View.VISIBLE
                        mData?.addAll(data.biz!!)
                        adapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19) {
                            allOrderRecycler.loadMoreFinish(false, true)
                        } else {
                            allOrderRecycler.loadMoreFinish(true, false)
                        }
                    }
                    // Advances only after a non-empty page, so an empty or failed page asks for
                    // the same number again.
                    index++
                    return
                }else{
                    setIfNoData()
                }
            }
            HttpStatus.Fail -> {
                setIfNoData()
            }
            else -> {}
        }
    }


    private fun setIfNoData() {
        // On the first page it swaps the list for the empty view. On a later page it keeps the
        // rows already loaded, sets index back to 1 and stops load-more.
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
        // A search resets the paging the same way a refresh does, but it does not detach the
        // model.
        if ("QueryWorkShop" == event.message) {
            // Takes the keyword from the activity's current query string, and it stays in use for
            // later pages and refreshes.
            keyWord = WorkshopSchedulingActivity.instance?.getQueryString().toString()
            index = 1
            mData!!.clear()
            adapter?.notifyDataSetChanged()
            requestOrderInfo()
        }
    }
}
