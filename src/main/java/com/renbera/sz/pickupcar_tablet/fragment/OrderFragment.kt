/*
 * Shows a paged, searchable list of service orders and lets the user filter, refresh, delete,
 * cancel and start new orders. Every list query builds a ServiceOrderDto from getFilter(), the
 * trimmed search text and a page number, turns it into a JSON RequestBody with Gson, and hands it
 * to the presenter. The presenter answers through queryOrderSuccess, queryOrderFailure or
 * showError. The page counter index and the list mData are shared by all of these: a fresh query
 * clears mData and sets index to 1, a successful response appends rows and advances index, and
 * load-more reuses index. Three filter panels and a dim mask sit in frameContent at fixed child
 * positions, and their selections stay in fields until the next query reads them.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.OrderListBaseFilterAdapter
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.bean.OrderFilter
import com.renbera.sz.baselibs.bean.OrderFilterDto
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.adapter.QueryOrderAdapter
import com.renbera.sz.pickupcar_tablet.bean.DeleteRecordDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.ServiceOrderDto
import com.renbera.sz.pickupcar_tablet.bean.ServiceOrderResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.OrderFragContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.OrderFragPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.app_fragment_order.*

import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Acts as the View side of OrderFragContract. Every request goes through mPresenter with a safe
 * call, so while mPresenter is null a request is skipped without any error.
 */
class OrderFragment : BaseMvpFragment<OrderFragContract.View, OrderFragContract.Presenter>(), OrderFragContract.View {


    /**
     * Create-order permission, read and written through the Preference delegate under this key,
     * defaulting to true. dynamicQueryRights overwrites it, and each branch of the new-order popup
     * checks it before navigating.
     */
    private var Key_CreateOrder by Preference("Key_CreateOrder", true)//是否能创建工单权限

    /**
     * Role id from the Preference delegate, defaulting to 0; lazyLoad passes it to
     * requestDynamicRights.
     */
    private var ROLE_ID by Preference("ROLE_ID", 0) //角色id

    private var TOKEN by Preference("TOKEN", "")

    private var STORE_ID by Preference("STORE_ID", 0)

    /**
     * Page number for the next list request. Fresh queries reset it to 1, and queryOrderSuccess
     * increments it after handling a successful response. So once the first page arrives,
     * load-more asks for page 2. In the response handlers, a value of 1 or less means the response
     * was for the first page.
     */
    private var index: Int = 1
    private var isGetData: Boolean = false
    private var adapter: QueryOrderAdapter? = null
    /**
     * The same list object is handed to QueryOrderAdapter in lazyLoad, so clearing or appending
     * here followed by notifyDataSetChanged is how the rows change. It stays null until lazyLoad
     * assigns it, and every mData!! use depends on that.
     */
    private var mData: MutableList<ServiceOrderResultDto>? = null
    private var plateInfo: PlateInfo? = null

    //输入停顿后再按关键字搜索
    private var delayPostRun: Runnable = Runnable { searchByFilter() }
    /**
     * Holds the trimmed text as it was just before the latest edit, set in beforeTextChanged.
     * searchByFilter compares it with the current text to skip a query when the keyword did not
     * really change.
     */
    private var lastKeyWord: String = ""
    /**
     * Runs the debounced search; a Handler made with no arguments posts to the looper of the
     * thread that constructs the fragment.
     */
    private var handler: Handler = Handler()

    /**
     * Called by SwipeRecyclerView when the footer is reached. It requests page index with the
     * current filters and keyword and does not clear mData, so the rows that come back are
     * appended after the existing ones.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val dto = ServiceOrderDto(
            getFilter(),
            queryContent.text.toString().trim(),
            index
        )
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        mPresenter?.queryOrder(body)
    }
    /**
     * Shown while the list loads; queryOrderSuccess, queryOrderFailure and showError dismiss it.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Shown during delete and cancel requests and dismissed in their result callbacks or in
     * showError.
     */
    private var handleDialog: LoadingDialog? = null
    /**
     * The last order the adapter reported through HandleOrderListener. The DeleteOrderRecord and
     * CancelOrderRecord events act on it, and it is not cleared after the request.
     */
    private var handleOrder: ServiceOrderResultDto? = null

    companion object {
        /**
         * Returns a new instance with no arguments on every call.
         */
        fun getInstance(): OrderFragment {
            return OrderFragment()
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.app_fragment_order
    }

    override fun createPresenter(): OrderFragContract.Presenter {
        return OrderFragPresenter()
    }

    /**
     * With no network connection it shows a toast and returns, so mData, the adapter and the
     * listeners below stay unset. Otherwise it starts the rights query and the first page query,
     * then wires the list, the search box, the refresh gesture and the row-action callback.
     */
    override fun lazyLoad() {
        if (!NetWorkUtil.isConnected()) {
            showToast("网络无法连接")
            return
        }
        requestDynamicRights(ROLE_ID)
        // mData is created before the adapter, which wraps this same list; the query answers
        // asynchronously, so the adapter is attached before any rows arrive.
        mData = ArrayList()
        // The first load always uses an empty keyword and page 1. index is still 1 here, so a
        // successful response moves it to 2.
        val dto = ServiceOrderDto(getFilter(), "", 1)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        mPresenter?.queryOrder(body)
        queryRecycler.layoutManager = LinearLayoutManager(context)
        adapter = QueryOrderAdapter(context!!, mData!!)
        queryRecycler.adapter = adapter
        // In SwipeRecyclerView's loadMoreFinish(dataEmpty, hasMore), passing false and true keeps
        // the load-more footer active.
        queryRecycler.loadMoreFinish(false, true)

        // Pressing Done searches at once instead of waiting for the debounce. Returning false
        // leaves the editor action unconsumed.
        queryContent.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchByFilter()
            }
            false
        }
        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Swaps the scan button for the cancel button only when text is present; clearing
                // the text does not swap them back here.
                if (s!!.isNotEmpty()) {
                    queryScan.visibility = View.GONE
                    queryCancel.visibility = View.VISIBLE
                }
                // Debounce: each change cancels the pending search and schedules a new one 233 ms
                // later. For example, three keystrokes 100 ms apart produce a single search 233 ms
                // after the third.
                if (delayPostRun != null)
                    handler.removeCallbacks(delayPostRun)
                handler.postDelayed(delayPostRun, 233)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Runs before every edit, so lastKeyWord always holds the trimmed text that the
                // edit is about to replace.
                lastKeyWord = s.toString().trim()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        queryCancel.setOnClickListener(OrderFragmentLazyLoad3(this))

        queryScan.setOnClickListener(OrderFragmentLazyLoad4(this))

        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE,
            Color.YELLOW
        )
        // Pull-to-refresh empties the list and reloads page 1 with the current filters and
        // keyword. The response handlers turn the spinner off.
        swipeRefreshLayout.setOnRefreshListener {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val dto = ServiceOrderDto(getFilter(), queryContent.text.toString().trim(), 1)
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dto)
            )
            mPresenter?.queryOrder(body)
        }

        // Row actions only record their order here. The actual delete or cancel starts later from
        // a MessageEvent that reads handleOrder.
        adapter?.setHandleOrderListener(object : QueryOrderAdapter.HandleOrderListener {
            override fun onHandleOrderListener(item: ServiceOrderResultDto) {
                handleOrder = item
            }
        })
    }

    /**
     * Replaces the layout manager and adds the load-more footer and its listener. It calls
     * dialog!!, so it depends on initView having created the dialog first.
     */
    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(context)
        val loadMoreView = LoadMoreView(context!!)
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)

        // This loading dialog stays up until the first query response or error dismisses it.
        dialog!!.show()
    }

    /**
     * Restores the list state: refresh layout and list visible, empty view hidden.
     */
    internal fun initState() {
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
    }

    /**
     * Dispatches on the event's message string. Each branch either reloads page 1 or issues a
     * delete or cancel request for handleOrder.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Reload request: clears the rows, resets to page 1 and shows the loading dialog while the
        // current filters and keyword are queried.
        if (event.message == "刷新工单界面") {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val dto =
                ServiceOrderDto(getFilter(), queryContent.text.toString().trim(), 1)
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dto)
            )
            dialog!!.show()
            mPresenter?.queryOrder(body)
        } else if (event.message == "DeleteOrderRecord") {
            // Does nothing if no row has reported an order yet.
            if (handleOrder != null) {
                val dto = DeleteRecordDto(handleOrder!!.id)
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )
                handleDialog?.show()
                mPresenter?.deleteServiceOrder(body)
            }
        } else if (event.message == "CancelOrderRecord") {
            // Does nothing if no row has reported an order yet.
            if (handleOrder != null) {
                // Status 24 is the value the status list built in init gives to its
                // cancelled-service entry; the message comes from Global.CANCEL_ORDER_MSG.
                val dto =
                    ModifyServiceRecordStatusDto(handleOrder!!.id, 24, Global.CANCEL_ORDER_MSG)
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )
                handleDialog?.show()
                mPresenter?.cancelServiceOrder(body)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isGetData = false
    }

    /**
     * Sets up the header and creates both loading dialogs before building the filter panels and
     * the create-order popup. The later handlers show and dismiss these dialogs with !!.
     */
    override fun initView(view: View) {
        super.initView(view)
        mainReturn.visibility = View.GONE
        mainReturnIcon.visibility = View.GONE
        mainTitle.text = "工单"
        mainMenu.text = "新增"
        mainMenu.setOnClickListener(OrderFragmentInitView1(this))
        dialog = LoadingDialog.showDialog(context!!, "正在加载...", false)
        handleDialog = LoadingDialog.showDialog(context!!, "处理中...", false)

        initFilter()

        initPopupWindow()
    }

    /**
     * Closes the spinner and the dialog, then branches on the result code and on whether the page
     * has rows. For example, an empty page with index 1 shows the empty view, while an empty page
     * with index 3 tells the footer there is no more data.
     */
    override fun queryOrderSuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (dialog!!.isShowing) dialog!!.dismiss()
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                swipeRefreshLayout.visibility = View.VISIBLE
                queryRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                // Rows are appended, never replaced; fresh queries must clear mData themselves
                // before requesting page 1.
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                queryRecycler.loadMoreFinish(false, true)
            } else {
                if (index <= 1) {
                    swipeRefreshLayout.visibility = View.GONE
                    queryRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    queryRecycler.loadMoreFinish(true, false)
                }
            }
            // Advances even when the page was empty, as long as the code was Success.
            index++
        } else {
            if (index <= 1) {
                swipeRefreshLayout.visibility = View.GONE
                queryRecycler.visibility = View.GONE
                queryEmpty.visibility = View.VISIBLE
            } else {
                queryRecycler.loadMoreFinish(true, false)
            }
        }
    }

    /**
     * Unlike queryOrderFailure, this always hides the list and shows the empty view, whatever page
     * was being loaded, and it also closes handleDialog.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        if (dialog!!.isShowing) dialog!!.dismiss()
        if (handleDialog!!.isShowing) handleDialog!!.dismiss()
        queryRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE

    }

    /**
     * Shows the server message, or a default text when it is null or empty. On the first page it
     * shows the empty view. On later pages it keeps the loaded rows and stops load-more. index is
     * not advanced, so a later load-more asks for the same page again.
     */
    override fun queryOrderFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (dialog!!.isShowing) dialog!!.dismiss()
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        if (data.msg.isNullOrEmpty()) {
            KwToast(context!!, "查询失败").show()
        } else {
            KwToast(context!!, data.msg).show()
        }
        if (index <= 1) {
            //无数据
            swipeRefreshLayout.visibility = View.GONE
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            //有历史数据
            swipeRefreshLayout.visibility = View.VISIBLE
            queryRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            queryRecycler.loadMoreFinish(true, false)
        }
    }

    /**
     * Reloads page 1 with the current filters and keyword without showing the loading dialog. It
     * is called after a delete or cancel succeeds so the list reflects the change.
     */
    private fun refreshUI() {
        mData!!.clear()
        adapter!!.notifyDataSetChanged()
        index = 1
        val dto = ServiceOrderDto(getFilter(), queryContent.text.toString().trim(), 1)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        mPresenter?.queryOrder(body)
    }

    /**
     * Closes the processing dialog. On success it reloads the list; otherwise it shows the server
     * message or a default retry text.
     */
    override fun cancelServiceOrder(data: HttpResult<Any>) {
        if (handleDialog!!.isShowing) handleDialog!!.dismiss()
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
     * Same flow as cancelServiceOrder, with delete texts.
     */
    override fun deleteServiceOrder(data: HttpResult<Any>) {
        if (handleDialog!!.isShowing) handleDialog!!.dismiss()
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

    //查询动态权限
    private fun requestDynamicRights(roleId: Int) {
        // Asks for module 4 only; dynamicQueryRights looks for the same module id in the reply.
        val dto = RightForStoreUserDto(mutableListOf(4))
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        mPresenter?.dynamicQueryRights(body)
    }

    /**
     * Updates Key_CreateOrder only when the code is Success, moduleHasRole is non-empty, and an
     * entry with moduleId 4 has a non-null isHasPermissions. In every other case the persisted
     * value stays as it was. biz!! assumes a successful reply always carries biz.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if (data.code == HttpStatus.Success && data.biz!!.moduleHasRole != null && data.biz!!.moduleHasRole!!.isNotEmpty()) {
            data.biz!!.moduleHasRole!!.forEach {
                it.moduleId?.let { id ->
                    if (id == 4) {
                        it.isHasPermissions?.let { result ->
                            Key_CreateOrder = result
                        }
                    }
                }
            }
        }

    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    /**
     * Shows the list, then queries page 1. With a non-empty keyword it queries only when the
     * keyword differs from lastKeyWord. For example, adding a trailing space to "AB" leaves the
     * trimmed text "AB" equal to lastKeyWord, so nothing is sent. An empty keyword always reloads.
     */
    private fun searchByFilter() {
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        if (queryContent.text.toString().trim().isNotEmpty()) {
            if (lastKeyWord != queryContent.text.toString().trim()) {
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val dto = ServiceOrderDto(
                    getFilter(),
                    queryContent.text.toString().trim(),
                    1
                )
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )
                mPresenter?.queryOrder(body)
            }
        } else {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val dto = ServiceOrderDto(getFilter(), "", 1)
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(dto)
            )
            mPresenter?.queryOrder(body)
        }
    }

    /**
     * Acts only on RESULT_OK with non-null data, and branches on the request code: the plate scan
     * fills and runs the search, and the employee chooser updates the selected employees.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == GlobalKey.MAIN_SCAN_PLATE) {
                if (!NetWorkUtil.isConnected()) {
                    showToast("网络无法连接")
                    return
                }
                // Without a network connection it returns before touching the list; otherwise the
                // list restarts at page 1.
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                // The scan result arrives as a serializable PlateInfo under the "result" extra.
                plateInfo = data.getSerializableExtra("result") as PlateInfo
                queryContent.setText(plateInfo!!.plateNumber)
                // setText above fires the TextWatcher, which schedules a debounced search.
                // Cancelling it here leaves only the direct query below, so the plate search is
                // not sent twice.
                handler.removeCallbacks(delayPostRun)
                val dto = ServiceOrderDto(
                    getFilter(),
                    queryContent.text.toString().trim(),
                    1
                )
                val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )
                dialog!!.show()
                mPresenter?.queryOrder(body)
            } else if (requestCode == CHOOSE_EMPLOYEES) {
                // The chooser result replaces the previous selection entirely rather than adding
                // to it.
                selectEmployees.clear()
                selectEmployees.addAll(data.getSerializableExtra("multipleEmployees") as MutableList<EmployeeResultDto>)
                if (selectEmployees.isNotEmpty()) {
                    val sb = StringBuffer()
                    selectEmployees.forEach {
                        sb.append("${it.name}、")
                    }
                    // Each name is followed by "、" and the final character is dropped. For
                    // example, names A and B give "A、B、" and then "A、B". An empty selection shows
                    // "不限" instead.
                    pickPeople?.text = sb.toString().substring(0, sb.length - 1)
                } else {
                    pickPeople?.text = "不限"
                }
            }
        }

    }

    //<editor-fold desc="筛选器">

    private var orderTypes: MutableList<OrderFilter>? = null
    /**
     * Option lists for the type and status panels, built in the init block and handed to the
     * panels by initFilter.
     */
    private var orderStatuses: MutableList<OrderFilter>? = null
    internal var partsType: MutableList<String> = mutableListOf(
        "工时洗车单",
        "工时快速单",
        "综合服务单"
    )
    /**
     * Order matters: the mask goes in at child index 1, then the type, status and more panels at
     * 2, 3 and 4. closeMenus relies on those positions. orderTypes!! and orderStatuses!! are safe
     * to use here because the init block fills them during construction.
     */
    private fun initFilter() {
        initMask()

        initOrderTypeWindow(orderTypes!!)

        initOrderStatusWindow(orderStatuses!!)

        initMoreWindow()

        order_type_layout.setOnClickListener(OrderTypeFilterClickListener(this))
        order_status_layout.setOnClickListener(OrderStatusFilterClickListener(this))
        order_more_layout.setOnClickListener(OrderMoreFilterClickListener(this))
    }

    //点击空白处

    internal var maskView: View? = null

    /**
     * Full-size translucent view inserted below the three panels. It starts hidden, and a tap on
     * it goes to MaskClickListener.
     */
    private fun initMask() {
        maskView = View(activity)
        maskView?.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener(MaskClickListener(this))
        frameContent.addView(maskView, 1)
        maskView?.visibility = View.GONE
    }

    //关闭所有标签
    internal fun closeMenus(position: Int) {
        // Hides every panel at children 2 to 4 except the one at position, then hides the mask.
        // For example, closeMenus(3) leaves the status panel as it is; any position outside 2..4
        // hides all three.
        for (i in 2..4) {
            if (i != position) {
                frameContent.getChildAt(i).visibility = View.GONE
            }
        }
        //遮罩
        maskView?.visibility = View.GONE
    }

    //订单类型
    internal var typeIds: MutableList<Int> = mutableListOf(-1)
    /**
     * typeIds starts as [-1], matching the preselected "全部类型" entry whose value is -1. The type
     * panel's click handler keeps it in sync with the selected entries, and getFilter sends it
     * with each query.
     */
    internal var orderTypeAdapter: OrderListBaseFilterAdapter? = null

    /**
     * Fills both option lists. Each starts with a preselected "全部" entry with value -1 at index 0;
     * the click handlers expect that entry to be first.
     */
    init {
        orderTypes = ArrayList()
        orderTypes?.add(OrderFilter("全部类型", -1, true))
        orderTypes?.add(OrderFilter("综合服务单", 0, false))
        orderTypes?.add(OrderFilter("工时快速单", 1, false))
        orderTypes?.add(OrderFilter("工时洗车单", 5, false))

        orderStatuses = ArrayList()
        orderStatuses?.add(OrderFilter("全部状态", -1, true))
        orderStatuses?.add(OrderFilter("报价", 4, false))
        orderStatuses?.add(OrderFilter("施工", 5, false))
        orderStatuses?.add(OrderFilter("等待报价", 8, false))
        orderStatuses?.add(OrderFilter("完工", 20, false))
        orderStatuses?.add(OrderFilter("已结单", 26, false))
        orderStatuses?.add(OrderFilter("服务取消", 24, false))
        orderStatuses?.add(OrderFilter("挂账", 253, false))
        orderStatuses?.add(OrderFilter("收讫", 252, false))
    }

    /**
     * Builds the type panel from order_list_base, attaches the filter adapter, and inserts the
     * panel hidden at child index 2.
     */
    private fun initOrderTypeWindow(data: MutableList<OrderFilter>) {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.order_list_base, null)
        val orderFilterRecycler = inflate.findViewById<RecyclerView>(R.id.orderFilterRecycler)
        val confirm = inflate.findViewById<TextView>(R.id.order_list_confirm)
        val cancel = inflate.findViewById<TextView>(R.id.order_list_cancel)
        orderFilterRecycler.layoutManager = LinearLayoutManager(activity)
        orderTypeAdapter = OrderListBaseFilterAdapter(R.layout.order_list_filter_base, data)
        orderFilterRecycler.adapter = orderTypeAdapter
        orderTypeAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val item = adapter.data[i] as OrderFilter
                if (i == position) {
                    // Toggles the tapped entry. If the tapped entry is the "全部" one, the branch
                    // below forces it back to selected anyway.
                    item.isSelect = !item.isSelect
                    // Tapping the "全部" entry selects it alone and clears every specific type.
                    if (item.name.contains("全部")) {
                        adapter.data.forEach {
                            val data = it as OrderFilter
                            data.isSelect = data.name.contains("全部")
                        }
                    } else {
                        // Counts the selected specific entries to decide whether the selection now
                        // covers every option.
                        var works = 0
                        adapter.data.forEach {
                            val data = it as OrderFilter
                            if (!data.name.contains("全部") && data.isSelect) works += 1
                        }
                        // Selecting every specific entry collapses back to "全部" alone. With the
                        // four type entries, picking all three specific types gives works 3, which
                        // equals size - 1, so the selection resets.
                        if (adapter.data.size - 1 == works) {
                            val first = adapter.data[0] as OrderFilter
                            first.isSelect = true
                            adapter.data.forEach {
                                val itemData = it as OrderFilter
                                if (!itemData.name.contains("全部")) itemData.isSelect = false
                            }
                        } else {
                            // Any partial specific selection clears the "全部" entry.
                            val first = adapter.data[0] as OrderFilter
                            first.isSelect = false
                        }
                    }
                }
            }
            // Rebuilds the label and typeIds from the flags. For example, tapping "综合服务单" from the
            // default state gives the label "综合服务单", removes -1 from typeIds and adds 0, leaving
            // [0].
            val sb = StringBuffer()
            for (item in adapter.data) {
                val data = item as OrderFilter
                if (data.isSelect) {
                    sb.append("${data.name}、")
                    if (!typeIds.contains(data.value))
                        typeIds.add(data.value)
                } else {
                    if (typeIds.contains(data.value))
                        typeIds.remove(data.value)
                }
            }
            order_type_content.text = sb.toString().removeSuffix("、")
            // Grey text with a down arrow when the label still includes "全部"; blue text with an up
            // arrow when a specific filter is active.
            if (order_type_content.text.contains("全部")) {
                order_type_content.setTextColor(Color.parseColor("#666666"))
                order_type_arrow.setImageResource(R.drawable.filter_down)
            } else {
                order_type_content.setTextColor(Color.parseColor("#1678FF"))
                order_type_arrow.setImageResource(R.drawable.filter_top)
            }
            orderTypeAdapter?.notifyDataSetChanged()
        }
        confirm.setOnClickListener(OrderFragmentInitOrderTypeWindow2(this))
        cancel.setOnClickListener(OrderFragmentInitOrderTypeWindow3(this))
        inflate.visibility = View.GONE
        frameContent.addView(inflate, 2)
    }

    //订单状态
    internal var statusIds: MutableList<Int> = mutableListOf(-1)
    /**
     * statusIds starts as [-1] for the preselected "全部状态" entry and is synced by the status
     * panel's click handler in the same way as typeIds.
     */
    internal var orderStatusAdapter: OrderListBaseFilterAdapter? = null

    /**
     * Builds the status panel with the same selection rules as the type panel and inserts it
     * hidden at child index 3.
     */
    private fun initOrderStatusWindow(data: MutableList<OrderFilter>) {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.order_list_base, null)
        val orderFilterRecycler = inflate.findViewById<RecyclerView>(R.id.orderFilterRecycler)
        val confirm = inflate.findViewById<TextView>(R.id.order_list_confirm)
        val cancel = inflate.findViewById<TextView>(R.id.order_list_cancel)
        orderFilterRecycler.layoutManager = LinearLayoutManager(activity)
        orderStatusAdapter = OrderListBaseFilterAdapter(R.layout.order_list_filter_base, data)
        orderFilterRecycler.adapter = orderStatusAdapter
        orderStatusAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val item = adapter.data[i] as OrderFilter
                if (i == position) {
                    item.isSelect = !item.isSelect
                    if (item.name.contains("全部")) {
                        adapter.data.forEach {
                            val data = it as OrderFilter
                            data.isSelect = data.name.contains("全部")
                        }
                        order_status_content.setTextColor(Color.parseColor("#666666"))
                        order_status_arrow.setImageResource(R.drawable.filter_down)
                    } else {
                        var works = 0
                        adapter.data.forEach {
                            val data = it as OrderFilter
                            if (!data.name.contains("全部") && data.isSelect) works += 1
                        }
                        // With nine status entries, selecting all eight specific statuses
                        // collapses the selection back to "全部状态".
                        if (adapter.data.size - 1 == works) {
                            val first = adapter.data[0] as OrderFilter
                            first.isSelect = true
                            adapter.data.forEach {
                                val itemData = it as OrderFilter
                                if (!itemData.name.contains("全部")) itemData.isSelect = false
                            }
                        } else {
                            val first = adapter.data[0] as OrderFilter
                            first.isSelect = false
                        }
                    }
                }
            }
            // Rebuilds the status label and statusIds from the selection flags, adding selected
            // values and removing unselected ones.
            val sb = StringBuffer()
            for (item in adapter.data) {
                val data = item as OrderFilter
                if (data.isSelect) {
                    sb.append("${data.name}、")
                    if (!statusIds.contains(data.value))
                        statusIds.add(data.value)
                } else {
                    if (statusIds.contains(data.value))
                        statusIds.remove(data.value)
                }
            }
            order_status_content.text = sb.toString().removeSuffix("、")
            if (order_status_content.text.contains("全部")) {
                order_status_content.setTextColor(Color.parseColor("#666666"))
                order_status_arrow.setImageResource(R.drawable.filter_down)
            } else {
                order_status_content.setTextColor(Color.parseColor("#1678FF"))
                order_status_arrow.setImageResource(R.drawable.filter_top)
            }
            orderStatusAdapter?.notifyDataSetChanged()
        }
        confirm.setOnClickListener(OrderStatusDismissClickListener(this))
        cancel.setOnClickListener(OrderStatusAllClickListener(this))
        inflate.visibility = View.GONE
        frameContent.addView(inflate, 3)
    }

    //更多

    internal var startTime: String = ""
    /**
     * Date bounds as text in DateTool.format4. initMoreWindow sets them to three months back and
     * today, and setSelectTime changes them only after validation.
     */
    internal var endTime: String = ""
    internal var pickPeople: TextView? = null

    /**
     * Builds the "more" panel with the employee picker and the date range, and inserts it hidden
     * at child index 4. Its listeners share the date views through the Ref holders.
     */
    private fun initMoreWindow() {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.order_list_filter_more, null)
        val layoutPickPeople = inflate.findViewById<FrameLayout>(R.id.layout_pick_people)
        pickPeople = inflate.findViewById(R.id.item_pick_people)
        val dateStart = inflate.findViewById<TextView>(R.id.item_date_start)
        val dateEnd = inflate.findViewById<TextView>(R.id.item_date_end)
        val cancel = inflate.findViewById<TextView>(R.id.order_list_cancel)
        val confirm = inflate.findViewById<TextView>(R.id.order_list_confirm)
        // The default start is three months before now; the end is the current time.
        dateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
        dateEnd.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        startTime = dateStart.text.toString().trim()
        endTime = dateEnd.text.toString().trim()

        // The date listeners read the two date views through shared references.
        val textDateStart = Ref.ObjectRef<TextView>().apply { element = dateStart }
        val textDateEnd = Ref.ObjectRef<TextView>().apply { element = dateEnd }
        layoutPickPeople.setOnClickListener(EmployeeChooseClickListener(this))
        dateStart.setOnClickListener(DateStartClickListener(this, textDateStart, textDateEnd))
        dateEnd.setOnClickListener(DateEndClickListener(this, textDateStart, textDateEnd))
        cancel.setOnClickListener(MoreWindowResetClickListener(this, textDateStart, textDateEnd))
        confirm.setOnClickListener(MoreWindowCollapseClickListener(this, textDateStart, textDateEnd))
        inflate.visibility = View.GONE
        frameContent.addView(inflate, 4)
    }

    //设置时间
    internal fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        // Opens a date picker. The chosen date is zero-padded, checked against the opposite bound,
        // and then stored in startTime or endTime and shown in textView. An invalid choice only
        // shows a message, so the old value stays.
        OnlyDateDialog(activity!!).setSelectDateListener(object : OnlyDateDialog.SelectDateListener {
            override fun onSelectDateListener(year: Int, month: Int, day: Int) {
                // Padding only affects years below 10; four-digit years pass through unchanged.
                val y = if (year < 10) "0$year" else {
                    "$year"
                }
                // The callback's month is shifted by one before padding: 0 becomes "01" and 11
                // becomes "12".
                val m = if (month + 1 < 10) "0${(month + 1)}" else {
                    "${(month + 1)}"
                }
                val d = if (day < 10) "0$day" else {
                    "$day"
                }
                if (ifStart) {
                    val start = "$y-$m-$d"
                    // The difference of the two parsed times decides validity. A start later than
                    // the end gives a negative count and is rejected; the same day gives 0 and is
                    // accepted.
                    val count = DateTool.String2Long(endTime, DateTool.format4) - DateTool.String2Long(
                        start,
                        DateTool.format4
                    )
                    if (count < 0) {
                        showMsg("开始时间不能大于结束时间")
                        return
                    }
                    startTime = start
                    textView?.text = "$y-$m-$d"
                } else {
                    val end = "$y-$m-$d"
                    // Mirror check for the end date: an end earlier than startTime is rejected,
                    // and the same day is accepted.
                    val count = DateTool.String2Long(end, DateTool.format4) - DateTool.String2Long(
                        startTime,
                        DateTool.format4
                    )
                    if (count < 0) {
                        showMsg("结束时间不能小于开始时间")
                        return
                    }
                    endTime = end
                    textView?.text = "$y-$m-$d"
                }
            }
        })
    }
    //</editor-fold>

    //<editor-fold desc="选择业务员">
    internal val CHOOSE_EMPLOYEES = 0x458
    /**
     * Filled from the employee chooser result in onActivityResult; getFilter turns it into
     * employee ids.
     */
    internal var selectEmployees: MutableList<EmployeeResultDto> = ArrayList()
    //</editor-fold>

    //<editor-fold desc="获取过滤好的过滤参">
    private var pickIds: MutableList<Int> = mutableListOf(-1)

    /**
     * Rebuilds pickIds on every call, using each selected employee's id, or [-1] when nobody is
     * selected. -1 is the same value used by the "全部" filter entries. it.id!! assumes every chosen
     * employee has an id.
     */
    private fun getFilter(): OrderFilterDto {
        if (selectEmployees.isNotEmpty()) {
            pickIds.clear()
            selectEmployees.forEach {
                pickIds.add(it.id!!)
            }
        } else {
            pickIds.clear()
            pickIds.add(-1)
        }
        // typeIds and statusIds are passed as the same list objects the panels edit; every caller
        // serializes the result right away.
        return OrderFilterDto(typeIds, statusIds, startTime, endTime, pickIds)
    }

    /**
     * Clears the rows and queries page 1 with the current filters and keyword, without the loading
     * dialog.
     */
    internal fun doSearch() {
        mData!!.clear()
        adapter!!.notifyDataSetChanged()
        index = 1
        val dto = ServiceOrderDto(getFilter(), queryContent.text.toString().trim(), 1)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )
        mPresenter?.queryOrder(body)
    }

    //</editor-fold>

    //<editor-fold desc="popupWindow">
    internal var popupWindow: PopupWindowDialog? = null
    /**
     * The popup offers new-order types. Its adapter starts with an empty list, and its click
     * handler routes by the tapped item's text.
     */
    internal var popupItemAdapter: PopupAdapter? = null
    internal var popupView: FrameLayout? = null
    /**
     * Builds the popup view, attaches the item adapter, and creates the PopupWindowDialog using
     * activity!!.
     */
    private fun initPopupWindow() {
        val list = mutableListOf<String>()
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, list)
        popupView = View.inflate(context, R.layout.layout_order_popup_view, null) as FrameLayout
        val rlv_pop = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        rlv_pop?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, activity!!, null)
        //设置点击事件
        popupItemAdapter!!.setOnItemClickListener { adapter, _, position ->
            val name = adapter.data[position] as String
            // Each order type opens /Order/selectCustomer with isOrder true and its own chooseFrom
            // and from extras. When Key_CreateOrder is false, it shows a refusal message instead
            // of navigating.
            when (name) {
                "工时洗车单" -> {
                    if (Key_CreateOrder) {
                        ARouter.getInstance().build("/Order/selectCustomer").withBoolean("isOrder", true).withInt("chooseFrom", 2).withInt("from", 5).navigation()
                    } else {
                        showMsg("当前用户无权开洗车单")
                    }
                }
                "工时快速单" -> {
                    if (Key_CreateOrder) {
                        ARouter.getInstance().build("/Order/selectCustomer").withBoolean("isOrder", true).withInt("chooseFrom", 8)
                            .withInt("from", 8).navigation()
                    } else {
                        showMsg("当前用户无权开工时快速单")
                    }
                }
                "综合服务单" -> {
                    if (Key_CreateOrder) {
                        ARouter.getInstance().build("/Order/selectCustomer").withBoolean("isOrder", true).withInt("chooseFrom", 3)
                            .withInt("from", 7).navigation()
                    } else {
                        showMsg("当前用户无权开综合单")
                    }
                }
            }
            // Dismisses the popup after every tap, whether or not navigation happened.
            popupWindow?.dismissPopupWindow()
        }
    }
    //</editor-fold>

    override fun onDestroy() {
        // Dismisses the popup and drops any pending debounced search, so searchByFilter cannot run
        // against views that are being destroyed.
        popupWindow?.dismissPopupWindow()
        handler.removeCallbacks(delayPostRun)
        super.onDestroy()
    }

}
