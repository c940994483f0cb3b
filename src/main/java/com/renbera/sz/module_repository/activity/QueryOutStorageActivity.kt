/*
 * Lists outbound stock tickets on a screen with a search box, three drop-down filter panels and
 * paged, pull-to-refresh results. Startup is a chain: start asks the presenter for advisers,
 * either adviser callback then requests warehouses, and queryWarehouses builds the three filter
 * panels and fires the first ticket search. Every search path ends in searchData, which packs the
 * current filters, dates, adviser id, text and page into an InoutTicketDto JSON body for the
 * presenter. queryOutStorageOrders then appends the returned page to the list shared with the
 * adapter. The panels sit in layout_content at child indexes 2, 3 and 4, above a dimming mask at
 * index 1, so they must be added in that order.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.http.HttpStatus
import org.aspectj.lang.JoinPoint
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.QueryOutStorageAdapter
import com.renbera.sz.module_repository.adapter.QuerySelectionAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketDto
import com.renbera.sz.module_repository.bean.InoutticketOutDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.QueryOutStorageContract
import com.renbera.sz.module_repository.mvp.presenter.QueryOutStoragePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_query_out_storage.*
import okhttp3.FormBody
import okhttp3.MediaType
import org.jetbrains.anko.setImageResource
import org.jetbrains.anko.setTextColor

/**
 * Serves as the presenter's view callbacks and as the click handler for the three filter headers;
 * most state lives in fields that the panels write and searchData reads.
 */
class QueryOutStorageActivity : BaseMvpActivity<QueryOutStorageContract.View, QueryOutStorageContract.Presenter>(), QueryOutStorageContract.View, View.OnClickListener {
    /**
     * Loading dialog shown only for the first adviser request and dismissed by the first ticket
     * result or error.
     */
    private var dialog: LoadingDialog? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var wareHouses: MutableList<QueryRadioDto>? = null
    private var inventoryAdapter: QuerySelectionAdapter? = null
    private var warehouseAdapter: QuerySelectionAdapter? = null
    private var outStorageAdapter: QueryOutStorageAdapter? = null
    /**
     * Stays true until the loading dialog is first dismissed; getAllAdvisers shows the dialog only
     * while it is true.
     */
    private var isFirstEntry = true
    var ifCondition = false
    /**
     * Options for the panel at child index 2, filled by initInStorageType with -1 as the catch-all
     * value.
     */
    private val serviceOrderTypes: MutableList<QueryRadioDto> = ArrayList()
    /**
     * Next page number to request; starts at 1, is advanced after each non-empty result and is
     * reset to 1 by doSearch and by each text edit.
     */
    private var page = 1
    /**
     * Value of the picked entry in the panel at index 2; -1 matches its catch-all entry and is
     * what gets sent before any pick.
     */
    private var requestInventory = -1
    /**
     * Value of the picked warehouse in the panel at index 3, with -1 for the catch-all entry and
     * before any pick.
     */
    private var requestWarehouse = -1
    /**
     * Date bounds in DateTool.format4, set when the date panel is built and kept in step with its
     * two labels.
     */
    var startTime = ""
    var endTime = ""
    /**
     * Label in the date panel showing the chosen adviser name; searchData maps its text back to an
     * id.
     */
    var textWarehouse: TextView? = null
    var isDocumentsSelect = false
    /**
     * Advisers from the last successful response; they feed the two-wheel picker and getAdviserId.
     */
    var groups: List<EmployeeResultDto>? = null
    private val groupList = ArrayList<EmployeeResultDto>()
    /**
     * Semi-transparent overlay at child index 1 of layout_content, shown behind an open panel;
     * tapping it closes every panel.
     */
    var maskView: View? = null
    /**
     * Backing list handed to outStorageAdapter, so it is cleared and appended in place and then
     * notified instead of being replaced.
     */
    private var outStorageOrders: MutableList<InoutticketOutDto>? = ArrayList()
    private var subscribe: Disposable? = null
    /**
     * Carries search text from the text watcher into a debounced stream; subscribe holds the
     * subscription that onDestroy disposes.
     */
    private var publishSubject: PublishSubject<String>? = null
    override fun createPresenter(): QueryOutStorageContract.Presenter  =  QueryOutStoragePresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_query_out_storage

    override fun start() {
        getAllAdvisers()
    }

    override fun initView() {
        super.initView()
        repoTitle.text = "出库单"
        repoReturn.setOnClickListener(QueryOutStorageBackClickListener(this))
        repoMenu.visibility = View.GONE
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener {
            setInitState()
            closeMenus(-1)
        }
        // The mask goes in at index 1 before any panel exists; the panels are later added at 2, 3
        // and 4, which are the indexes closeMenus and onClick read.
        layout_content.addView(maskView, 1)
        maskView?.visibility = View.GONE
        parts_search_inventory_layout.setOnClickListener(this)
        parts_search_type_layout.setOnClickListener(this)
        parts_search_model_layout.setOnClickListener(this)
    }

    /**
     * Sends an empty BaseRequest as a JSON body; the answer arrives in queryAdvisersSuccess or
     * queryAdvisersFailure, and both go on to getWarehouses.
     */
    private fun getAllAdvisers() {
        val baseRequest = BaseRequest()
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest)
        )
        if (isFirstEntry) {
            dialog?.show()
        }
        mPresenter?.queryAdvisers(body)
    }

    /**
     * On a success code, keeps the list in groups and copies each entry into groupList, then
     * requests warehouses whether or not the list was empty; any other code stops the chain here.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code ==HttpStatus.Success ) {
            if (data.biz != null && data.biz?.size!! > 0) {
                groups = data.biz
                for ( group in groups!!) {
                    groupList.add(group)
                }
                getWarehouses()
            } else {
                getWarehouses()
            }
        }
    }

    /**
     * A failed adviser request still lets startup continue to the warehouse step, leaving groups
     * null.
     */
    override fun queryAdvisersFailure() {
        getWarehouses()
    }

    /**
     * Each header toggles its own panel. Other panels are closed first, and because closeMenus
     * also hides the mask, the mask comes back only when the panel opens. Tapping the header for
     * index 3 while panel 2 is open hides 2 and the mask, then shows 3 and the mask.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.parts_search_inventory_layout -> {
                // wareHouses is set at the start of queryWarehouses, which adds the panels in the
                // same call, so a non-null value means children 2 to 4 exist.
                if (wareHouses == null) {
                    showMsg("请等待数据加载完毕")
                    return
                }
                setInitState()
                closeMenus(2)
                val parent = layout_content.getChildAt(2)
                if (parent.visibility == View.VISIBLE) {
                    parent.visibility = View.GONE
                } else {
                    parent.visibility = View.VISIBLE
                    parts_search_inventory_arrow.setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_type_layout -> {
                if (wareHouses == null) {
                    showMsg("请等待数据加载完毕")
                    return
                }
                setInitState()
                closeMenus(3)
                val parent = layout_content.getChildAt(3)
                if (parent.visibility == View.VISIBLE) {
                    parent.visibility = View.GONE
                } else {
                    parent.visibility = View.VISIBLE
                    parts_search_type_arrow.setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_model_layout -> {
                if (wareHouses == null) {
                    showMsg("请等待数据加载完毕")
                    return
                }
                setInitState()
                closeMenus(4)
                val parent = layout_content.getChildAt(4)
                if (parent.visibility == View.VISIBLE) {
                    parent.visibility = View.GONE
                } else {
                    parent.visibility = View.VISIBLE
                    parts_search_model_arrow.setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.newRepoOrder -> {
                ARouter.getInstance().build("/Repository/Procurement").navigation()
            }
        }
    }

    /**
     * Hides the panels at indexes 2 to 4 except the one at index, and always hides the mask;
     * passing -1 hides all three.
     */
    private fun closeMenus(index: Int) {
        for (i in 2..4) {
            if (i == index) {
                continue
            }
            val parent = layout_content.getChildAt(i)
            parent.visibility = View.GONE
        }
        maskView?.visibility = View.GONE
    }

    /**
     * Each edit resets paging and empties the list at once, then pushes the text. debounce waits
     * until 500 ms pass with no new text, so typing "abc" quickly sends one search for "abc" at
     * page 1.
     */
    private fun initSearch() {
        publishSubject = PublishSubject.create<String>()
        parts_search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setInitState()
                page = 1
                outStorageOrders!!.clear()
                outStorageAdapter!!.notifyDataSetChanged()
                publishSubject?.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // searchData reads view text and calls the presenter, so each debounced value is observed
        // on the main thread.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer {
            searchData(it,page)
        })
    }

    /**
     * Disposes the debounced subscription so no search fires after the screen is gone.
     */
    override fun onDestroy() {
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    override fun initData() {
        // The adapter must exist before initSearch, since the text watcher and doSearch notify it.
        outStorageAdapter = QueryOutStorageAdapter(R.layout.item_out_storage,outStorageOrders)
        query_out_storage_recyclerView.adapter = outStorageAdapter
        initSearch()

        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),
            Color.parseColor("#54c745"),
            Color.parseColor("#f16161"),
            Color.BLUE, Color.YELLOW)
        swipeRefreshLayout.setOnRefreshListener {
            doSearch()
        }
    }

    /**
     * Shared entry for refresh, filter picks and date submit: restores the list views, restarts at
     * page 1 with an empty list and searches the trimmed box text at once, without the debounce.
     */
    fun doSearch() {
        setInitState()
        page = 1
        outStorageOrders!!.clear()
        outStorageAdapter!!.notifyDataSetChanged()
        val searchStr = parts_search_edit.text.toString()
        searchData(searchStr.trim(),page)
    }

    /**
     * Builds the single-choice panel for list and adds it hidden at index 2.
     */
    private fun initInventoryPopupWindow(list: MutableList<QueryRadioDto>) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.item_query_in_storage_inventory, null)
        val recycler = contentView.findViewById<RecyclerView>(R.id.inventoryRecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        inventoryAdapter = QuerySelectionAdapter(R.layout.item_query_selection,list)
        recycler.adapter = inventoryAdapter
        // A tap marks only the tapped entry as selected, stores its value, shows its name in the
        // header and starts a new search. A name containing 全部 resets the grey text and down
        // arrow, so the header looks unfiltered while that entry's value is still sent.
        inventoryAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val radioItem = adapter.data[i] as QueryRadioDto
                when (i) {
                    position -> {
                        requestInventory = radioItem.value
                        parts_search_inventory_content.text = radioItem.name
                        parts_search_inventory_content.setTextColor(Color.parseColor("#1678FF"))
                        parts_search_inventory_arrow.setImageResource(R.drawable.filter_top)
                        radioItem.isSelect = true
                        if (radioItem.name.contains("全部")) {
                            parts_search_inventory_content.setTextColor(Color.parseColor("#666666"))
                            parts_search_inventory_arrow.setImageResource(R.drawable.filter_down)
                        }
                        ifCondition = true
                        // doSearch runs inside the loop, once, when i reaches the tapped position.
                        doSearch()
                    }
                    else -> {
                        radioItem.isSelect = false
                    }
                }
            }
            inventoryAdapter?.notifyDataSetChanged()
            val parent = layout_content.getChildAt(2)
            parent.visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        contentView.visibility = View.GONE
        layout_content.addView(contentView, 2)
    }

    /**
     * Works like the panel at index 2 but for warehouses: the pick is stored in requestWarehouse,
     * shown in the second header, and the panel is added at index 3.
     */
    private fun initWarehousePopupWindow(list: MutableList<QueryRadioDto>) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.item_query_in_storage_warehouse, null)
        val recycler = contentView.findViewById<RecyclerView>(R.id.warehouseRecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        warehouseAdapter = QuerySelectionAdapter(R.layout.item_query_selection, list)
        recycler.adapter = warehouseAdapter
        warehouseAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val radioItem = adapter.data[i] as QueryRadioDto
                when (i) {
                    position -> {
                        requestWarehouse = radioItem.value
                        parts_search_type_content.text = radioItem.name
                        parts_search_type_content.setTextColor(Color.parseColor("#1678FF"))
                        parts_search_type_arrow.setImageResource(R.drawable.filter_top)
                        radioItem.isSelect = true
                        if (radioItem.name.contains("全部")) {
                            parts_search_type_content.setTextColor(Color.parseColor("#666666"))
                            parts_search_type_arrow.setImageResource(R.drawable.filter_down)
                        }
                        ifCondition = true
                        doSearch()
                    }
                    else -> {
                        radioItem.isSelect = false
                    }
                }
            }
            warehouseAdapter?.notifyDataSetChanged()
            val parent = layout_content.getChildAt(3)
            parent.visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        contentView.visibility = View.GONE
        layout_content.addView(contentView, 3)
    }

    /**
     * Builds the panel at index 4 with the adviser picker and a date range defaulting to three
     * months before now through now. The documents checkbox and its labels are hidden here, so the
     * checkbox cannot change isDocumentsSelect.
     */
    @SuppressLint("SetTextI18n")
    private fun initModelPopupWindow() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.item_in_storage_more, null)
        val btnWarehousePeople = contentView.findViewById<FrameLayout>(R.id.layout_warehouse_people)
        textWarehouse = contentView.findViewById<TextView>(R.id.item_warehouse_people)
        val tvWarehousePeople = contentView.findViewById<TextView>(R.id.item_warehouse_people_label)
        val tvStartTime = contentView.findViewById<TextView>(R.id.item_date_start)
        val tvEndTime = contentView.findViewById<TextView>(R.id.item_date_end)
        val tvDocuments = contentView.findViewById<TextView>(R.id.item_documents_label)
        val tvDocumentsType = contentView.findViewById<TextView>(R.id.item_documents)
        val ivDocumentsSelect = contentView.findViewById<CheckBox>(R.id.item_documents_select)
        val btnCancel = contentView.findViewById<TextView>(R.id.parts_model_cancel)
        val btnSubmit = contentView.findViewById<TextView>(R.id.parts_model_submit)
        val horizontal = contentView.findViewById<View>(R.id.warehouse_people_horizontal)

        tvWarehousePeople.text = "出库人"
        tvStartTime.text = DateTool.format(DateTool.getAddMonthDate(-3).time,DateTool.format4)
        tvEndTime.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        // The fields mirror the labels so searchData and the date checks read strings instead of
        // views.
        startTime = tvStartTime.text.toString().trim()
        endTime = tvEndTime.text.toString().trim()
        btnWarehousePeople.setOnClickListener {
            showAdvisersDialog()
        }
        tvStartTime.setOnClickListener {
            setSelectTime(tvStartTime,true)
        }
        tvEndTime.setOnClickListener {
            setSelectTime(tvEndTime,false)
        }
        horizontal.visibility = View.GONE
        tvDocuments.visibility = View.GONE
        tvDocumentsType.visibility = View.GONE
        ivDocumentsSelect.visibility = View.GONE
        ivDocumentsSelect.setOnClickListener {
            isDocumentsSelect = ivDocumentsSelect.isChecked
        }
        // Cancel restores the default dates, adviser text and documents flag, but runs no search
        // and leaves the panel open.
        btnCancel.setOnClickListener {
            tvStartTime.text = DateTool.format(DateTool.getAddMonthDate(-3).time,DateTool.format4)
            tvEndTime.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            startTime = tvStartTime.text.toString().trim()
            endTime = tvEndTime.text.toString().trim()
            textWarehouse?.text = "全部出库人"
            isDocumentsSelect = false
            ivDocumentsSelect.isChecked = false
        }
        // Submit compares the dates as millis; a negative end minus start shows a message instead
        // of searching, and the panel closes either way.
        btnSubmit.setOnClickListener {
            parts_search_model_arrow.setImageResource(R.drawable.filter_top)
            if (DateTool.String2Long(endTime, DateTool.format4)-DateTool.String2Long(startTime, DateTool.format4)<0) {
                showMsg("结束时间不能小于开始时间")
            } else {
                doSearch()
            }
            layout_content.getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        contentView.visibility = View.GONE
        layout_content.addView(contentView, 4)
    }

    /**
     * Groups advisers by groupName, using 未分组 for a null group, into a first wheel of distinct
     * group names and a map from each group to its names. toMutableSet keeps first-seen order, so
     * advisers in groups A, B, A give the wheel [A, B] with A mapped to both A names. The dialog
     * is built once and cached, later calls only show it, and nothing is built while groups is
     * null or empty.
     */
    fun showAdvisersDialog() {
        if (doubleWheelDialog == null) {
            if ((groups?.size ?: 0) > 0) {
                val map = HashMap<String, List<String>>()
                val wlsit1 = ArrayList<String>()
                for (org in groups!!) {
                    if (org.groupName!=null) {
                        wlsit1.add(org.groupName!!)
                    } else {
                        wlsit1.add("未分组")
                    }
                }
                val resultSet = wlsit1.toMutableSet()
                for (i in resultSet) {
                    val wlist2 = ArrayList<String>()
                    for (org in groups!!) {
                        if (org.groupName!=null) {
                            if (i == org.groupName) {
                                wlist2.add(org.name!!)
                            }
                        } else {
                            if (i == "未分组") {
                                wlist2.add(org.name!!)
                            }
                        }
                    }
                    if (wlist2.size > 0) {
                        map[i] = wlist2
                    }
                }
                doubleWheelDialog =
                    DoubleWheelDialog(this, resultSet.toMutableList(), map)
                doubleWheelDialog?.setSelectItemListener(object :
                    DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // item[1] is the name from the second wheel; it becomes the text that
                        // getAdviserId later resolves.
                        textWarehouse?.text = item[1]
                    }
                })
            }
        } else {
            doubleWheelDialog?.show()
        }
    }

    /**
     * Returns the id of the first adviser whose name equals adviser, or 0 when groups is null or
     * empty or no name matches, as with the 全部出库人 text that Cancel sets.
     */
    private fun getAdviserId(adviser: String): Int {
        var result = 0
        if (groups != null) {
            if (groups!!.size > 0) {
                for (org in groups!!) {
                    if (adviser == org.name) {
                        result = org.id!!
                        break
                    }
                }
            }
        }
        return result
    }

    private fun getAdviserString(id: Int): String {
        for (org in groups!!) {
            if (id == org.id) {
                return org.name!!
            }
        }
        return ""
    }


    /**
     * Zero-pads the picked parts into yyyy-mm-dd and adds one to month, so month 8 and day 5
     * become 09 and 05. A start later than endTime, or an end earlier than startTime, is rejected
     * with a message and leaves both the field and the label unchanged.
     */
    fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        val dialog = OnlyDateDialog(this)
        dialog.setSelectDateListener(object : OnlyDateDialog.SelectDateListener {
            override fun onSelectDateListener(year: Int, month: Int, dayOfMonth: Int) {
                val yyyy = if (year < 10)"0$year" else "$year"
                val mm = if (month + 1 < 10)"0" + (month + 1).toString() else (month + 1).toString()
                val dd = if (dayOfMonth < 10)"0$dayOfMonth" else "$dayOfMonth"
                when (ifStart) {
                    true -> {
                        if (DateTool.String2Long(endTime, DateTool.format4)-DateTool.String2Long("$yyyy-$mm-$dd", DateTool.format4)<0) {
                            showMsg("开始时间不能大于结束时间")
                            return
                        }
                        startTime = "$yyyy-$mm-$dd"
                        textView?.text = "$yyyy-$mm-$dd"
                    }
                    else -> {
                        if (DateTool.String2Long("$yyyy-$mm-$dd", DateTool.format4)-DateTool.String2Long(startTime, DateTool.format4)<0) {
                            showMsg("结束时间不能小于开始时间")
                            return
                        }
                        endTime = "$yyyy-$mm-$dd"
                        textView?.text = "$yyyy-$mm-$dd"
                    }
                }
            }
        })
    }

    /**
     * Requests page 1 with size 99999 and an empty keyword, so the warehouse list comes back in
     * one call; the result lands in queryWarehouses.
     */
    private fun getWarehouses() {
        val request = CommonListSearchDto("",1,99999)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.queryWarehouses(body)
    }

    /**
     * Fixed type options; the first, valued -1 and preselected, is the catch-all entry the panel
     * at index 2 starts on.
     */
    private fun initInStorageType() {
        serviceOrderTypes?.add(QueryRadioDto("全部类型",-1,true))
            serviceOrderTypes?.add(QueryRadioDto("服务出库",1,false))
                serviceOrderTypes?.add(QueryRadioDto("出库借调",4,false))
                serviceOrderTypes?.add(QueryRadioDto("盘点出库",13,false))
                serviceOrderTypes?.add(QueryRadioDto("内领出库",15,false))
                serviceOrderTypes?.add(QueryRadioDto("其它出库",5,false))
                serviceOrderTypes?.add(QueryRadioDto("商品组装出库",22,false))
                serviceOrderTypes?.add(QueryRadioDto("商品拆卸出库",23,false))
    }

    /**
     * Starts the warehouse options with a preselected catch-all entry valued -1 and adds one entry
     * per returned warehouse on a success code, so any other code offers only the catch-all. It
     * then adds the panels in index order 2, 3, 4, which also sets the default dates, and sends
     * the first search with an empty keyword.
     */
    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        wareHouses = ArrayList()
        wareHouses?.add(QueryRadioDto("全部仓库",-1,true))
            if (data?.code!! == HttpStatus.Success && data?.biz!=null) {
                if (data?.biz?.size!!>0) {
                    for (i in 0 until data?.biz?.size!!) {
                        wareHouses?.add(QueryRadioDto(data?.biz!![i].name!!,data?.biz!![i].id!!,false))
                    }
                }
           }
        initInStorageType()
        initInventoryPopupWindow(serviceOrderTypes)
        initWarehousePopupWindow(wareHouses!!)
        initModelPopupWindow()
        searchData("", page)
    }

    /**
     * Collects filter state into one request: adviserId is 0 before the date panel exists, inOrOut
     * is fixed at 0, documentsType is 1 only when isDocumentsSelect is set, and the page size is
     * 20.
     */
    private fun searchData(searchStr:String,page: Int) {
        val adviserId = if (textWarehouse == null) 0 else getAdviserId(textWarehouse!!.text.toString().trim())
        val inOrOut = 0
        val documentsType = if (isDocumentsSelect) 1 else 0
        val bean = InoutTicketDto(requestInventory,inOrOut,null,requestWarehouse,startTime,endTime,adviserId,documentsType,searchStr.trim(),page,20)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(bean)
        )
        mPresenter?.queryOutStorageOrders(body)
    }

    /**
     * Clears the loading and refresh indicators, then appends a non-empty page to the shared list
     * and advances page. A page of more than 19 rows counts as full: on page 1 it installs the
     * load-more listener, on later pages it completes the load, and a shorter page ends loading.
     * For example, 20 rows then 7 rows leave 27 items, page at 3 and loading ended.
     */
    override fun queryOutStorageOrders(data: HttpResult<List<InoutticketOutDto>>) {
        if (dialog!!.isShowing) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
       if (data?.code==HttpStatus.Success && data?.biz!=null && data?.biz?.size!!>0) {
          if (page>1) {
             outStorageOrders?.addAll(data?.biz!!)
             outStorageAdapter?.notifyDataSetChanged()
              if (data?.biz?.size!!>19) {
                  outStorageAdapter?.loadMoreModule?.loadMoreComplete()
              } else {
                  outStorageAdapter?.loadMoreModule?.loadMoreEnd()
              }
           }else {
               outStorageOrders?.addAll(data?.biz!!)
               outStorageAdapter?.notifyDataSetChanged()
               if (data?.biz?.size!!>19) {
                   // The listener reads this.page when it fires, so it asks for whatever page is
                   // next at that moment.
                   outStorageAdapter?.loadMoreModule?.setOnLoadMoreListener {
                       val searchStr = findViewById<EditText>(R.id.parts_search_edit).text.toString()
                       searchData(searchStr.trim(), this.page)
                   }
               } else {
                   outStorageAdapter?.loadMoreModule?.loadMoreEnd()
               }
           }
           this.page++
       } else {
           // An empty list, a null body or a non-success code all go to the no-data handling.
           setIfNoData()
       }
    }

    /**
     * On page 1, swaps the list for the empty view. On a later page, an empty result resets page
     * to 1 and ends load-more, passing the module's current isLoadEndMoreGone flag and keeping the
     * rows already shown.
     */
    private fun setIfNoData() {
        if (this.page == 1) {
            queryEmpty?.visibility = View.VISIBLE
            swipeRefreshLayout?.visibility = View.GONE
            query_out_storage_recyclerView?.visibility = View.GONE
        } else {
            this.page = 1
            outStorageAdapter?.loadMoreModule?.loadMoreEnd(outStorageAdapter?.loadMoreModule?.isLoadEndMoreGone!!)
        }
    }

    /**
     * Undoes the empty view set by setIfNoData; doSearch, the text watcher and the panel toggles
     * call it before changing what is shown.
     */
    private fun setInitState() {
        queryEmpty?.visibility = View.GONE
        swipeRefreshLayout?.visibility = View.VISIBLE
        query_out_storage_recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Network errors get the same indicator cleanup as a result, then fall into the no-data
     * handling for the current page.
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
        fun onClick_aroundBody0(activity: QueryOutStorageActivity, view: View?, point: JoinPoint) {
            activity.onClick(view)
        }
    }
}
