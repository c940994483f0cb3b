/*
 * Shows a paged, filterable list of service outbound tickets and opens a ticket's detail screen
 * when a row is tapped. The search text, an outbound-status single choice, a multi-choice of
 * service order statuses, a date range and a reception employee are all kept in fields. searchData
 * reads them together and posts them as JSON to the presenter, and the results come back through
 * getInoutticketServiceOutList, which appends them and drives load-more. Three filter popups sit
 * in layout_content at child indices 2, 3 and 4, above a dimming mask at index 1, and every index
 * lookup depends on that order. Any filter change goes through doSearch, which clears the list and
 * restarts from page 1.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.http.HttpStatus
import org.aspectj.lang.JoinPoint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.QuerySelectionAdapter
import com.renbera.sz.module_repository.adapter.QueryServiceOutStorageAdapter
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutResultDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.mvp.contract.QueryServiceOutStorageContact
import com.renbera.sz.module_repository.mvp.presenter.QueryServiceOutStoragePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_query_service_out_storage.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Acts as the View of its contract. The presenter answers through queryAdvisersSuccess,
 * queryAdvisersFailure, getInoutticketServiceOutList and showError. The class is also the click
 * listener for the three filter headers and the new-order button.
 */
class QueryServiceOutStorageActivity : BaseMvpActivity<QueryServiceOutStorageContact.View, QueryServiceOutStorageContact.Presenter>(), QueryServiceOutStorageContact.View, View.OnClickListener {

    /**
     * Read and written through the Preference delegate under the key key_OutboundOrder, defaulting
     * to true when nothing is stored.
     */
    private var key_OutboundOrder: Boolean by Preference("key_OutboundOrder", true)


    /**
     * Outbound-status value sent as statusId; it starts at 0 to match the row that
     * initServicePartsType marks selected.
     */
    private var requestInventory = 0
    /**
     * Service order status values sent as serviceStatusId. It starts as just -1, the value of the
     * all row, and is rebuilt from the checked rows each time the multi-choice popup is submitted,
     * so it can end up empty if nothing is checked.
     */
    var requestWarehouse = mutableListOf(-1)//全部 单据状态多选
    /**
     * Mirrors the documents checkbox in the more-filters popup; that popup hides the checkbox, and
     * searchData does not send this field.
     */
    var isDocumentsSelect = false


    /**
     * Start and end of the date range as text. They are filled with the default range when the
     * more-filters popup is built and sent unchanged in every search.
     */
    var startTime = ""
    var endTime = ""


    /**
     * True until the first list response or error dismisses the loading dialog, so only the first
     * employee request shows that dialog.
     */
    private var isFirstEntry = true
    private var servicePartsTypes: MutableList<QueryRadioDto> = mutableListOf()
    private var inventoryAdapter: QuerySelectionAdapter? = null
    private var serviceOrderTypes: MutableList<QueryRadioDto> = mutableListOf()
    private var warehouseAdapter: QuerySelectionAdapter? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * Employees from the last successful adviser query. While it is null, the picker dialog is not
     * built and getAdviserId returns 0.
     */
    var groups: List<EmployeeResultDto>? = null
    var textWarehouse: TextView? = null//接待人员
    /**
     * Next page to request. It is incremented after each non-empty page and reset to 1 by
     * doSearch, by typing and by setIfNoData.
     */
    private var page = 1
    private var serviceOutStorageAdapter: QueryServiceOutStorageAdapter? = null
    private var serviceOutStorageList: MutableList<InoutticketServiceOutResultDto> = mutableListOf()
    private var dialog: LoadingDialog? = null


    /**
     * 初始化出库状态数据：0未出完 1已出完
     */
    private fun initServicePartsType() {
        // Only this row starts selected, so the outbound-status filter begins at value 0, while
        // the all row carries -1.
        servicePartsTypes.add(QueryRadioDto("全部", -1, false))
        servicePartsTypes.add(QueryRadioDto("未出完", 0, true))
        servicePartsTypes.add(QueryRadioDto("已出完", 1, false))
    }

    /**
     * 初始化服务工单类型数据
     */
    private fun initServiceOrderType() {
        // The all row must stay first, because the multi-choice click handler reads data[0] as the
        // all row when it collapses or clears the selection.
        serviceOrderTypes.add(QueryRadioDto("全部", -1, true))
        serviceOrderTypes.add(QueryRadioDto("等待报价", 8, false))
        serviceOrderTypes.add(QueryRadioDto("报价", 4, false))
        serviceOrderTypes.add(QueryRadioDto("施工", 5, false))
        serviceOrderTypes.add(QueryRadioDto("完工", 20, false))
        serviceOrderTypes.add(QueryRadioDto("已结算", 25, false))
        serviceOrderTypes.add(QueryRadioDto("已结单", 26, false))

    }

    /*8等待报价    4报价    5施工      20完工    25已结算   26已结单*/


    override fun createPresenter(): QueryServiceOutStorageContact.Presenter = QueryServiceOutStoragePresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_query_service_out_storage
    /**
     * addView at index 2 needs layout_content to already hold the mask at index 1, and each later
     * popup needs the one before it in place. The more-filters popup is built before the first
     * search because it sets startTime, endTime and textWarehouse.
     */
    override fun start() {
        getAllAdvisers()//获取接待人员

        initServicePartsType()
        initServiceOrderType()
        initPartsTypePopupWindow(servicePartsTypes)

        initOrderTypePopupWindow(serviceOrderTypes)
        initModelPopupWindow()
        searchData("", page)
    }

    /**
     * Sends an empty BaseRequest, serialized by Gson, as the JSON body; the answer arrives in
     * queryAdvisersSuccess or queryAdvisersFailure.
     */
    private fun getAllAdvisers() {
        val params = BaseRequest()
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        if (isFirstEntry) {
            dialog?.show()
        }
        mPresenter?.queryAdvisers(body)
    }

    /**
     * Keeps the list only when the code is success and the list is non-empty; otherwise groups
     * keeps its previous value. Each call appends to groupList, so repeated calls would repeat
     * entries there.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            val parts = data.biz
            if (parts != null && parts.size > 0) {
                this.groups = parts
                for (part in parts) {
                    groupList.add(part)
                }
            }
        }
    }

    /**
     * Copy of every employee received, filled by queryAdvisersSuccess; the lookups below read
     * groups instead.
     */
    private val groupList = ArrayList<EmployeeResultDto>()


    override fun queryAdvisersFailure() {

    }

    /**
     * Builds the mask view and wires the header clicks; the popups themselves are created in
     * start.
     */
    override fun initView() {
        super.initView()
        repoTitle.text = "服务出库"
        repoMenu.visibility = View.GONE
        repoReturn.setOnClickListener { finish() }

        // Created here; getAllAdvisers shows it on first entry, and the first list response or
        // error dismisses it.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)



        // A full-screen translucent black view placed at index 1, between the main layout at 0 and
        // the popups at 2 to 4. It dims the list behind an open popup, and a tap on it closes them
        // all.
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        // 点击遮罩时收起所有筛选弹窗
        maskView?.setOnClickListener { closeMenus(0) }
        layout_content.addView(maskView, 1)//0为整个布局，从1开始
        maskView?.visibility = View.GONE


        parts_search_inventory_layout.setOnClickListener(this)
        parts_search_type_layout.setOnClickListener(this)
        parts_search_model_layout.setOnClickListener(this)

        newRepoOrder.setOnClickListener(this)
    }


    /**
     * Each filter header first restores the list views, then closes the other two popups and the
     * mask, then toggles its own popup. Example: with the order-status popup open, tapping the
     * outbound header calls closeMenus(2), which hides child 3 and the mask; child 2 was hidden,
     * so it is shown along with the mask.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parts_search_inventory_layout -> {
                setInitState()
                closeMenus(2)
                val inventoryPopupWindow = layout_content.getChildAt(2)
                // If this popup was already open, closeMenus left it alone and hid only the mask,
                // so this branch simply closes it.
                if (inventoryPopupWindow.visibility == View.VISIBLE) {
                    inventoryPopupWindow.visibility = View.GONE
                } else {
                    inventoryPopupWindow.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_type_layout -> {
                setInitState()
                closeMenus(3)
                val partsTypePopupWindow = layout_content.getChildAt(3)
                if (partsTypePopupWindow.visibility == View.VISIBLE) {
                    partsTypePopupWindow.visibility = View.GONE
                } else {
                    partsTypePopupWindow.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_model_layout -> {
                setInitState()
                closeMenus(4)
                val modelPopupWindow = layout_content.getChildAt(4)
                if (modelPopupWindow.visibility == View.VISIBLE) {
                    modelPopupWindow.visibility = View.GONE
                } else {
                    modelPopupWindow.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.newRepoOrder -> {
                // Opens the procurement route through ARouter with no extras.
                ARouter.getInstance().build("/Repository/Procurement").navigation()
            }
            else -> {
            }
        }
    }


    /**
     * Hides every popup among children 2 to 4 except the one at index except, and always hides the
     * mask. closeMenus(0) matches none of them, so it closes all.
     */
    private fun closeMenus(except: Int) {
        for (index in 2..4) {
            if (index != except) {
                layout_content.getChildAt(index).visibility = View.GONE
            }
        }
        maskView?.visibility = View.GONE
    }

    private var publishSubject: PublishSubject<String>? = null
    private var subscribe: Disposable? = null

    /**
     * Typing clears the list and resets the page at once, but the request waits until 500 ms pass
     * without another edit. Debounce drops the earlier texts, so fast typing sends one search with
     * the last text.
     */
    private fun initSearch() {
        publishSubject = PublishSubject.create()
        parts_search_edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Runs on every edit, so the list is emptied even while the debounced search is still
            // pending. page is reset here because the later searchData call reads that field.
            override fun afterTextChanged(editable: Editable?) {
                setInitState()
                page = 1
                // The adapter shares this list, so it is notified right after the clear.
                serviceOutStorageList.clear()
                serviceOutStorageAdapter!!.notifyDataSetChanged()
                publishSubject?.onNext(editable.toString())
            }
        })
        // Debounce emits from its own timer thread; observeOn brings the value back to the main
        // thread, where searchData reads views and calls the presenter.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // Passes the raw text; searchData trims it.
                searchData(it, page)
            }
    }

    /**
     * Disposes the debounced search so a pending emission cannot reach searchData after the screen
     * is destroyed.
     */
    override fun onDestroy() {
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    override fun initData() {
        // The adapter is built over serviceOutStorageList, so rows change only by clearing or
        // appending to that list and then calling notifyDataSetChanged.
        serviceOutStorageAdapter = QueryServiceOutStorageAdapter(R.layout.item_service_out_storage, serviceOutStorageList)
        query_out_storage_recyclerView.adapter = serviceOutStorageAdapter
        serviceOutStorageAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows without an id are ignored; otherwise the id is passed as orderId to the
                // detail route.
                val item = adapter.getItem(position) as InoutticketServiceOutResultDto

                if (item.id != null) {
                    ARouter.getInstance().build("/Repository/ServiceOutStorage")
                        .withInt("orderId", item.id!!)
                        .navigation(this@QueryServiceOutStorageActivity)
                }

            }
        })

        initSearch()


        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE,
            Color.YELLOW
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current search text and filters.
                doSearch()
            }
        })
    }


    //清空列表，从第一页重新搜索
    fun doSearch() {
        setInitState()
        page = 1
        serviceOutStorageList.clear()
        serviceOutStorageAdapter!!.notifyDataSetChanged()
        // Searches with the trimmed current text on page 1; the response handler stops the refresh
        // spinner and closes the loading dialog.
        searchData(parts_search_edit.text.toString().trim(), page)
    }


    var maskView: View? = null

    /**
     * Builds the single-choice outbound-status popup and inserts it, hidden, at child index 2.
     */
    private fun initPartsTypePopupWindow(data: MutableList<QueryRadioDto>) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_query_in_storage_inventory, null)
        val inventoryRecycler = inflate.findViewById<RecyclerView>(R.id.inventoryRecycler)
        inventoryRecycler.layoutManager = LinearLayoutManager(this)

        inventoryAdapter = QuerySelectionAdapter(R.layout.item_query_selection, data)
        inventoryRecycler.adapter = inventoryAdapter
        inventoryAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Marks only the tapped row selected, stores its value in requestInventory and
                // restyles the header. The header shows blue text with the up arrow, or grey text
                // with the down arrow when the row's name contains the all label. doSearch runs
                // inside the loop as soon as the tapped row is reached, before later rows are
                // cleared; the popup and mask are hidden after the loop.
                for (index in 0 until adapter.data.size) {
                    val item: QueryRadioDto = adapter.data[index] as QueryRadioDto
                    if (index == position) {
                        requestInventory = item.value
                        findViewById<TextView>(R.id.parts_search_inventory_content).text = item.name
                        findViewById<TextView>(R.id.parts_search_inventory_content).setTextColor(Color.parseColor("#1678FF"))
                        findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_top)
                        item.isSelect = true

                        if (item.name.contains("全部")) {
                            findViewById<TextView>(R.id.parts_search_inventory_content).setTextColor(Color.parseColor("#666666"))
                            findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_down)
                        }
                        ifCondition = true
                        doSearch()
                    } else {
                        item.isSelect = false
                    }
                }
                inventoryAdapter?.notifyDataSetChanged()
                val inventoryPopupWindow = layout_content.getChildAt(2)
                inventoryPopupWindow.visibility = View.GONE
                maskView?.visibility = View.GONE
            }
        })
        inflate.visibility = View.GONE
        layout_content.addView(inflate, 2)
    }

    /**
     * Builds the order-status popup at index 3. Row taps only change the isSelect flags, and
     * nothing is sent until submit copies the checked values into requestWarehouse. Cancel hides
     * the popup but leaves the flags as they were tapped.
     */
    private fun initOrderTypePopupWindow(data: MutableList<QueryRadioDto>) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_query_multiple_choice, null)
        val multiple_choice_recycler = inflate.findViewById<RecyclerView>(R.id.multiple_choice_recycler)
        val multiple_choice_cancel = inflate.findViewById<TextView>(R.id.multiple_choice_cancel)
        val multiple_choice_submit = inflate.findViewById<TextView>(R.id.multiple_choice_submit)

        multiple_choice_recycler.layoutManager = LinearLayoutManager(this)

        warehouseAdapter = QuerySelectionAdapter(R.layout.item_query_selection, data)
        multiple_choice_recycler.adapter = warehouseAdapter

        multiple_choice_cancel.setOnClickListener {
            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        multiple_choice_submit.setOnClickListener {
            // 收集选中的单据状态后重新搜索
            requestWarehouse.clear()
            // Example: with the 4 and 5 rows checked, requestWarehouse becomes [4, 5]; with only
            // the all row checked, it becomes [-1].
            for (item in data) {
                if (item.isSelect) {
                    requestWarehouse.add(item.value)
                }
            }
            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
            doSearch()
        }

        warehouseAdapter?.setOnItemClickListener(object : OnItemClickListener {
            // Toggles the tapped row. Checking the all row unchecks every other row. Checking any
            // other row counts the checked non-all rows; if that count equals size − 1, every
            // specific status is checked, so the selection collapses to the all row alone.
            // Otherwise the all row is unchecked. Unchecking a row changes nothing else, so all
            // rows can end up unchecked. Example: with 7 rows and five specific ones checked,
            // checking the sixth gives count 6 = 7 − 1 and leaves only the all row checked.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item: QueryRadioDto = adapter.data[position] as QueryRadioDto
                item.isSelect = !item.isSelect
                if (item.isSelect) {
                    if (item.value == -1) {
                        for (index in adapter.data) {
                            val current = index as QueryRadioDto
                            current.isSelect = current.value == -1
                        }
                    } else {
                        var count = 0
                        for (index in adapter.data) {
                            val current = index as QueryRadioDto
                            if (current.value != -1 && current.isSelect) {
                                count += 1
                            }
                        }
                        if (adapter.data.size - 1 == count) {
                            val all = adapter.data[0] as QueryRadioDto
                            all.isSelect = true
                            for (index in adapter.data) {
                                val current = index as QueryRadioDto
                                if (current.value != -1) {
                                    current.isSelect = false
                                }
                            }
                        } else {
                            val all = adapter.data[0] as QueryRadioDto
                            all.isSelect = false
                        }
                    }
                }
                warehouseAdapter?.notifyDataSetChanged()
            }
        })
        inflate.visibility = View.GONE
        layout_content.addView(inflate, 3)
    }

    /**
     * Builds the more-filters popup at index 4 with a date range and a reception employee; the
     * documents label, value, checkbox and a divider are hidden. The default range runs from three
     * months before today to today, formatted with DateTool.format4.
     */
    private fun initModelPopupWindow() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_in_storage_more, null)
        val layout_warehouse_people = inflate.findViewById<FrameLayout>(R.id.layout_warehouse_people)
        textWarehouse = inflate.findViewById(R.id.item_warehouse_people)
        val item_date_label = inflate.findViewById<TextView>(R.id.item_date_label)
        val item_warehouse_people_label = inflate.findViewById<TextView>(R.id.item_warehouse_people_label)
        val item_date_start = inflate.findViewById<TextView>(R.id.item_date_start)
        val item_date_end = inflate.findViewById<TextView>(R.id.item_date_end)
        val warehouse_people_horizontal = inflate.findViewById<View>(R.id.warehouse_people_horizontal)
        val item_documents_label = inflate.findViewById<TextView>(R.id.item_documents_label)
        val item_documents = inflate.findViewById<TextView>(R.id.item_documents)
        val item_documents_select = inflate.findViewById<CheckBox>(R.id.item_documents_select)
        val cancel = inflate.findViewById<TextView>(R.id.parts_model_cancel)
        val submit = inflate.findViewById<TextView>(R.id.parts_model_submit)
        item_date_label.text = "日期"
        item_warehouse_people_label.text = "接待人员"
        warehouse_people_horizontal.visibility = View.GONE
        item_documents_label.visibility = View.GONE
        item_documents.visibility = View.GONE
        item_documents_select.visibility = View.GONE
        item_date_start.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
        item_date_end.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        // startTime and endTime start from the same text that is shown, so the first search in
        // start uses this default range.
        startTime = item_date_start.text.toString().trim()
        endTime = item_date_end.text.toString().trim()
        // showAdvisersDialog writes the chosen name into textWarehouse, and searchData later turns
        // that text back into an id.
        layout_warehouse_people.setOnClickListener { showAdvisersDialog() }
        item_date_start.setOnClickListener { setSelectTime(item_date_start, true) }
        item_date_end.setOnClickListener { setSelectTime(item_date_end, false) }
        item_documents_select.setOnClickListener { isDocumentsSelect = item_documents_select.isChecked }
        // Cancel restores the default range in both the views and the fields without searching, so
        // the restored range only takes effect with the next search.
        cancel.setOnClickListener {
            // 恢复默认日期并收起弹窗
            item_date_start.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
            item_date_end.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            startTime = item_date_start.text.toString().trim()
            endTime = item_date_end.text.toString().trim()
            item_documents_select.isChecked = false
            isDocumentsSelect = false
            layout_content.getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        submit.setOnClickListener {
            // Reads the dates back from the views; setSelectTime has already updated the fields on
            // each valid pick, so this keeps both in step.
            startTime = item_date_start.text.toString().trim()
            endTime = item_date_end.text.toString().trim()
            layout_content.getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
            doSearch()
        }

        inflate.visibility = View.GONE
        layout_content.addView(inflate, 4)

    }


    /**
     * Set to true when an outbound-status row is picked; nothing in this class sets it back to
     * false.
     */
    var ifCondition: Boolean = false//是否设置了筛选条件

    //选择接待人员
    fun showAdvisersDialog() {
        if (doubleWheelDialog == null) {
            if (groups != null && groups!!.size > 0) {
                val map = HashMap<String, List<String>>()
                val tempGroup = ArrayList<String>()
                for (item in groups!!) {
                    tempGroup.add(item.groupName ?: "未分组")
                }
                // toMutableSet keeps insertion order, so groups appear in the order of their first
                // employee.
                val set = tempGroup.toMutableSet()
                for (groupName in set) {
                    val tempName = ArrayList<String>()
                    for (data in groups!!) {
                        if (data.groupName != null) {
                            if (groupName == data.groupName) {
                                tempName.add(data.name!!)
                            }
                        } else {
                            if (groupName == "未分组") {
                                tempName.add(data.name!!)
                            }
                        }
                    }
                    // A group enters the map only if it received at least one name.
                    if (tempName.size > 0) {
                        map[groupName] = tempName
                    }
                }
                doubleWheelDialog = DoubleWheelDialog(this, set.toMutableList(), map)
                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        textWarehouse?.text = item[1]
                    }
                })
            }

        } else {
            doubleWheelDialog?.show()
        }
    }

    /**
     * Returns the id of the first employee whose name equals string, or 0 when groups is null or
     * empty or no name matches; duplicate names resolve to the earliest entry.
     */
    private fun getAdviserId(string: String): Int {
        if (groups != null) {
            if (groups!!.size > 0) {
                for (item in groups!!) {
                    if (string == item.name) {
                        return item.id!!
                    }
                }
            }
        }
        return 0
    }


    /**
     * Reverse of getAdviserId: returns the name of the first employee whose non-null id equals
     * int, or an empty string when none matches.
     */
    private fun getAdviserString(int: Int): String {
        for (item in groups!!) {
            if (item.id != null) {
                if (int == item.id) {
                    return item.name!!
                }
            }
        }
        return ""
    }


    //选择时间
    fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        OnlyDateDialog(this).setSelectDateListener(object : OnlyDateDialog.SelectDateListener {
            override fun onSelectDateListener(year: Int, month: Int, day: Int) {
                val yearTemp = if (year < 10) "0$year" else year.toString()
                val monthTemp = if ((month + 1) < 10) "0${month + 1}" else (month + 1).toString()
                val dayTemp = if (day < 10) "0$day" else day.toString()
                if (ifStart) {
                    //点选的是开始时间
                    val pickedStart = "$yearTemp-$monthTemp-$dayTemp"
                    // Both strings are parsed with format4 and compared as longs; a negative
                    // difference means the picked start is later than endTime.
                    if (DateTool.String2Long(endTime, DateTool.format4) - DateTool.String2Long(pickedStart, DateTool.format4) < 0) {
                        showMsg("开始时间不能大于结束时间")
                        return
                    }
                    startTime = pickedStart
                    textView?.text = "$yearTemp-$monthTemp-$dayTemp"
                } else {
                    //点选的是结束时间
                    val pickedEnd = "$yearTemp-$monthTemp-$dayTemp"
                    if (DateTool.String2Long(pickedEnd, DateTool.format4) - DateTool.String2Long(startTime, DateTool.format4) < 0) {
                        showMsg("结束时间不能小于开始时间")
                        return
                    }
                    endTime = pickedEnd
                    textView?.text = "$yearTemp-$monthTemp-$dayTemp"
                }
            }
        })
    }


    /**
     * Collects every filter into one request. The adviser id comes from the text of textWarehouse
     * and is 0 while the popup is unbuilt or the name is unknown; pageSize is fixed at 20. The
     * page parameter shadows the field, so the caller decides which page is requested.
     */
    private fun searchData(string: String, page: Int) {

        val advisersId = if (textWarehouse == null) 0 else getAdviserId(textWarehouse!!.text.toString().trim())

        val params = InoutticketServiceOutDto(
            keyWord = string.trim(),
            statusId = requestInventory,
            serviceStatusId = requestWarehouse,
            startTime = startTime,
            endTime = endTime,
            employeeId = advisersId,
            pageIndex = page,
            pageSize = 20

        )
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
        mPresenter?.getInoutticketServiceOutList(body)
    }

    /**
     * Handles a page of results: it closes the loading dialog and refresh spinner, appends
     * non-empty data and increments page. A page counts as full when it holds more than 19 rows,
     * that is all 20 requested, so more may follow. Example: 20 rows on page 1 register the
     * load-more listener and page becomes 2; 7 rows on page 3 are appended, loading ends and page
     * becomes 4.
     */
    override fun getInoutticketServiceOutList(data: HttpResult<List<InoutticketServiceOutResultDto>>) {
        if (dialog!!.isShowing) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }

        if (data.code == HttpStatus.Success) {
            val parts = data.biz
            if (parts != null && parts.size > 0) {
                if (page > 1) {
                    serviceOutStorageList.addAll(parts)
                    serviceOutStorageAdapter?.notifyDataSetChanged()
                    if (parts.size > 19) {
                        serviceOutStorageAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        serviceOutStorageAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                } else {
                    serviceOutStorageList.addAll(parts)
                    serviceOutStorageAdapter?.notifyDataSetChanged()
                    if (parts.size > 19) {
                        // The listener reads the page field when it fires, and by then that field
                        // has been incremented past the page just shown.
                        serviceOutStorageAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                            override fun onLoadMore() {
                                searchData(parts_search_edit.text.toString().trim(), page)
                            }
                        })
                    } else {
                        serviceOutStorageAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }
                this.page++
            } else {
                // An empty list or a failed code goes to setIfNoData, which shows the empty view
                // on page 1 and otherwise ends load-more.
                setIfNoData()
            }
        } else {
            setIfNoData()
        }
    }


    /**
     * On the first page, swaps the list for the empty view. Otherwise it resets page to 1 and ends
     * load-more, passing isLoadEndMoreGone as loadMoreEnd's gone flag so the end footer keeps its
     * current setting.
     */
    private fun setIfNoData() {
        if (this.page == 1) {
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            query_out_storage_recyclerView.visibility = View.GONE
        } else {
            this.page = 1
            val b = serviceOutStorageAdapter?.loadMoreModule?.isLoadEndMoreGone!!
            serviceOutStorageAdapter?.loadMoreModule?.loadMoreEnd(b)

        }
    }

    /**
     * Undoes the first-page branch of setIfNoData; called before every new search so results
     * become visible again.
     */
    private fun setInitState() {
        queryEmpty.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
        query_out_storage_recyclerView.visibility = View.VISIBLE
    }



    /**
     * Failure path: the same cleanup as a response, then the result is treated as no data, so a
     * failed first page shows the empty view.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        setIfNoData()
    }

    companion object {
        /**
         * The click body the AspectJ closure runs: the screen's own onClick.
         */
        @JvmStatic
        fun onClick_aroundBody0(activity: QueryServiceOutStorageActivity, view: View?, point: JoinPoint?) {
            // point is not read; view is forwarded to the instance method.
            activity.onClick(view)
        }
    }
}
