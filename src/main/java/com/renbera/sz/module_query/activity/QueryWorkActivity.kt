/*
 * Shows a paged, searchable list of service work orders and lets the user filter, refresh, cancel,
 * delete or start new orders. Every query takes the filter state from getFilter and wraps it with
 * the search keyword and the page counter index in a ServiceOrderDto. That DTO is serialised to
 * JSON and handed to the presenter. Results come back through queryWorkSuccess, queryWorkFailure
 * or showError, which append to mData and switch between the list and the empty view. The type,
 * status and more-filter panels are stacked in frameContent at child indexes 2 to 4, above a
 * dimming mask at index 1. Delete and cancel act on handleOrder, which the adapter sets before the
 * matching MessageEvent arrives.
 */
package com.renbera.sz.module_query.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.OrderListBaseFilterAdapter
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.bean.OrderFilter
import com.renbera.sz.baselibs.bean.OrderFilterDto
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.WorkAdapter
import com.renbera.sz.module_query.bean.DeleteRecordDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ModifyServiceRecordStatusDto
import com.renbera.sz.module_query.bean.RightForStoreUserDto
import com.renbera.sz.module_query.bean.RightForStoreUserResultDto
import com.renbera.sz.module_query.bean.ServiceOrderDto
import com.renbera.sz.module_query.bean.ServiceOrderResultDto
import com.renbera.sz.module_query.mvp.contract.WorkContract
import com.renbera.sz.module_query.mvp.presenter.WorkPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.activity_query_work.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

import kotlin.jvm.internal.Ref

/**
 * Acts as the WorkContract.View for WorkPresenter, which createPresenter supplies; every presenter
 * call goes through mPresenter?., so with no presenter the request is silently skipped.
 */
class QueryWorkActivity : BaseMvpActivity<WorkContract.View, WorkContract.Presenter>(), WorkContract.View {

    /**
     * Page number the next query asks for. It is reset to 1 before each fresh load and incremented
     * after each successful response, so once page 1 arrives it is 2, and load-more then sends 2.
     */
    private var index = 1
    /**
     * Shown for full loads (start, the refresh event, the plate scan). handleDialog below covers
     * only delete and cancel requests, and showError dismisses both.
     */
    private var dialog: LoadingDialog? = null
    private var handleDialog: LoadingDialog? = null
    /**
     * Backing list of the WorkAdapter. It stays null until start() runs, and every reader uses !!,
     * so any path that reaches it earlier throws.
     */
    private var mData: MutableList<ServiceOrderResultDto>? = null
    private var adapter: WorkAdapter? = null
    /**
     * Trimmed keyword of the last search sent by searchByFilter or the plate scan; the debounced
     * watcher uses it to skip a search whose text has not changed.
     */
    private var lastKeyWord = ""
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main thread, where views may be touched.
     */
    private var handler = Handler()
    /**
     * Order the adapter last reported through HandleOrderListener; the delete and cancel events
     * act on it and are ignored while it is null.
     */
    private var handleOrder: ServiceOrderResultDto? = null
    private var ROLE_ID: Int by Preference("ROLE_ID", 0)
    /**
     * Permission to create orders, read and written through the Preference delegate with default
     * true. dynamicQueryRights overwrites it, and each create-order branch in the popup checks it.
     */
    private var Key_CreateOrder: Boolean by Preference("Key_CreateOrder", true)
    /**
     * Translucent overlay that initMask inserts at frameContent index 1 and that closeMenus hides
     * again.
     */
    internal var maskView: View? = null
    internal var popupWindow: PopupWindowDialog? = null
    internal var popupItemAdapter: PopupAdapter? = null
    internal var popupView: FrameLayout? = null
    /**
     * Debounced search task. The TextWatcher reposts it 233 ms after each change, and onDestroy
     * removes it so it cannot fire after the activity is gone.
     */
    private var delayPostRun: Runnable? = object : Runnable {
        override fun run() {
            searchByFilter()
        }
    }
    /**
     * Holds the same three strings that the popup item handler in initPopupWindow matches exactly;
     * an entry that differs from those branches only dismisses the popup.
     */
    internal var partsType: MutableList<String> = mutableListOf("工时洗车单", "工时快速单", "综合服务单")
    override fun createPresenter(): WorkContract.Presenter {
        return WorkPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_work
    }

    override fun initView() {
        super.initView()
        queryReturn.setOnClickListener(FinishClickListener(this))
        queryMenu.text = "新增"
        queryTitle.text = "工单查询"
        queryMenu.setOnClickListener(PopupOpenClickListener(this))
        // Both dialogs are created only here, and most later code dereferences them with !!, so
        // they must exist before start() or any response callback runs.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        handleDialog = LoadingDialog.showDialog(this, "处理中...", false)
        // initFilter adds the mask and the three filter panels to frameContent; initPopupWindow
        // builds the create-order popup.
        initFilter()
        initPopupWindow()
    }

    override fun initData() {
        super.initData()
        queryRecycler.layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this)
        // The same LoadMoreView is added as the footer and registered as the load-more view, so
        // the footer displays the state reported through loadMoreFinish.
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)
    }

    /**
     * Restores the list after showError or an empty first page has hidden it; nothing in this
     * class calls it.
     */
    internal fun initState(){
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
    }

    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val orderFilterDto = getFilter()
        // Uses the current index without resetting it, so the request asks for the page after the
        // last one appended.
        val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), index)
        val json = Gson().toJson(serviceOrderDto)
        // FormBody.create is OkHttp's inherited RequestBody.create, so the body is the raw JSON
        // string with a JSON content type, not form fields. Every request in this class is built
        // this way.
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryWork(requestBody)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Full reload: it clears the list, resets index and asks for page 1 with the current
        // keyword and filters, showing the loading dialog.
        if (event.message == "刷新工单界面") {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val orderFilterDto = getFilter()
            val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), 1)
            val json = Gson().toJson(serviceOrderDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            dialog!!.show()
            mPresenter?.queryWork(requestBody)
        } else if (event.message == "DeleteOrderRecord") {
            if (handleOrder != null) {
                val dto = DeleteRecordDto(handleOrder!!.id)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                handleDialog?.show()
                mPresenter?.deleteServiceOrder(requestBody)
            }
        } else if (event.message == "CancelOrderRecord") {
            if (handleOrder != null) {
                // Status 24 matches the service-cancelled entry in orderStatuses, and
                // Global.CANCEL_ORDER_MSG is sent as the reason.
                val dto = ModifyServiceRecordStatusDto(handleOrder!!.id, 24, Global.CANCEL_ORDER_MSG)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
                handleDialog?.show()
                mPresenter?.cancelServiceOrder(requestBody)
            }
        }
    }

    /**
     * Result of the cancel request. The progress dialog is closed first. On success the list
     * reloads from page 1; otherwise the server message is shown, or a fixed retry text when it is
     * null or empty.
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
                showMsg(data.msg)
            }
        }
    }

    /**
     * Same handling as cancelServiceOrder but for delete: success reloads page 1, and failure
     * shows the server message or a fixed retry text.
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
                showMsg(data.msg)
            }
        }
    }

    /**
     * Updates Key_CreateOrder from the rights response. A non-success code, an empty module list
     * or null fields leave the previous value in place.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz.moduleHasRole != null && data.biz.moduleHasRole.size > 0) {
                data.biz.moduleHasRole.forEach {
                    if (it.moduleId != null) {
                        // Only the entry for module 4, the one module requested in
                        // requestDynamicRights, is read; if several such entries come back, the
                        // last non-null flag wins.
                        if (it.moduleId == 4) {
                            if (it.isHasPermissions != null) {
                                Key_CreateOrder = it.isHasPermissions
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same page-1 reload as the refresh event, but without showing the loading dialog; used after
     * a successful delete or cancel.
     */
    private fun refreshUI() {
        mData!!.clear()
        adapter!!.notifyDataSetChanged()
        index = 1
        val orderFilterDto = getFilter()
        val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), 1)
        val json = Gson().toJson(serviceOrderDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryWork(requestBody)
    }

    /**
     * mData and the adapter are created before the network check, but the listeners are set up
     * only when the device is connected.
     */
    override fun start() {
        mData = ArrayList()
        adapter = WorkAdapter(this, mData!!)
        queryRecycler.adapter = adapter
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        // Asks for module-4 rights alongside the first page load; Key_CreateOrder keeps its
        // previous value until that answer arrives.
        requestDynamicRights(ROLE_ID)

        val orderFilterDto = getFilter()
        // The first load always sends an empty keyword, whatever the field holds.
        val serviceOrderDto = ServiceOrderDto(orderFilterDto, "", 1)
        val json = Gson().toJson(serviceOrderDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        dialog!!.show()
        mPresenter?.queryWork(requestBody)

        // Tells SwipeRecyclerView the data is not empty and more may follow, which enables
        // load-more before the first response.
        queryRecycler.loadMoreFinish(false, true)
        queryContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 6) {
                searchByFilter()
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            return@setOnEditorActionListener false
        }
        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The scan button is swapped for the clear button once there is text; emptying the
                // field does not swap them back here.
                if (s!!.isNotEmpty()) {
                    queryScan.visibility = View.GONE
                    queryCancel.visibility = View.VISIBLE
                }
                if (null != delayPostRun) {
                    // Removing the pending run before reposting makes this a debounce. Three
                    // keystrokes 100 ms apart cancel two posts, so searchByFilter runs once, 233
                    // ms after the last key.
                    handler.removeCallbacks(delayPostRun)
                }
                handler.postDelayed(delayPostRun, 233)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        queryCancel.setOnClickListener(ClearSearchClickListener(this))
        queryScan.setOnClickListener(ScanClickListener(this))

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        // Pull-to-refresh reloads page 1 without the loading dialog; the spinner is stopped in
        // queryWorkSuccess, queryWorkFailure or showError.
        swipeRefreshLayout.setOnRefreshListener {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val orderFilterDto = getFilter()
            val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), 1)
            val json = Gson().toJson(serviceOrderDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            mPresenter?.queryWork(requestBody)
        }
        adapter?.setHandleOrderListener(object : WorkAdapter.HandleOrderListener {
            override fun onHandleOrderListener(item: ServiceOrderResultDto) {
                // Records which order a later delete or cancel event applies to.
                handleOrder = item
            }
        })
    }

    private fun requestDynamicRights(roleId: Int) {
        // The request body lists module 4 only; dynamicQueryRights reads the answer.
        val dto = RightForStoreUserDto(mutableListOf(4))
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.dynamicQueryRights(requestBody)
    }

    /**
     * Any presenter error clears every progress indicator and shows the empty view, whichever page
     * was being loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (handleDialog!!.isShowing) {
            handleDialog!!.dismiss()
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        swipeRefreshLayout.visibility = View.GONE
        queryRecycler.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    /**
     * Success callback for every list query: the first page, load-more, refreshes and searches.
     */
    override fun queryWorkSuccess(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == HttpStatus.Success) {
            // Rows are appended rather than replaced, so earlier pages stay above.
            // loadMoreFinish(false, true) reports that data is present and more may follow.
            if (data.biz != null && data.biz.size > 0) {
                swipeRefreshLayout.visibility = View.VISIBLE
                queryRecycler.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz)
                adapter!!.notifyDataSetChanged()
                queryRecycler.loadMoreFinish(false, true)
            } else {
                // An empty page 1 means no matches and shows the empty view. An empty later page
                // only marks the end of the list with loadMoreFinish(true, false).
                if (index <= 1) {
                    swipeRefreshLayout.visibility = View.GONE
                    queryRecycler.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                } else {
                    queryRecycler.loadMoreFinish(true, false)
                }
            }
            // Incremented for empty and non-empty pages alike, so an empty page 2 still moves
            // index to 3.
            index++
        } else {
            // With a non-success code, index is not incremented, so the next load-more asks for
            // the same page again.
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
     * Failure keeps the rows already loaded when paging: only a failed first page switches to the
     * empty view.
     */
    override fun queryWorkFailure(data: HttpResult<List<ServiceOrderResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.msg.isNullOrEmpty()) {
            showToast("查询失败")
        } else {
            showToast(data.msg)
        }
        // index is still 1 here only when the failed request was a first-page load.
        if (index <= 1) {
            swipeRefreshLayout.visibility = View.GONE
            queryRecycler.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.visibility = View.VISIBLE
            queryRecycler.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            queryRecycler.loadMoreFinish(true, false)
        }
    }

    private fun searchByFilter() {
        // The list is made visible first so that an earlier empty state does not hide the new
        // results.
        swipeRefreshLayout.visibility = View.VISIBLE
        queryRecycler.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        val newKeyWord = queryContent.text.toString()
        // A non-empty keyword reloads only when it differs from the keyword last searched. An
        // empty field always reloads the unfiltered first page.
        if (newKeyWord.trim().isNotEmpty()) {
            // Both sides are trimmed, so adding or removing surrounding spaces does not trigger a
            // new search.
            if (lastKeyWord != queryContent.text.toString().trim()) {
                lastKeyWord = queryContent.text.toString().trim()
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                val orderFilterDto = getFilter()
                val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), 1)
                val json = Gson().toJson(serviceOrderDto)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                mPresenter?.queryWork(requestBody)
            }
        } else {
            lastKeyWord = ""
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val orderFilterDto = getFilter()
            val serviceOrderDto = ServiceOrderDto(orderFilterDto, "", 1)
            val json = Gson().toJson(serviceOrderDto)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            mPresenter?.queryWork(requestBody)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            // This request returns a PlateInfo under "result", whose plate number becomes the
            // search keyword.
            if (requestCode == 0x1001) {
                // When offline, the scanned plate is dropped and the list is left untouched.
                if (!NetWorkUtil.isConnected()) {
                    showToast("网络无法连接")
                    return
                }
                mData!!.clear()
                adapter!!.notifyDataSetChanged()
                index = 1
                plateInfo = data.getSerializableExtra("result") as PlateInfo
                // setText fires the TextWatcher, which schedules searchByFilter 233 ms later.
                queryContent.setText(plateInfo!!.plateNumber)
                // Recorded as the last keyword so the debounced search does not send it again.
                lastKeyWord = queryContent.text.toString().trim()

                val orderFilterDto = getFilter()
                val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), 1)
                val json = Gson().toJson(serviceOrderDto)
                val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                // Unlike the debounced search, this load shows the loading dialog.
                dialog!!.show()
                mPresenter?.queryWork(requestBody)
            } else if (requestCode == CHOOSE_EMPLOYEES) {
                selectEmployees.clear()
                // The whole selection is replaced by the returned list, so choosing nobody empties
                // it and getFilter falls back to -1.
                selectEmployees.addAll(data.getSerializableExtra("multipleEmployees") as MutableList<EmployeeResultDto>)
                if (selectEmployees.size > 0) {
                    val buffer = StringBuffer()
                    selectEmployees.forEach {
                        buffer.append(it.name + "、")
                    }
                    // Names are joined with "、" and the trailing separator is cut off; for two
                    // employees A and B the buffer "A、B、" becomes "A、B".
                    pickPeople?.text = buffer.toString().substring(0, buffer.length - 1)
                } else {
                    // Shows the "unlimited" label when no employee is chosen.
                    pickPeople?.text = "不限"
                }
            }
        }
    }
    /********************************************************************* 筛选框 *****************************************************************************************/

    internal var orderTypeAdapter: OrderListBaseFilterAdapter? = null
    /**
     * Adapters of the type and status panels; their item handlers keep typeIds and statusIds in
     * step with the ticked rows.
     */
    internal var orderStatusAdapter: OrderListBaseFilterAdapter? = null
    internal var pickPeople: TextView? = null
    internal var selectEmployees: MutableList<EmployeeResultDto> = ArrayList()
    /**
     * Starts as [-1], the value of the preselected "all" entry, and is edited in place by the type
     * panel's item handler.
     */
    var typeIds: MutableList<Int> = mutableListOf(-1)
    var statusIds: MutableList<Int> = mutableListOf(-1)
    /**
     * Rebuilt on every getFilter call from selectEmployees, or set to [-1] when none are chosen.
     */
    private var pickIds: MutableList<Int> = mutableListOf(-1)
    /**
     * Request code passed to the employee chooser and matched in onActivityResult.
     */
    internal val CHOOSE_EMPLOYEES = 0x0458
    internal var orderTypes: MutableList<OrderFilter>? = null
    internal var orderStatuses: MutableList<OrderFilter>? = null
    private var plateInfo: PlateInfo? = null

    /**
     * Runs at construction, before initView builds the panels. Index 0 of each list must be the
     * "all" entry with value -1, selected by default. The selection handlers write to data[0] and
     * recognise the entry by the name containing "全部".
     */
    init {
        orderTypes = ArrayList()
        orderTypes!!.add(OrderFilter("全部类型", -1, true))
        orderTypes!!.add(OrderFilter("综合服务单", 0, false))
        orderTypes!!.add(OrderFilter("工时快速单", 1, false))
        orderTypes!!.add(OrderFilter("工时洗车单", 5, false))
        orderStatuses = ArrayList()
        orderStatuses!!.add(OrderFilter("全部状态", -1, true))
        orderStatuses!!.add(OrderFilter("报价", 4, false))
        orderStatuses!!.add(OrderFilter("施工", 5, false))
        orderStatuses!!.add(OrderFilter("等待报价", 8, false))
        orderStatuses!!.add(OrderFilter("完工", 20, false))
        orderStatuses!!.add(OrderFilter("已结单", 26, false))
        orderStatuses!!.add(OrderFilter("服务取消", 24, false))
        orderStatuses!!.add(OrderFilter("挂账", 253, false))
        orderStatuses!!.add(OrderFilter("收讫", 252, false))
    }

    /**
     * Date range as text, seeded by initMoreWindow, checked by setSelectTime and sent by
     * getFilter.
     */
    internal var startTime = ""
    internal var endTime = ""
    private fun initFilter() {
        // The order matters: the mask must take index 1 before the type, status and more panels
        // are added at indexes 2, 3 and 4, because closeMenus addresses them by those indexes.
        initMask()
        initOrderTypeWindow(orderTypes!!)
        initOrderStatusWindow(orderStatuses!!)
        initMoreWindow()
        order_type_layout.setOnClickListener(OrderTypeFilterListener(this))
        order_status_layout.setOnClickListener(OrderStatusFilterListener(this))
        order_more_layout.setOnClickListener(OrderMoreFilterListener(this))
    }

    private fun initMask() {
        maskView = View(this)
        maskView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        maskView!!.setBackgroundColor(Color.parseColor("#66000000"))
        maskView!!.setOnClickListener(MaskClickListener(this))
        // ViewGroup.addView with index 1 throws unless frameContent already has at least one
        // child, so the layout's own content sits at index 0 below the mask.
        frameContent.addView(maskView, 1)
        maskView!!.visibility = View.GONE
    }

    /**
     * Hides every filter panel except the one at position, then the mask; closeMenus(3) hides
     * indexes 2 and 4 and leaves the status panel as it is.
     */
    internal fun closeMenus(position: Int) {
        for (i in 2..4) {
            if (i != position) {
                frameContent.getChildAt(i).visibility = View.GONE
            }
        }
        maskView?.visibility = View.GONE
    }

    private fun initOrderTypeWindow(data: MutableList<OrderFilter>) {
        val rootView = LayoutInflater.from(this).inflate(R.layout.order_list_base, null)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.orderFilterRecycler)
        val confirm = rootView.findViewById<TextView>(R.id.order_list_confirm)
        val cancel = rootView.findViewById<TextView>(R.id.order_list_cancel)
        recyclerView.layoutManager = LinearLayoutManager(this)
        orderTypeAdapter = OrderListBaseFilterAdapter(R.layout.order_list_filter_base, data)
        recyclerView.adapter = orderTypeAdapter
        // Only the tapped row is toggled; the outer loop just finds it by position.
        orderTypeAdapter!!.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val data = adapter.data[i] as OrderFilter
                if (i == position) {
                    data.isSelect = !data.isSelect
                    // Tapping "all" selects it and clears every other row, so toggling "all" off
                    // by tapping it again is not possible.
                    if (data.name.contains("全部")) {
                        for (it in adapter.data) {
                            (it as OrderFilter).isSelect = it.name.contains("全部")
                        }
                    } else {
                        // Counts the ticked rows other than "all" to see whether the user has
                        // ticked every specific type.
                        var selectCount = 0
                        adapter.data.forEach {
                            if (!(it as OrderFilter).name.contains("全部") && it.isSelect) {
                                selectCount++
                            }
                        }

                        // With 4 types the threshold is 3: ticking 0 and 1 gives 2, which clears
                        // "all", and ticking 5 as well gives 3, which collapses the selection back
                        // to "all" alone.
                        if (adapter.data.size - 1 == selectCount) {
                            (adapter.data[0] as OrderFilter).isSelect = true
                            for (j in 0 until adapter.data.size) {
                                val data1 = adapter.data[j] as OrderFilter
                                if (!data1.name.contains("全部")) {
                                    data1.isSelect = false
                                }
                            }
                        } else {
                            (adapter.data[0] as OrderFilter).isSelect = false
                        }
                    }
                }
            }

            // typeIds is rebuilt from the ticked rows, adding each selected value once and
            // removing each unselected one. If the user unticks the last specific type, no row is
            // ticked and typeIds ends up empty.
            val buffer = StringBuffer()
            for (it in adapter.data) {
                (it as OrderFilter)
                if (it.isSelect) {
                    buffer.append(it.name + "、")
                    if (!typeIds.contains(it.value)) {
                        typeIds.add(it.value)
                    }
                } else {
                    if (typeIds.contains(it.value)) {
                        typeIds.remove(it.value)
                    }
                }
            }
            // The label lists the ticked names joined by "、", without the trailing separator.
            findViewById<TextView>(R.id.order_type_content).text = buffer.toString().removeSuffix("、")
            // Grey with a down arrow while "all" is selected; blue with an up arrow while specific
            // types are chosen.
            if (findViewById<TextView>(R.id.order_type_content).text.contains("全部")) {
                findViewById<TextView>(R.id.order_type_content).textColor = Color.parseColor("#666666")
                findViewById<ImageView>(R.id.order_type_arrow).imageResource = R.drawable.filter_down
            } else {
                findViewById<TextView>(R.id.order_type_content).textColor = Color.parseColor("#1678FF")
                findViewById<ImageView>(R.id.order_type_arrow).imageResource = R.drawable.filter_top
            }
            orderTypeAdapter?.notifyDataSetChanged()
        }
        confirm.setOnClickListener(OrderTypeWindowHideListener(this))
        cancel.setOnClickListener(OrderTypeWindowResetListener(this))
        rootView.visibility = View.GONE
        frameContent.addView(rootView, 2)
    }

    /**
     * Same selection rules as the type panel, applied to the status list and statusIds. With 9
     * statuses, ticking all 8 specific ones collapses back to "all".
     */
    private fun initOrderStatusWindow(data: MutableList<OrderFilter>) {
        val rootView = LayoutInflater.from(this).inflate(R.layout.order_list_base, null)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.orderFilterRecycler)
        val confirm = rootView.findViewById<TextView>(R.id.order_list_confirm)
        val cancel = rootView.findViewById<TextView>(R.id.order_list_cancel)
        recyclerView.layoutManager = LinearLayoutManager(this)
        orderStatusAdapter = OrderListBaseFilterAdapter(R.layout.order_list_filter_base, data)
        recyclerView.adapter = orderStatusAdapter
        orderStatusAdapter!!.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val data = adapter.data[i] as OrderFilter
                if (i == position) {
                    data.isSelect = !data.isSelect
                    if (data.name.contains("全部")) {
                        for (it in adapter.data) {
                            (it as OrderFilter).isSelect = it.name.contains("全部")
                        }
                        findViewById<TextView>(R.id.order_status_content).textColor = Color.parseColor("#666666")
                        findViewById<ImageView>(R.id.order_status_arrow).imageResource = R.drawable.filter_down
                    } else {
                        var selectCount = 0
                        adapter.data.forEach {
                            if (!(it as OrderFilter).name.contains("全部") && it.isSelect) {
                                selectCount++
                            }
                        }

                        if (adapter.data.size - 1 == selectCount) {
                            (adapter.data[0] as OrderFilter).isSelect = true
                            for (j in 0 until adapter.data.size) {
                                val data1 = adapter.data[j] as OrderFilter
                                if (!data1.name.contains("全部")) {
                                    data1.isSelect = false
                                }
                            }
                        } else {
                            (adapter.data[0] as OrderFilter).isSelect = false
                        }
                    }
                }
            }

            // statusIds is kept in step with the ticked rows, exactly as typeIds is in the type
            // panel.
            val buffer = StringBuffer()
            for (it in adapter.data) {
                (it as OrderFilter)
                if (it.isSelect) {
                    buffer.append(it.name + "、")
                    if (!statusIds.contains(it.value)) {
                        statusIds.add(it.value)
                    }

                } else {
                    if (statusIds.contains(it.value)) {
                        statusIds.remove(it.value)
                    }
                }
            }
            findViewById<TextView>(R.id.order_status_content).text = buffer.toString().removeSuffix("、")
            if (findViewById<TextView>(R.id.order_status_content).text.contains("全部")) {
                findViewById<TextView>(R.id.order_status_content).textColor = Color.parseColor("#666666")
                findViewById<ImageView>(R.id.order_status_arrow).imageResource = R.drawable.filter_down
            } else {
                findViewById<TextView>(R.id.order_status_content).textColor = Color.parseColor("#1678FF")
                findViewById<ImageView>(R.id.order_status_arrow).imageResource = R.drawable.filter_top
            }
            orderStatusAdapter?.notifyDataSetChanged()
        }
        confirm.setOnClickListener(OrderStatusCloseListener(this))
        cancel.setOnClickListener(OrderStatusAllListener(this))
        rootView.visibility = View.GONE
        // Index 3 is the slot closeMenus uses for the status panel.
        frameContent.addView(rootView, 3)
    }

    /**
     * Builds the extra-filter panel (employees and date range) at frameContent index 4.
     */
    private fun initMoreWindow() {
        val rootView = LayoutInflater.from(this).inflate(R.layout.order_list_filter_more, null)
        val pickPeopleLayout = rootView.findViewById<FrameLayout>(R.id.layout_pick_people)
        pickPeople = rootView.findViewById(R.id.item_pick_people)
        val startTimeContent = rootView.findViewById<TextView>(R.id.item_date_start)
        val endTimeContent = rootView.findViewById<TextView>(R.id.item_date_end)
        val cancel = rootView.findViewById<TextView>(R.id.order_list_cancel)
        val confirm = rootView.findViewById<TextView>(R.id.order_list_confirm)

        // The default range runs from three months back to today, and startTime and endTime are
        // seeded from those labels so the first query already carries the range.
        startTimeContent.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
        endTimeContent.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        startTime = startTimeContent.text.toString().trim()
        endTime = endTimeContent.text.toString().trim()

        pickPeopleLayout.setOnClickListener(EmployeeChooseClickListener(this))
        // The two date labels are wrapped in Ref.ObjectRef holders and shared with the panel's
        // four click listeners.
        val startRef = Ref.ObjectRef<TextView>()
        startRef.element = startTimeContent
        val endRef = Ref.ObjectRef<TextView>()
        endRef.element = endTimeContent
        startTimeContent.setOnClickListener(DateStartClickListener(this, startRef, endRef))
        endTimeContent.setOnClickListener(MoreWindowConfirmTimeListener(this, startRef, endRef))
        cancel.setOnClickListener(MoreWindowResetListener(this, startRef, endRef))
        confirm.setOnClickListener(MoreWindowCollapseListener(this, startRef, endRef))

        rootView.visibility = View.GONE
        frameContent.addView(rootView, 4)
    }

    /**
     * Opens a date picker and, if the picked date keeps start not later than end, writes it to
     * startTime or endTime and to textView.
     */
    internal fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        OnlyDateDialog(this).setSelectDateListener(object : OnlyDateDialog.SelectDateListener {
            override fun onSelectDateListener(year: Int, month: Int, day: Int) {
                val realY: String

                realY = if (year < 10) {
                    "0$year"
                } else {
                    year.toString() + ""
                }

                // The picker's month is incremented before padding, so month 0 becomes "01", and
                // day 7 becomes "07".
                val realM: String = if (month + 1 < 10) {
                    "0" + (month + 1)
                } else {
                    (month + 1).toString()
                }

                val realD: String

                realD = if (day < 10) {
                    "0$day"
                } else {
                    day.toString() + ""
                }

                if (ifStart) {
                    val start = DateTool.String2Long("$realY-$realM-$realD", DateTool.format4)
                    val end = DateTool.String2Long(endTime, DateTool.format4)
                    val flag = end - start
                    // A start date later than endTime is rejected with a message, and startTime
                    // and the label keep their old values; equal dates pass because the difference
                    // is 0.
                    if (flag < 0) {
                        showMsg("开始时间不能大于结束时间")
                        return
                    }
                    startTime = "$realY-$realM-$realD"
                    textView?.text = "$realY-$realM-$realD"
                } else {
                    val start = DateTool.String2Long(startTime, DateTool.format4)
                    val end = DateTool.String2Long("$realY-$realM-$realD", DateTool.format4)
                    val flag = end - start
                    // The same check from the other side: an end date earlier than startTime is
                    // rejected and nothing changes.
                    if (flag < 0) {
                        showMsg("结束时间不能小于开始时间")
                        return
                    }
                    endTime = "$realY-$realM-$realD"
                    textView?.text = "$realY-$realM-$realD"
                }
            }
        })
    }


    /**
     * Assembles the filter sent with every list query from typeIds, statusIds, the date strings
     * and pickIds.
     */
    private fun getFilter(): OrderFilterDto {
        if (selectEmployees.size > 0) {
            pickIds.clear()
            for (dto in selectEmployees) {
                // id!! throws if any chosen employee has a null id.
                pickIds.add(dto.id!!)
            }
        } else {
            pickIds.clear()
            pickIds.add(-1)
        }
        // typeIds, statusIds and pickIds are passed as the live lists this activity keeps editing.
        return OrderFilterDto(typeIds, statusIds, startTime, endTime, pickIds)
    }

    /**
     * 根据生效状态返回数据
     */
    internal fun doSearch() {
        // Unlike searchByFilter, this ignores lastKeyWord and always reloads page 1 with the
        // current keyword and filters, without the loading dialog.
        mData!!.clear()
        adapter!!.notifyDataSetChanged()
        index = 1
        val orderFilterDto = getFilter()
        val serviceOrderDto = ServiceOrderDto(orderFilterDto, queryContent.text.toString().trim(), 1)
        val json = Gson().toJson(serviceOrderDto)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryWork(requestBody)
    }


    private fun initPopupWindow() {
        // The popup adapter starts with an empty list; its item handler below switches on the
        // tapped string.
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val recycle: RecyclerView? = popupView?.findViewById(R.id.order_popup_view_recyclerView)
        recycle?.adapter = popupItemAdapter
        // The popup is created once and reused for each open.
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupItemAdapter!!.setOnItemClickListener { adapter, _, position ->
            val type = adapter.data[position] as String
            // Each order type opens the same customer-selection route with its own chooseFrom and
            // from values: 2 and 5 for wash, 3 and 7 for comprehensive, 8 and 8 for quick orders.
            when (type) {
                "工时洗车单" -> {
                    // Without create permission, the user gets a message and no navigation
                    // happens.
                    if (Key_CreateOrder) {
                        //跳转选择客户
                        ARouter.getInstance().build("/Order/selectCustomer").withBoolean("isOrder", true).withInt("chooseFrom",
                                2).withInt("from", 5).navigation()
                    } else {
                        showMsg("当前用户无权开洗车单")
                    }
                }
                "综合服务单" -> {
                    if (Key_CreateOrder) {
                        //跳转选择客户
                        ARouter.getInstance().build("/Order/selectCustomer").withBoolean("isOrder", true).withInt("chooseFrom",
                                3).withInt("from", 7).navigation()
                    } else {
                        showMsg("当前用户无权开综合单")
                    }
                }
                "工时快速单" -> {
                    if (Key_CreateOrder) {
                        //跳转选择客户
                        ARouter.getInstance().build("/Order/selectCustomer").withBoolean("isOrder", true).withInt("chooseFrom",
                                8).withInt("from", 8).navigation()
                    } else {
                        showMsg("当前用户无权开工时快速单")
                    }
                }
            }
            // The popup closes after any tap, including a denied one or an unmatched string.
            popupWindow?.dismissPopupWindow()
        }
    }

    override fun onDestroy() {
        popupWindow?.dismissPopupWindow()
        // Removes a pending debounced search so it cannot touch views after destruction.
        delayPostRun?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }
}
