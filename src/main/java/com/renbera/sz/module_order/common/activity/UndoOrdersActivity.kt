/*
 * Shows one customer's service records as a paged list filtered by status, and lets the user
 * cancel or delete a chosen record. initData reads the customer id and wires up the load-more
 * footer. start checks the network, then loadUndoOrders creates the shared list and adapter and
 * sends the first page query. Each query serializes a ServiceOrderDto to JSON for the presenter,
 * whose callbacks either append rows to mData or show the empty view. The adapter records the
 * tapped item in handleOrder, later message events cancel or delete it, and success reloads from
 * page one.
 */
package com.renbera.sz.module_order.common.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.DeleteRecordDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ModifyServiceRecordItemStatusDto
import com.renbera.sz.module_order.bean.ServiceOrderDto
import com.renbera.sz.module_order.bean.ServiceOrderResultDto
import com.renbera.sz.module_order.common.adapter.UndoOrdersAdapter
import com.renbera.sz.module_order.common.mvp.contract.UndoOrdersContract
import com.renbera.sz.module_order.common.mvp.presenter.UndoOrdersPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.activity_undo_orders.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class UndoOrdersActivity : BaseMvpActivity<UndoOrdersContract.View, UndoOrdersContract.Presenter>(), UndoOrdersContract.View {

    override fun createPresenter(): UndoOrdersContract.Presenter = UndoOrdersPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_undo_orders

    private var TOKEN: String by Preference("TOKEN", "")

    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * Stays null until loadUndoOrders runs; the adapter wraps this same list, so callbacks change
     * it in place and then notify the adapter. Every !! use assumes loadUndoOrders has already
     * run.
     */
    private var mData: MutableList<ServiceOrderResultDto>? = null

    private var adapter: UndoOrdersAdapter? = null

    /**
     * Created once in initView and shown only while a cancel or delete request is pending; result
     * callbacks and showError dismiss it.
     */
    private var handleDialog: LoadingDialog? = null

    //当前的客户id
    private var cusId: Int = 0

    //可取消和删除的状态订单
    private var undoStatusId = mutableListOf(1, 2, 3, 4, 8, 5, 20, 26)

    /**
     * The last item the adapter reported; it is not cleared after an operation. While it is null,
     * both message events do nothing.
     */
    private var handleOrder: ServiceOrderResultDto? = null

    /**
     * The 1-based page number sent with every query. onLoadMore increments it, and refresh and
     * refreshUI reset it to 1. Result callbacks treat index <= 1 as the first page when choosing
     * between the empty view and the footer state.
     */
    private var index = 1

    override fun initView() {
        super.initView()
        orderTitle.text = "服务记录"
        orderReturn.setOnClickListener {
            finish()
        }
        orderMenu.visibility = View.GONE
        // Built here so the result callbacks can show and dismiss it through !!.
        handleDialog = LoadingDialog.showDialog(this, "处理中...", false)
    }

    override fun initData() {
        super.initData()
        // A missing extra gives 0, which start treats as bad customer data.
        cusId = intent.getIntExtra("customerId", 0)
        undoRecycler.layoutManager = LinearLayoutManager(this)
        val footerView = LoadMoreView(this)
        // The same LoadMoreView is both the footer and the registered load-more view, so
        // loadMoreFinish calls change what this footer shows.
        undoRecycler.addFooterView(footerView)
        undoRecycler.setLoadMoreView(footerView)
        undoRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * 加载更多监听
     */
    private val mLoadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            // Incremented before the query is built, so the first load-more after page 1 asks for
            // page 2.
            index++
            val queryOrderDto = ServiceOrderDto("", index, undoStatusId, cusId)
            // The body carries the DTO as JSON under the JSON media type, as every query in this
            // class does.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(queryOrderDto))
            mPresenter?.queryOrder(body)

        }
    }

    override fun start() {

        // With no connection the method only shows a toast and returns, so no list or adapter is
        // created.
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }

        if(cusId!=0){
            loadUndoOrders()
        }else{
            showMsg("客户信息有错，请退出重试")
        }

    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Both branches act on handleOrder, so a record must have been reported by the adapter
        // first. If none has, no request is sent and the dialog stays hidden.
        if (event.message == "DeleteOrderRecord") {
            //删除服务记录
            handleOrder?.let {
                val deleteRecordDto = DeleteRecordDto(it.id)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(deleteRecordDto))
                handleDialog?.show()
                mPresenter?.deleteServiceOrder(body)
            }
        } else if (event.message == "CancelOrderRecord") {
            //取消服务记录
            handleOrder?.let {
                // Sends the record id with status 24 and Global.CANCEL_ORDER_MSG.
                val modifyServiceDto = ModifyServiceRecordItemStatusDto(it.id, 24, Global.CANCEL_ORDER_MSG)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(modifyServiceDto))
                handleDialog?.show()
                mPresenter?.cancelServiceOrder(body)
            }
        }
    }

    /**
     * A non-empty page is appended and the footer is told more may follow. An empty page or a
     * non-success code shows the empty view on page 1, but only marks the footer as finished on
     * later pages. For example, an empty page 3 keeps the rows already loaded.
     */
    override fun queryOrderSuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (undoSwipe.isRefreshing) {
            undoSwipe.isRefreshing = false
        }
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                undoSwipe.visibility = View.VISIBLE
                undoRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE

                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                undoRecycler.loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    undoSwipe.visibility = View.GONE
                    undoRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    undoRecycler.loadMoreFinish(true, false)
                }
            }
        } else {
            if (index <= 1) {
                undoSwipe.visibility = View.GONE
                undoRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                undoRecycler.loadMoreFinish(true, false)
            }

        }
    }

    /**
     * The server message is used when present, otherwise a fixed text. The same page-1 check then
     * picks between the empty view and a finished footer.
     */
    override fun queryOrderFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (undoSwipe.isRefreshing) {
            undoSwipe.isRefreshing = false
        }
        if (data.msg.isNullOrEmpty()) {
            showMsg("查询未结算服务记录失败")
        } else {
            showMsg(data.msg)
        }
        if (index <= 1) {
            undoRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
            undoSwipe.visibility = View.GONE
        } else {
            undoRecycler.loadMoreFinish(true, false)
        }

    }

    /**
     * Unlike the query callbacks, this checks whether mData is empty rather than the page index.
     * If rows are already shown, they stay and the footer is reset so loading can be tried again.
     * The dialog is dismissed because the error may come from a cancel or delete.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (undoSwipe.isRefreshing) {
            undoSwipe.isRefreshing = false
        }
        if (mData.isNullOrEmpty()) {
            undoRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
            undoSwipe.visibility = View.GONE
        } else {
            undoRecycler.loadMoreFinish(false, true)
        }
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
    }

    /**
     * Each call replaces mData with a new empty list, sends the query for the current index, and
     * then attaches a new adapter over that list. It also installs the refresh and item listeners.
     */
    private fun loadUndoOrders() {
        mData = mutableListOf()
        val queryOrderDto = ServiceOrderDto("", index, undoStatusId, cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(queryOrderDto))
        mPresenter?.queryOrder(body)
        adapter = UndoOrdersAdapter(this, mData!!)
        undoRecycler.adapter = adapter
        // Sets the footer so that scrolling to the end can trigger onLoadMore.
        undoRecycler.loadMoreFinish(false, true)
        undoSwipe.setColorSchemeColors(Color.parseColor("#d7a101"),
                Color.parseColor("#54c745"), Color.parseColor("#f16161"),
                Color.BLUE, Color.YELLOW)

        undoSwipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The list is cleared and the adapter notified before the query, so old rows
                // disappear right away and page 1 fills an empty list.
                index = 1
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                val query = ServiceOrderDto("", index, undoStatusId, cusId)
                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(query))
                mPresenter?.queryOrder(body)
            }
        })
        adapter?.setHandleOrderListener(object : UndoOrdersAdapter.HandleOrderListener {
            override fun onHandleOrderListener(item: ServiceOrderResultDto) {
                // Only stores the item; the actual request waits for a message event.
                handleOrder = item
            }
        })


    }

    /**
     * On success the list reloads from page one through refreshUI. On failure the current rows
     * stay and only a message is shown.
     */
    override fun cancelServiceOrder(data: HttpResult<Any>) {
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            showMsg("取消成功")
            //刷新list
            refreshUI()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("取消失败，请重试")
            } else {
                showMsg(data.msg)
            }

        }
    }

    /**
     * Mirrors cancelServiceOrder, with delete messages.
     */
    override fun deleteServiceOrder(data: HttpResult<Any>) {
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            showMsg("删除成功")
            //刷新list
            refreshUI()
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("删除失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    /**
     * Does the same reset as a swipe refresh but without the spinner. The literal 1 matches index
     * after the reset.
     */
    private fun refreshUI() {
        mData!!.clear()
        adapter!!.notifyDataSetChanged()
        index = 1
        val queryOrderDto = ServiceOrderDto("", 1, undoStatusId, cusId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(queryOrderDto))
        mPresenter?.queryOrder(body)
    }


}
