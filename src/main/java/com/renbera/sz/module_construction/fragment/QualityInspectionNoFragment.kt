/*
 * Shows a paged, two-column list of dispatch records that it fetches through the presenter, with
 * pull-to-refresh and load-more. lazyLoad builds the adapter over the shared mData list, wires
 * item clicks and refresh, and requests the first page. initData installs the grid and the
 * load-more footer. Each request sends the page number index with a page size of 20.
 * getWorkQualityByStoreId appends the returned rows, advances index and tells the list whether
 * more pages may follow, while empty or failed replies go to setIfNoData.
 */
package com.renbera.sz.module_construction.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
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

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 功能描述：工单
 */
class QualityInspectionNoFragment : BaseMvpFragment<QualityInspectionContract.View, QualityInspectionContract.Presenter>(), QualityInspectionContract.View {

    /**
     * Factory that returns a new instance and passes no arguments.
     */
    companion object {
        fun getInstance(): QualityInspectionNoFragment {
            return QualityInspectionNoFragment()
        }
    }

    override fun createPresenter(): QualityInspectionContract.Presenter {
        return QualityInspectionPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_all_order
    }

    /**
     * Created in lazyLoad over mData, so changing mData and then calling notifyDataSetChanged
     * updates the list.
     */
    private var adapter: AllOrderAdapter? = null
    private var mData: MutableList<DispatchResultDto> = mutableListOf()
    /**
     * Page number of the next request, starting at 1; it is advanced only after a non-empty
     * successful page and reset to 1 by refresh or by an empty later page.
     */
    private var index = 1

    override fun lazyLoad() {
        // When offline, returns before an adapter is created or any request is sent.
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        adapter = AllOrderAdapter(R.layout.item_all_order, mData)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val dto  = adapter.getItem(position) as DispatchResultDto
                val intent = Intent(context, QualityInspectionDetailsActivity::class.java)
                // Passes the record id, or 0 when it is null, plus a fromWhere flag of 1.
                intent.putExtra("orderId", dto.id ?: 0)
                intent.putExtra("fromWhere", 1)
                startActivity(intent)
            }
        })
        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).adapter = adapter
        // Marks the list as non-empty with more to load, so that reaching the footer can fire
        // mLoadMoreListener.
        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).loadMoreFinish(false, true);
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                (mPresenter as? BasePresenter<*, *>)?.mModel?.onDetach()
                // Resetting the page and clearing old rows before the request makes the reply take
                // the first-page branch instead of being appended to stale data.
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
        // Two items per row.
        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).layoutManager = GridLayoutManager(this.context!!, 2)
        val loadMoreView = LoadMoreView(context!!)
        // The same LoadMoreView instance is both the footer and the load-more indicator.
        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).addFooterView(loadMoreView)
        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).setLoadMoreView(loadMoreView)
        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * Asks for the page at the current index; only the response handler advances it.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        requestOrderInfo()
    }

    private fun requestOrderInfo() {
        // The page size of 20 pairs with the size > 19 checks in the response handler.
        val dto = DispatchDto("", 3, index, 20)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getWorkQualityByStoreId(body)
    }

    override fun getWorkQualityByStoreId(data: HttpResult<List<DispatchResultDto>>) {

        // Stops the refresh spinner whatever the reply contains.
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
        if (data == null) {
            return
        }
        when(data.code){
            HttpStatus.Success -> {
                if (data?.biz != null && data?.biz!!.size > 0) {
                    // When index > 1 this is a load-more page and its rows are appended; otherwise
                    // it is the first page, which also swaps the empty placeholder for the list.
                    if (index > 1) {
                        mData.addAll(data?.biz!!)
                        adapter?.notifyDataSetChanged()
                        // A full page suggests more may follow: 20 rows keep load-more enabled,
                        // while 7 rows call loadMoreFinish(true, false) so loading stops.
                        if(data?.biz!!.size > 19){
                            requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).loadMoreFinish(false, true);
                        }else{
                            requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).loadMoreFinish(true, false);
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
                        requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).visibility = View.VISIBLE
                        mData.addAll(data?.biz!!)
                        adapter?.notifyDataSetChanged()
                        if(data?.biz!!.size > 19){
                            requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).loadMoreFinish(false, true);
                        }else{
                            requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).loadMoreFinish(true, false);
                        }
                    }
                    // Advances only after rows arrive, so the next load-more asks for the
                    // following page.
                    index++
                } else {
                    setIfNoData()
                }
            }
            // A failure is treated like an empty reply; any other code leaves the view unchanged.
            HttpStatus.Fail ->setIfNoData()
        }
    }

    private fun setIfNoData() {
        // On the first page, shows the empty placeholder and hides the list, but keeps the refresh
        // layout visible so a pull can retry.
        if (index == 1) {
            requireView().findViewById<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.visibility = View.VISIBLE
            requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).visibility = View.GONE
        } else {
            // An empty later page resets index to 1 and ends load-more on the list.
            index = 1
            requireView().findViewById<SwipeRecyclerView>(R.id.allOrderRecycler).loadMoreFinish(true, false);
        }
    }
}
