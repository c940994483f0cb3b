/*
 * Shows a paged list of service orders awaiting a quote, loaded through the presenter, and lets
 * the user delete or cancel the order last picked in the adapter. lazyLoad builds the first
 * request, the shared list, the adapter and the dialog, and wires pull-to-refresh, while initData
 * attaches the load-more footer. Every query goes through queryPrePrice, and its success callback
 * appends rows and advances index, so each reload path first resets index to 1 and clears mData.
 * Delete and cancel arrive as MessageEvents, act on handleOrder behind handleDialog, and reload
 * from page one on success.
 */
package com.renbera.sz.module_todo.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.adapter.PrePriceAdapter
import com.renbera.sz.module_todo.bean.DeleteRecordDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_todo.bean.ServiceOrderDto
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.mvp.contract.PrePriceFragContract
import com.renbera.sz.module_todo.mvp.presenter.PrePriceFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_pre_price.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 待报价
 */
class PrePriceFragment :
    BaseMvpFragment<PrePriceFragContract.View, PrePriceFragContract.Presenter>(),
    PrePriceFragContract.View {

    companion object {
        fun getInstance(): PrePriceFragment = PrePriceFragment()
    }

    private var adapter: PrePriceAdapter? = null
    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is how the rows change; it stays null until lazyLoad gets past the
     * network check.
     */
    private var mData: MutableList<ServiceOrderResultDto>? = null
    /**
     * Set only by the adapter's handle callback and never cleared, so delete and cancel events act
     * on the order most recently chosen.
     */
    private var handleOrder: ServiceOrderResultDto? = null
    private var handleDialog: LoadingDialog? = null
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * Next page to request, starting at 1; only queryPrePriceSuccess increments it, which also
     * makes index > 1 mean at least one successful response has arrived.
     */
    private var index = 1

    override fun createPresenter(): PrePriceFragContract.Presenter = PrePriceFragPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_pre_price

    /**
     * When offline this only toasts and returns, leaving mData, adapter and handleDialog null.
     */
    override fun lazyLoad() {
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        // The list is created before the query is sent so the success callback has somewhere to
        // append the first page.
        mData = mutableListOf()
        val mRequestDto = ServiceOrderDto(keyWord = "", pageIndex = index)
        val mRequestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mRequestDto))
        mPresenter?.queryPrePrice(mRequestBody)

        adapter = PrePriceAdapter(activity!!, mData!!)
        handleDialog = LoadingDialog.showDialog(context!!, "处理中...", false)
        prePriceRecycler.adapter = adapter
        // Marks the list as non-empty with more to load, so the load-more footer can trigger the
        // next page.
        prePriceRecycler.loadMoreFinish(false, true)
        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE,
            Color.YELLOW
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting the page and clearing rows before the request makes page 1 replace the
                // list instead of being appended after the old rows.
                index = 1
                mData!!.clear()
                adapter!!.notifyDataSetChanged()

                val mRequestDto = ServiceOrderDto(keyWord = "", pageIndex = index)
                val mRequestBody: RequestBody =
                    RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(mRequestDto)
                    )
                mPresenter?.queryPrePrice(mRequestBody)
            }
        })
        // Only records the chosen order; the delete or cancel request is sent later when the
        // matching MessageEvent arrives.
        adapter?.setHandleOrderListener(object :
            PrePriceAdapter.HandleOrderListener {
            override fun onHandleOrderListener(item: ServiceOrderResultDto) {
                handleOrder = item
            }

        })
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // The null checks skip the reload when lazyLoad has not yet built mData and adapter.
        if (event.message == "刷新工单界面" && mData != null && adapter != null) {
            index = 1
            mData!!.clear()
            adapter!!.notifyDataSetChanged()

            val mRequestDto = ServiceOrderDto(keyWord = "", pageIndex = index)
            val mRequestBody: RequestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(mRequestDto)
                )
            mPresenter?.queryPrePrice(mRequestBody)
        } else if (event.message == "DeleteOrderRecord") {
            // Without a chosen order the event is ignored and no dialog is shown.
            if (handleOrder != null) {
                val mRequestDto = DeleteRecordDto(
                    id = handleOrder?.id
                )
                val mRequestBody: RequestBody =
                    RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(mRequestDto)
                    )
                handleDialog?.show()
                mPresenter?.deleteServiceOrder(mRequestBody)
            }
        } else if (event.message == "CancelOrderRecord") {
            if (handleOrder != null) {
                // The request carries the chosen order's id, a fixed status id and the shared
                // cancel reason from Global.
                val mRequestDto = ModifyServiceRecordStatusDto(
                    id = handleOrder?.id,
                    serviceStatusId = 24,
                    revokereason = Global.CANCEL_ORDER_MSG
                )
                val mRequestBody: RequestBody =
                    RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(mRequestDto)
                    )
                handleDialog?.show()
                mPresenter?.cancelServiceOrder(mRequestBody)
            }
        }
    }

    /**
     * The dialog is dismissed before the result is handled. On success the list reloads from page
     * 1; otherwise the server's msg is shown, or a generic retry text when msg is null or empty.
     */
    override fun cancelServiceOrder(data: HttpResult<Any>) {
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            showMsg("取消成功")
            refreshUI()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("取消失败，请重试")
            } else {
                showMsg(data.msg!!)
            }
        }
    }

    /**
     * Same flow as cancelServiceOrder: close the dialog, then reload on success or show the server
     * message or a fallback.
     */
    override fun deleteServiceOrder(data: HttpResult<Any>) {
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            showMsg("删除成功")
            refreshUI()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("删除失败，请重试")
            } else {
                showMsg(data.msg!!)
            }
        }
    }

    /**
     * Runs the same reset-and-requery steps as pull-to-refresh, so the deleted or cancelled order
     * drops out of the rebuilt first page.
     */
    private fun refreshUI() {
        index = 1
        mData!!.clear()
        adapter!!.notifyDataSetChanged()

        val mRequestDto = ServiceOrderDto(keyWord = "", pageIndex = index)
        val mRequestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(mRequestDto)
            )
        mPresenter?.queryPrePrice(mRequestBody)
    }

    /**
     * Sets up the layout manager and the footer that drives paging; mLoadMoreListener is already
     * built because property initializers run at construction.
     */
    override fun initData() {
        super.initData()
        prePriceRecycler.layoutManager = LinearLayoutManager(context!!)

        val loadMoreView = LoadMoreView(context!!)
        prePriceRecycler.addFooterView(loadMoreView)
        prePriceRecycler.setLoadMoreView(loadMoreView)
        prePriceRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * Requests whatever page index holds. Because index is already past the last loaded page, this
     * fetches the next one; for example, after page 1 succeeds index is 2.
     */
    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener =
        SwipeRecyclerView.LoadMoreListener {
            val mRequestDto = ServiceOrderDto(keyWord = "", pageIndex = index)
            val mRequestBody: RequestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mRequestDto))
            mPresenter?.queryPrePrice(mRequestBody)
        }

    /**
     * A refresh spinner is stopped first in every case. Rows are appended only when the code is
     * success and biz has items. An empty page shows the empty view when index is 1, and otherwise
     * tells the footer there is no more data.
     */
    override fun queryPrePriceSuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                swipeRefreshLayout.visibility = View.VISIBLE
                prePriceRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE

                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                prePriceRecycler.loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    swipeRefreshLayout.visibility = View.GONE
                    prePriceRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    prePriceRecycler.loadMoreFinish(true, false)
                }
            }
            // Increments even for an empty page. For example, an empty first page at index 1 shows
            // the empty view and leaves index at 2, so a later load-more asks for page 2 unless a
            // reload resets it.
            index++
        } else {
            // A non-success code leaves index unchanged and falls back to the same empty-view or
            // no-more rule.
            if (index <= 1) {
                swipeRefreshLayout.visibility = View.GONE
                prePriceRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                prePriceRecycler.loadMoreFinish(true, false)
            }
        }
    }

    /**
     * Shows the server msg when present, otherwise a fixed toast, then applies the same first-page
     * versus later-page rule as a non-success code without touching index.
     */
    override fun queryPrePriceFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.msg.isNullOrEmpty()) {
            showToast("查询待报价列表失败")
        } else {
            showMsg(data.msg!!)
        }
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            prePriceRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            prePriceRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * An error on the first page hides the list and shows the empty view; loaded rows stay. It also
     * stops the refresh spinner and closes the dialog.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (index > 1) return
        prePriceRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }
}
