/*
 * Loads service orders page by page through the presenter and shows them in a pull-to-refresh,
 * load-more list, where the user can pick an order to delete or cancel. lazyLoad first checks the
 * permission flag and the network, then creates mData, attaches an adapter over it and requests
 * the page in index. queryPrePaySuccess appends each page to mData and advances index.
 * Pull-to-refresh, the refresh event and each successful delete or cancel clear the list and
 * requery from page 1. The adapter listener stores the chosen order in handleOrder, which later
 * delete and cancel events act on; those paths assume lazyLoad has already created mData, adapter
 * and handleDialog.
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
import com.renbera.sz.module_todo.adapter.PrePayAdapter
import com.renbera.sz.module_todo.bean.DeleteRecordDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_todo.bean.ServiceOrderDto
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.mvp.contract.PrePayFragContract
import com.renbera.sz.module_todo.mvp.presenter.PrePayFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.fragment_pre_pay.*

import okhttp3.FormBody
import okhttp3.MediaType

class PrePayFragment : BaseMvpFragment<PrePayFragContract.View, PrePayFragContract.Presenter>(),
        PrePayFragContract.View {
    override fun createPresenter(): PrePayFragContract.Presenter {
        return PrePayFragPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pre_pay
    }

    /**
     * Backed by Preference under the same key, defaulting to true; when false, lazyLoad shows the
     * no-permission view and never sends a query.
     */
    private var Key_VisitPrePayOrder: Boolean by Preference("Key_VisitPrePayOrder", true)
    private var adapter: PrePayAdapter? = null
    private var mData: MutableList<ServiceOrderResultDto>? = null
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var handleDialog: LoadingDialog? = null
    private var handleOrder: ServiceOrderResultDto? = null
    /**
     * Number of the next page to request. It is reset to 1 on every refresh and raised after each
     * successful response, so index <= 1 means no page has succeeded since the last reset.
     */
    private var index: Int = 1
    /**
     * Sets up the list and listeners only when permission and network allow it; otherwise it shows
     * the no-permission view or a toast and leaves mData and adapter null.
     */
    override fun lazyLoad() {
        if (!Key_VisitPrePayOrder) {
            swipeRefreshLayout.visibility = View.GONE
            prePayRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
            none_pic.setBackgroundResource(R.drawable.no_permission)
            newCustomerTitle.text = "您无权限访问当前页面"
            return
        }
        if (NetWorkUtil.isConnected()) {
            // The adapter is built over this same list, so the later addAll and clear calls on
            // mData reach the screen through notifyDataSetChanged.
            mData = ArrayList()
            var dto = ServiceOrderDto("", index)
            var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            // This dialog is kept in handleDialog and shown again for delete and cancel, whose
            // callbacks dismiss it.
            handleDialog = LoadingDialog.showDialog(context!!, "处理中...", false)
            mPresenter?.queryPrePay(requestBody)
            adapter = PrePayAdapter(this.activity!!, mData!!)
            prePayRecycler.adapter = adapter
            // Marks the list as not empty and having more pages, so the load-more footer stays
            // active before the first response arrives.
            prePayRecycler.loadMoreFinish(false, true)
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
            swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // 下拉刷新：清空数据后重新查询第一页
                    index = 1
                    mData!!.clear()
                    adapter!!.notifyDataSetChanged()
                    var dto = ServiceOrderDto("", index)
                    var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                    mPresenter?.queryPrePay(requestBody)
                }
            })
            // Only records the chosen order; nothing is sent until a DeleteOrderRecord or
            // CancelOrderRecord event arrives.
            adapter?.let { it ->
                it.setHandleOrderListener(object : PrePayAdapter.HandleOrderListener {
                    override fun onHandleOrderListener(item: ServiceOrderResultDto) {
                        handleOrder = item
                    }
                })
            }
        } else {
            showToast("网络无法连接")
        }

    }

    /**
     * Acts on three message strings; any other message does nothing here beyond the base handling.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // The mData check makes this refresh a no-op when lazyLoad never built the list, for
        // example when permission is denied or the network was down.
        if (event.message.equals("刷新工单界面") && mData != null) {
            index = 1
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            var dto = ServiceOrderDto("", index)
            var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
            mPresenter?.queryPrePay(requestBody)
        } else if (event.message.equals("DeleteOrderRecord")) {
            // With no order chosen through the adapter listener, the event is ignored.
            if (handleOrder != null) {
                var dto = DeleteRecordDto(handleOrder!!.id)
                var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                handleDialog?.show()
                mPresenter?.deleteServiceOrder(requestBody)
            }
        } else if (event.message.equals("CancelOrderRecord")) {
            if (handleOrder != null) {
                // Sends the chosen order's id with status 24 and Global.CANCEL_ORDER_MSG.
                var dto = ModifyServiceRecordStatusDto(handleOrder!!.id, 24, Global.CANCEL_ORDER_MSG)
                var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                handleDialog?.show()
                mPresenter?.cancelServiceOrder(requestBody)
            }
        }
    }

    /**
     * On success, reloads from page 1 so the cancelled order's new state shows. On failure, shows
     * the server's msg, or a default text when msg is null or empty.
     */
    override fun cancelServiceOrder(data: HttpResult<Any>) {
        if (handleDialog?.isShowing!!) {
            handleDialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            showMsg("取消成功")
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
     * Same reset as pull-to-refresh: clearing before requerying keeps page 1 from being appended
     * after the old rows.
     */
    private fun refreshUI() {
        index = 1
        mData!!.clear()
        adapter!!.notifyDataSetChanged()
        var dto = ServiceOrderDto("", index)
        var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryPrePay(requestBody)
    }

    /**
     * Mirrors cancelServiceOrder: the dialog is dismissed, and on success the list is reloaded
     * from page 1.
     */
    override fun deleteServiceOrder(data: HttpResult<Any>) {
        if (handleDialog?.isShowing!!) {
            handleDialog?.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            showMsg("删除成功")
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
     * Requests index as it stands. After page 1 succeeds, index is already 2, so this asks for the
     * following page without changing index itself.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        var dto = ServiceOrderDto("", index)
        var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryPrePay(requestBody)
    }


    /**
     * Adds the footer that shows load-more state; the adapter is attached later, in lazyLoad.
     */
    override fun initData() {
        super.initData()
        prePayRecycler.layoutManager = LinearLayoutManager(context!!)
        var footView = LoadMoreView(this.context!!)
        prePayRecycler.addFooterView(footView)
        prePayRecycler.setLoadMoreView(footView)
        prePayRecycler.setLoadMoreListener(mLoadMoreListener) // 加载更多的监听。
    }


    /**
     * Worked case: from index 1, a page of 10 rows is appended and index becomes 2. A later empty
     * page 2 calls loadMoreFinish(true, false) and still raises index to 3, because any success
     * code advances index.
     */
    override fun queryPrePaySuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.size > 0) {
                swipeRefreshLayout.visibility = View.VISIBLE
                prePayRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                prePayRecycler.loadMoreFinish(false, true)
            } else {
                // An empty first page shows the empty view instead of the list; an empty later
                // page only ends load-more.
                if (index <= 1) {
                    swipeRefreshLayout.visibility = View.GONE
                    prePayRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    prePayRecycler.loadMoreFinish(true, false)
                }
            }
            index++
        } else {
            // A non-success code leaves index unchanged, so the same page is requested again on
            // the next load-more.
            if (index <= 1) {
                swipeRefreshLayout.visibility = View.GONE
                prePayRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                prePayRecycler.loadMoreFinish(true, false)
            }
        }
    }

    /**
     * Uses the same first-page or later-page split as queryPrePaySuccess and leaves index
     * unchanged; an empty msg falls back to a fixed toast.
     */
    override fun queryPrePayFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.msg.isNullOrEmpty()) {
            showToast( "查询待结算列表失败")
        } else {
            showMsg(data.msg)
        }
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            prePayRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            prePayRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * Also clears the dialog and the refresh spinner, which queryPrePayFailure does not touch
     * apart from the spinner.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Rows already loaded stay shown; the failure handler called next ends load-more.
        if (index > 1) return
        prePayRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }

    /**
     * The getter builds a new PrePayFragment on each access, so callers never share one instance.
     */
    companion object {
        val instance: PrePayFragment
            get() = PrePayFragment()
    }
}
