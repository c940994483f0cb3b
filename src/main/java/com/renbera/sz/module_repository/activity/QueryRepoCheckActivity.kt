/*
 * Shows a searchable, paged list of stock-check orders with three drop-down filter panels, and
 * opens RepoCheckActivity only after a per-module permission check. Start-up is a chain: start()
 * loads advisers, the adviser result (or failure) loads warehouses, and the warehouse result
 * builds the panels and runs the first search. The panels and a dimming mask are inserted into the
 * layout_content FrameLayout at fixed child indexes (mask 1, status 2, warehouse 3, adviser/date
 * 4), and onClick and closeMenus find them by those indexes. Every search reads shared filter
 * fields (requestInventory, requestWarehouse, startTime, endTime, textWarehouse) and the page
 * counter, which queryStockCheckOrders advances after each non-empty result.
 */
package com.renbera.sz.module_repository.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.QueryRepoCheckAdapter
import com.renbera.sz.module_repository.adapter.QuerySelectionAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.bean.RightForStoreUserDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockCheckRecordDto
import com.renbera.sz.module_repository.bean.StockCheckRecordResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.QueryRepoCheckContract
import com.renbera.sz.module_repository.mvp.presenter.QueryRepoCheckPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType

class QueryRepoCheckActivity : BaseMvpActivity<QueryRepoCheckContract.View, QueryRepoCheckContract.Presenter>(),
    QueryRepoCheckContract.View, View.OnClickListener {

    /**
     * Permission module being checked: 31 for creating an order from the menu, 33 for opening a
     * listed order. The rights callback and goNext both branch on it.
     */
    private var clickModule = 0
    /**
     * Warehouse filter value sent with each search. It starts at -1, the value of the header entry
     * that queryWarehouses puts first and pre-selects, so the first search matches that entry.
     */
    private var requestWarehouse = -1
    internal var startTime = ""
    internal var endTime = ""

    /**
     * Next page to request, 1-based. queryStockCheckOrders increments it after a non-empty result,
     * and doSearch, the text watcher and setIfNoData set it back to 1.
     */
    private var page = 1

    private var dialog: LoadingDialog? = null
    internal var maskView: View? = null
    private var publishSubject: PublishSubject<String>? = null
    private var subscribe: Disposable? = null
    private var queryRepoCheckAdapter: QueryRepoCheckAdapter? = null
    private var wareHouses: MutableList<QueryRadioDto>? = null
    internal var groups: List<EmployeeResultDto>? = null
    internal var textWarehouse: TextView? = null

    /**
     * Updated by the checkbox in the adviser/date panel, which initModelPopupWindow hides.
     */
    internal var isDocumentsSelect = false
    internal var ifCondition = false
    /**
     * Status filter value. The default 0 matches the first status entry, which initRepoCheckType
     * pre-selects.
     */
    private var requestInventory = 0
    private var WarehouseAdapter: QuerySelectionAdapter? = null
    /**
     * Permission flags for modules 31 and 33. They default to true and stay true unless a rights
     * response sets them, and a value set by one response is kept for later clicks.
     */
    private var createOrEdit = true
    private var viewDetail = true
    private var serviceOrderTypes: MutableList<QueryRadioDto> = mutableListOf()
    /**
     * Backing list shared with queryRepoCheckAdapter. Searches clear it and results are appended
     * to it, so the adapter must be notified after every change.
     */
    private val repoCheckOrders: MutableList<StockCheckRecordResultDto> = mutableListOf()
    private var inventoryAdapter: QuerySelectionAdapter? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private val groupList: MutableList<EmployeeResultDto> = mutableListOf()
    /**
     * Order id to open once the module 33 permission check finishes. goNext resets it to 0 after
     * use.
     */
    private var repoCheckOrderId = 0
    /**
     * Controls whether getAllAdvisers shows the loading dialog. It is cleared when a list result
     * or error dismisses a dialog that was still showing.
     */
    private var isFirstEntry = true

    override fun createPresenter(): QueryRepoCheckContract.Presenter {
        return QueryRepoCheckPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_repo_check
    }

    /**
     * Starts the load chain: advisers, then warehouses, then the filter panels and the first page
     * of orders.
     */
    override fun start() {
        getAllAdvisers()
    }

    /**
     * Sends the module id as a one-element JSON list and shows the loading dialog. The presenter
     * answers through dynamicQueryRights, which reads clickModule, so clickModule must be set
     * before this call.
     */
    private fun requestDynamicRights(module: Int) {
        val rightForStoreUserDto = RightForStoreUserDto(mutableListOf(module))
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(rightForStoreUserDto)
        )

        dialog?.show()
        mPresenter?.dynamicQueryRights(requestBody)
    }

    /**
     * Decides whether goNext runs with the stored flags or with a flag updated from the response.
     * A failed response or an empty role list falls back to the current flags.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        dialog?.dismiss()
        if (data.code != HttpStatus.Success) {
            goNext()
        } else {
            if (data.biz.moduleHasRole == null || data.biz.moduleHasRole.isEmpty()) {
                goNext()
            } else {
                val roles = data.biz.moduleHasRole
                roles?.forEach {
                    // Only the entry whose moduleId equals clickModule is used. A null
                    // isHasPermissions leaves the earlier flag unchanged, and the return stops the
                    // loop after the first match.
                    if (it.moduleId != null && clickModule == it.moduleId) {

                        // 31: 新建盘点单, 33: 查看盘点明细
                        when (clickModule) {
                            33 -> {
                                if (it.isHasPermissions != null) viewDetail = it.isHasPermissions
                            }

                            31 -> {
                                if (it.isHasPermissions != null) createOrEdit = it.isHasPermissions
                            }
                        }

                        goNext()
                        return
                    }
                }
            }
        }
    }

    /**
     * Acts on the stored flag for clickModule. Module 31 opens RepoCheckActivity with no extra,
     * and module 33 passes the chosen order id as "orderId". Without permission it shows a message
     * instead.
     */
    private fun goNext() {
        when (clickModule) {
            31 -> {
                if (createOrEdit) {
                    val intent = Intent(this, RepoCheckActivity::class.java)
                    startActivity(intent)
                } else {
                    showMsg("您无权创建盘点单")
                }
            }

            33 -> {
                if (viewDetail) {
                    val intent = Intent(this, RepoCheckActivity::class.java)
                    intent.putExtra("orderId", repoCheckOrderId)
                    startActivity(intent)
                } else {
                    showMsg("您无权查看盘点明细")
                }

                // Cleared whether or not the detail screen opened, so a later check cannot reuse a
                // stale id.
                repoCheckOrderId = 0
            }
        }
    }

    /**
     * Sets up the title bar and the loading dialog, and inserts the mask that later appears behind
     * an open filter panel.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        val title = findViewById<TextView>(R.id.repoTitle)
        title.text = "盘点单列表"

        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.repoMenu).visibility = View.VISIBLE

        dialog = LoadingDialog.showDialog(this, "加载中...", false)

        //检索条件
        maskView = View(this)
        // The mask fills the content frame and is dimmed with a translucent black. Tapping it
        // calls closeMenus(0), and since no panel has index 0, every panel closes.
        maskView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener { closeMenus(0) }
        // Insertion at index 1 requires the frame to already hold at least one child from the
        // layout, because ViewGroup.addView throws when the index is past the child count. The
        // panels are then inserted at 2, 3 and 4.
        findViewById<FrameLayout>(R.id.layout_content).addView(maskView, 1)
        maskView?.visibility = View.GONE

        findViewById<ConstraintLayout>(R.id.parts_search_inventory_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.parts_search_type_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.parts_search_model_layout).setOnClickListener(this)
        findViewById<TextView>(R.id.repoMenu).setOnClickListener(this)
    }

    /**
     * Each filter header toggles its panel by frame index: 2 for status, 3 for warehouse, 4 for
     * adviser/date. The menu button starts the module 31 permission check.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id != null && id == R.id.parts_search_inventory_layout) {
            // wareHouses is assigned in queryWarehouses just before the panels are inserted, so
            // while it is null the child at these indexes is not a panel yet.
            if (wareHouses == null) {
                showMsg("请等待数据加载完毕")
                return
            }
            // closeMenus hides the other two panels and the mask first. The chosen panel then
            // flips, and opening it turns the mask back on.
            setInitState()
            closeMenus(2)
            val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(2)
            if (showOrGone.visibility == View.VISIBLE) {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(2)
                showOrGone.visibility = View.GONE
            } else {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(2)
                showOrGone.visibility = View.VISIBLE
                val arrow = findViewById<ImageView>(R.id.parts_search_inventory_arrow)
                arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }
        } else if (id != null && id == R.id.parts_search_type_layout) {
            if (wareHouses == null) {
                showMsg("请等待数据加载完毕")
                return
            }
            setInitState()
            closeMenus(3)
            val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(3)
            if (showOrGone.visibility == View.VISIBLE) {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(3)
                showOrGone.visibility = View.GONE
            } else {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(3)
                showOrGone.visibility = View.VISIBLE
                val arrow = findViewById<ImageView>(R.id.parts_search_type_arrow)
                arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }
        } else if (id != null && id == R.id.parts_search_model_layout) {
            if (wareHouses == null) {
                showMsg("请等待数据加载完毕")
                return
            }
            setInitState()
            closeMenus(4)
            val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
            if (showOrGone.visibility == View.VISIBLE) {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
                showOrGone.visibility = View.GONE
            } else {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
                showOrGone.visibility = View.VISIBLE
                val arrow = findViewById<ImageView>(R.id.parts_search_type_arrow)
                arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }
        } else if (id != null && id == R.id.repoMenu) {
            clickModule = 31
            requestDynamicRights(clickModule)
        }
    }

    /**
     * Status options in display order, with values sent as requestInventory. The "no limit" entry
     * with value 0 starts selected.
     */
    private fun initRepoCheckType() {
        serviceOrderTypes.add(QueryRadioDto("不限", 0, true))
        serviceOrderTypes.add(QueryRadioDto("待审核", 1, false))
        serviceOrderTypes.add(QueryRadioDto("已审核", 2, false))
        serviceOrderTypes.add(QueryRadioDto("已作废", 3, false))
    }

    /**
     * Builds the status panel as a single-choice list. Picking an entry stores its value, updates
     * the header text and arrow, marks only that entry selected, runs a new search and closes the
     * panel.
     */
    private fun initRepoCheckPopupWindow(data: MutableList<QueryRadioDto>) {
        val mPopView = LayoutInflater.from(this)
            .inflate(R.layout.item_query_in_storage_inventory, null)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.inventoryRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        inventoryAdapter = QuerySelectionAdapter(R.layout.item_query_selection, data)
        recyclerView.adapter = inventoryAdapter
        inventoryAdapter?.setOnItemClickListener { adapter, _, position ->

            for (i in 0 until adapter.data.size) {
                val booking = adapter.data[i] as QueryRadioDto
                if (i == position) {
                    requestInventory = booking.value

                    findViewById<TextView>(R.id.parts_search_inventory_content).text =
                        booking.name
                    findViewById<TextView>(R.id.parts_search_inventory_content).setTextColor(
                        Color.parseColor("#1678FF")
                    )
                    val arrow = findViewById<ImageView>(R.id.parts_search_inventory_arrow)
                    arrow.setImageResource(R.drawable.filter_top)

                    booking.isSelect = true

                    // The "no limit" entry is shown in grey with the down arrow, so the header
                    // looks unfiltered even though it shows that entry's name.
                    if (booking.name.contains("不限")) {
                        findViewById<TextView>(R.id.parts_search_inventory_content).setTextColor(Color.parseColor("#666666"))
                        val arrow = findViewById<ImageView>(R.id.parts_search_inventory_arrow)
                        arrow.setImageResource(R.drawable.filter_down)
                    }
                    ifCondition = true

                    doSearch()

                } else {
                    booking.isSelect = false
                }
            }
            inventoryAdapter?.notifyDataSetChanged()

            val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(2)
            showOrGone.visibility = View.GONE
            maskView?.visibility = View.GONE

        }
        mPopView.visibility = View.GONE

        // Inserted at index 2, above the mask at index 1. This must happen before the warehouse
        // and model panels are inserted at 3 and 4.
        findViewById<FrameLayout>(R.id.layout_content)
            .addView(mPopView, 2)
    }

    //获取所有的关联人员信息
    private fun getAllAdvisers() {
        val baseRequest = BaseRequest()
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest)
        )

        // The loading dialog is shown only on the first entry. queryWarehouses or the first list
        // result dismisses it.
        if (isFirstEntry)
            dialog?.show()
        mPresenter?.queryAdvisers(requestBody)
    }

    /**
     * Stores the advisers used by the name picker and by getAdviserId. A failed or empty response
     * still moves on to loading warehouses, so the screen finishes setting up without advisers.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code != HttpStatus.Success) {
            getWarehouses()
        } else {
            if (data.biz == null || data.biz.size <= 0) {
                getWarehouses()
            } else {
                groups = data.biz

                data.biz.forEach {
                    groupList.add(it)
                }

                getWarehouses()
            }
        }
    }

    override fun queryAdvisersFailure() {
        getWarehouses()
    }

    /**
     * Second step of the start-up chain. Its result arrives in queryWarehouses, which builds the
     * filter panels.
     */
    private fun getWarehouses() {
        val healthInfoTypeDto = CommonListSearchDto("", 1, 99999)
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(healthInfoTypeDto)
        )
        mPresenter?.queryWarehouses(requestBody)
    }

    /**
     * Rebuilds the warehouse options on each call: a pre-selected header entry with value -1, then
     * one entry per returned warehouse. On a failed response only the header entry is kept. It
     * then builds all three panels in index order and requests page 1.
     */
    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        dialog?.dismiss()
        wareHouses = mutableListOf()
        wareHouses?.add(QueryRadioDto("盘点仓库", -1, true))
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                for (i in data.biz) {
                    // A warehouse with a null name or id throws here, because of the non-null
                    // assertions.
                    wareHouses?.add(QueryRadioDto(i.name!!, i.id!!, false))
                }
            }
        }

        //盘点单状态筛选
        initRepoCheckType()
        initRepoCheckPopupWindow(serviceOrderTypes)

        initWarehousePopupWindow(wareHouses!!)
        //制单人、盘点时间筛选
        initModelPopupWindow()

        // Uses an empty search text. The date range was set by initModelPopupWindow just above, so
        // this first search already applies the default three-month window.
        searchData("", page)
    }

    /**
     * Builds the warehouse panel at index 3 the same way as the status panel. Picking an entry
     * stores its value in requestWarehouse and starts a new search.
     */
    private fun initWarehousePopupWindow(data: MutableList<QueryRadioDto>) {
        val mPopView = LayoutInflater.from(this)
            .inflate(R.layout.item_query_in_storage_warehouse, null)
        val recyclerView = mPopView.findViewById<RecyclerView>(R.id.warehouseRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        WarehouseAdapter = QuerySelectionAdapter(R.layout.item_query_selection, data)
        recyclerView.adapter = WarehouseAdapter
        WarehouseAdapter?.setOnItemClickListener { adapter, _, position ->

            for (i in 0 until adapter.data.size) {
                val booking = adapter.data[i] as QueryRadioDto
                if (i == position) {
                    requestWarehouse = booking.value

                    findViewById<TextView>(R.id.parts_search_type_content).text =
                        booking.name
                    findViewById<TextView>(R.id.parts_search_type_content).setTextColor(
                        Color.parseColor("#1678FF")
                    )
                    val arrow = findViewById<ImageView>(R.id.parts_search_type_arrow)
                    arrow.setImageResource(R.drawable.filter_top)

                    booking.isSelect = true

                    // Any entry whose name contains this text, including the header entry, is
                    // shown in grey with the down arrow, as if no warehouse filter were set.
                    if (booking.name.contains("盘点")) {
                        findViewById<TextView>(R.id.parts_search_type_content).setTextColor(
                            Color.parseColor(
                                "#666666"
                            )
                        )

                        val arrow = findViewById<ImageView>(R.id.parts_search_type_arrow)
                        arrow.setImageResource(R.drawable.filter_down)
                    }

                    ifCondition = true

                    doSearch()

                } else {
                    booking.isSelect = false
                }
            }
            WarehouseAdapter?.notifyDataSetChanged()

            val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(3)
            showOrGone.visibility = View.GONE
            maskView?.visibility = View.GONE

        }
        mPopView.visibility = View.GONE

        findViewById<FrameLayout>(R.id.layout_content)
            .addView(mPopView, 3)
    }

    /**
     * Builds the adviser/date panel at index 4. The default range runs from three months ago to
     * today, formatted with DateTool.format4, and startTime/endTime are seeded from those texts so
     * searches have a range before the panel is opened.
     */
    @SuppressLint("SetTextI18n")
    private fun initModelPopupWindow() {
        val mPopView = LayoutInflater.from(this)
            .inflate(R.layout.item_in_storage_more, null)
        val layoutWarehousePeople = mPopView.findViewById<FrameLayout>(R.id.layout_warehouse_people)

        textWarehouse = mPopView.findViewById<TextView>(R.id.item_warehouse_people)
        val warehousePeopleHorizontal =
            mPopView.findViewById<View>(R.id.warehouse_people_horizontal)
        val dateLabel = mPopView.findViewById<TextView>(R.id.item_date_label)
        dateLabel.text = "盘点时间"
        val warehousePeople = mPopView.findViewById<TextView>(R.id.item_warehouse_people_label)
        warehousePeople.text = "制单人"
        var dateStart = mPopView.findViewById<TextView>(R.id.item_date_start)
        val calFirstDay = DateTool.getAddMonthDate(-3)
        val strStartTime = DateTool.format(calFirstDay.time, DateTool.format4)
        dateStart.text = strStartTime
        var dateEnd = mPopView.findViewById<TextView>(R.id.item_date_end)
        dateEnd.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)

        startTime = dateStart.text.toString().trim()
        endTime = dateEnd.text.toString().trim()

        val documentsLabel = mPopView.findViewById<TextView>(R.id.item_documents_label)
        val documents = mPopView.findViewById<TextView>(R.id.item_documents)
        var documentsSelect = mPopView.findViewById<CheckBox>(R.id.item_documents_select)

        val cancel = mPopView.findViewById<TextView>(R.id.parts_model_cancel)
        val submit = mPopView.findViewById<TextView>(R.id.parts_model_submit)

        layoutWarehousePeople.setOnClickListener {
            showAdvisersDialog()
        }

        dateStart.setOnClickListener {
            setSelectTime(dateStart, true)
        }

        dateEnd.setOnClickListener {
            setSelectTime(dateEnd, false)
        }

        // The separator and the document checkbox row are hidden, so only the adviser and date
        // rows are visible.
        warehousePeopleHorizontal.visibility = View.GONE
        documentsLabel.visibility = View.GONE
        documents.visibility = View.GONE
        documentsSelect.visibility = View.GONE

        documentsSelect.setOnClickListener {
            isDocumentsSelect = documentsSelect.isChecked
        }

        //重置筛选条件
        cancel.setOnClickListener {
            textWarehouse?.text = ""
            dateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
            dateEnd.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            startTime = dateStart.text.toString().trim()
            endTime = dateEnd.text.toString().trim()
            documentsSelect.isChecked = false
        }

        // Submit copies the shown dates into startTime/endTime, closes the panel and mask, and
        // searches from page 1.
        submit.setOnClickListener {
            startTime = dateStart.text.toString().trim()
            endTime = dateEnd.text.toString().trim()
            ifCondition = true
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
            doSearch()
        }

        mPopView.visibility = View.GONE

        findViewById<FrameLayout>(R.id.layout_content)
            .addView(mPopView, 4)
    }

    /**
     * Groups adviser names for the two-wheel picker. Advisers with no group name go under the
     * "未分组" bucket. The dialog is built only once, and later calls show the cached instance. The
     * picked second-wheel value, a person name, is written to textWarehouse and later mapped back
     * to an id by getAdviserId.
     */
    fun showAdvisersDialog() {
        if (doubleWheelDialog == null) {
            // With no advisers loaded, the picker cannot be built and the tap does nothing.
            if (groups == null || groups!!.size <= 0) return

            val groupHashMap = hashMapOf<String, List<String>>()//键:组别值:组别中的人员
            val groupsGroups = mutableListOf<String>()//组
            for (i in groups!!) {
                if (i.groupName != null) {
                    groupsGroups.add(i.groupName)
                } else {
                    groupsGroups.add("未分组")
                }
            }
            // toMutableSet drops repeated group names and keeps first-seen order, so the first
            // wheel lists each group once in the order it first appears.
            val groupsGroupsMutableSet = groupsGroups.toMutableSet()//去重复组

            for (j in groupsGroupsMutableSet) {
                val groupsAdviser = mutableListOf<String>()//组内的人
                for (k in groups!!) {
                    if (k.groupName != null) {
                        if (j == k.groupName) {
                            groupsAdviser.add(k.name!!)
                        }
                    } else {
                        if (j == "未分组") {
                            groupsAdviser.add(k.name!!)
                        }
                    }
                }
                if (groupsAdviser.size > 0) {
                    groupHashMap.put(
                        j,
                        groupsAdviser
                    )
                }
            }

            //双滚轮
            doubleWheelDialog =
                DoubleWheelDialog(this, groupsGroupsMutableSet.toMutableList(), groupHashMap)
            doubleWheelDialog?.setSelectItemListener(DoubleWheelDialog.SelectDoubleWheelItemListener { item ->
                textWarehouse?.text = item[1]
            })
        } else {
            doubleWheelDialog?.show()
        }
    }

    /**
     * Maps a name to an adviser id for the search request. The first adviser with an equal name
     * wins, and an empty or unknown name gives 0. For example, an empty textWarehouse sends
     * adviser id 0.
     */
    private fun getAdviserId(name: String): Int {
        var id = 0
        if (groups != null && groups!!.size > 0) {
            for (i in groups!!) {
                if (name == i.name) {
                    return i.id!!
                }
            }
        }

        return id
    }

    private fun getAdviserString(id: Int): String {
        var name = ""
        for (i in groups!!) {
            if (i.id == id) {
                return i.name!!
            }
        }
        return name
    }

    /**
     * Builds a zero-padded date string and accepts it only if the range stays in order.
     * monthOfYear is zero-based, so a value of 2 becomes "03", and a dayOfMonth of 5 becomes "05".
     * Both strings are parsed with DateTool.format4 and compared, so a start equal to the end is
     * allowed. A rejected pick leaves the text and field unchanged.
     */
    fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        OnlyDateDialog(this@QueryRepoCheckActivity).setSelectDateListener { year, monthOfYear, dayOfMonth ->
            var newMonth = ""
            var newDay = ""
            val tag1 = if (year < 10) "0$year" else year.toString() + ""
            if (monthOfYear + 1 < 10) {
                newMonth = "0" + (monthOfYear + 1)
            } else
                newMonth = (monthOfYear + 1).toString()
            if (dayOfMonth < 10) {
                newDay = "0$dayOfMonth"
            } else
                newDay = dayOfMonth.toString()

            if (ifStart) {
                val picked = "$tag1-$newMonth-$newDay"
                val end =
                    DateTool.String2Long(endTime, DateTool.format4)
                val start =
                    DateTool.String2Long(picked, DateTool.format4)
                if (end - start < 0) {
                    showMsg("开始时间不能大于结束时间")
                    return@setSelectDateListener
                } else {
                    startTime = picked
                    textView?.text = "$tag1-$newMonth-$newDay"
                }
            } else {
                val picked = "$tag1-$newMonth-$newDay"
                val end =
                    DateTool.String2Long(picked, DateTool.format4)
                val start =
                    DateTool.String2Long(startTime, DateTool.format4)
                if (end - start < 0) {
                    showMsg("结束时间不能小于开始时间")
                    return@setSelectDateListener
                } else {
                    endTime = picked
                    textView?.text = "$tag1-$newMonth-$newDay"
                }
            }
        }
    }

    //'关闭检索条件
    private fun closeMenus(position: Int) {
        // Panels live at frame indexes 2 to 4. Every panel except the one at position is hidden,
        // and the mask is always hidden, so callers that open a panel must show the mask again.
        for (i in 2..4) {
            if (i != position) {
                val showOrGone = findViewById<FrameLayout>(R.id.layout_content).getChildAt(i)
                showOrGone.visibility = View.GONE
            }
        }
        maskView?.visibility = View.GONE
    }

    //----------------------------检索-------------------------------
    @SuppressLint("CheckResult")
    private fun initSearch() {
        // Each edit clears the list and resets to page 1 right away, then pushes the text into the
        // subject. debounce sends only text that stays unchanged for 500 ms, so typing quickly
        // yields a single search with the last text.
        publishSubject = PublishSubject.create<String>()
        val searchEdit = findViewById<EditText>(R.id.parts_search_edit)
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setInitState()
                page = 1
                repoCheckOrders.clear()
                // The adapter is created in initData before initSearch runs, so the non-null
                // assertion holds once the activity is set up.
                queryRepoCheckAdapter!!.notifyDataSetChanged()
                publishSubject?.onNext(s.toString())
            }

        })
        // The result is observed on the main thread because searchData reads views. It reads the
        // page field when the text arrives, which the watcher has just set to 1.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { s -> searchData(s, page) }
    }

    /**
     * Common restart used by the filter panels and pull-to-refresh. It clears the list and
     * requests page 1 using the current trimmed search text and the stored filters.
     */
    fun doSearch() {
        setInitState()
        page = 1

        repoCheckOrders.clear()
        queryRepoCheckAdapter!!.notifyDataSetChanged()

        val searchEdit = findViewById<EditText>(R.id.parts_search_edit)
        val searchText = searchEdit.text.toString()
        searchData(searchText.trim(), page)
    }

    /**
     * Undoes setIfNoData before a new search, so the list is visible again while results load.
     */
    private fun setInitState() {
        val empty = findViewById<RelativeLayout>(R.id.queryEmpty)
        empty.visibility = View.GONE
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.visibility = View.VISIBLE
        val recyclerView = findViewById<RecyclerView>(R.id.query_repo_check_recyclerView)
        recyclerView.visibility = View.VISIBLE
    }

    private fun setIfNoData() {
        // On the first page, an empty or failed result shows the empty view in place of the list.
        // On later pages the loaded rows stay, and load-more is ended.
        if (page == 1) {
            val empty = findViewById<RelativeLayout>(R.id.queryEmpty)
            empty.visibility = View.VISIBLE
            val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefreshLayout.visibility = View.GONE
            val recyclerView = findViewById<RecyclerView>(R.id.query_repo_check_recyclerView)
            recyclerView.visibility = View.GONE
        } else {
            page = 1
            queryRepoCheckAdapter?.loadMoreModule?.loadMoreEnd(queryRepoCheckAdapter?.loadMoreModule?.isLoadEndMoreGone!!)
        }
    }

    /**
     * Binds the shared order list to the adapter, wires row clicks to the module 33 permission
     * check, and sets up the debounced search and pull-to-refresh.
     */
    override fun initData() {

        queryRepoCheckAdapter =
            QueryRepoCheckAdapter(R.layout.item_query_repo_check, repoCheckOrders)
        val recyclerView = findViewById<RecyclerView>(R.id.query_repo_check_recyclerView)
        recyclerView.adapter = queryRepoCheckAdapter
        queryRepoCheckAdapter?.setClickRepoCheckListener(object : QueryRepoCheckAdapter.ClickRepoCheckListener {
            override fun clickRepoCheck(orderId: Int) {
                clickModule = 33
                requestDynamicRights(clickModule)

                // This is stored after the rights request is sent. goNext reads it when the rights
                // response arrives, for module 33.
                repoCheckOrderId = orderId
            }
        })

        initSearch()

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeColors(
            Color.parseColor("#d7a101"),//'黄
            Color.parseColor("#54c745"),//'绿
            Color.parseColor("#f16161"),//'红
            Color.BLUE,
            Color.YELLOW
        )

        swipeRefreshLayout.setOnRefreshListener {
            doSearch()
        }
    }

    /**
     * Disposes the debounce subscription before the activity is torn down, so no search runs
     * afterwards.
     */
    override fun onDestroy() {
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    /**
     * The page parameter shadows the field, and callers pass the field's current value. Every
     * request uses a page size of 20, and queryStockCheckOrders tests for a full page by checking
     * for more than 19 rows.
     */
    private fun searchData(content: String, page: Int) {
        val id = if (textWarehouse == null) 0 else getAdviserId(textWarehouse!!.text.toString().trim())
        val repoCheckDto = StockCheckRecordDto(
            content.trim(),
            requestInventory,
            requestWarehouse,
            startTime,
            endTime,
            id,
            page,
            20
        )

        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(repoCheckDto)
        )

        mPresenter?.queryStockCheckOrders(requestBody)
    }

    /**
     * Closes any loading dialog or refresh spinner, then appends non-empty results and advances
     * the page. On page 1, a full page installs the load-more listener, and a short page ends
     * load-more. On later pages, a full page completes load-more and a short one ends it. For
     * example, 20 rows on page 1 set page to 2, and a load-more returning 7 rows ends paging and
     * leaves page at 3.
     */
    override fun queryStockCheckOrders(data: HttpResult<List<StockCheckRecordResultDto>>) {
        if (dialog?.isShowing!!) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        if (swipeRefreshLayout.isRefreshing)
            swipeRefreshLayout.isRefreshing = false

        if (data.code != HttpStatus.Success) {
            setIfNoData()
        } else {
            if (data.biz != null && data.biz.size > 0) {
                if (page > 1) {
                    repoCheckOrders.addAll(data.biz)
                    queryRepoCheckAdapter?.notifyDataSetChanged()
                    if (data.biz.size > 19) {
                        queryRepoCheckAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        queryRepoCheckAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                } else {
                    repoCheckOrders.addAll(data.biz)
                    queryRepoCheckAdapter?.notifyDataSetChanged()
                    if (data.biz.size > 19) {
                        // The listener reads the page field when it fires, so each load-more asks
                        // for the page after the last one received, with the current search text.
                        queryRepoCheckAdapter?.loadMoreModule?.setOnLoadMoreListener {
                            searchData(
                                findViewById<EditText>(R.id.parts_search_edit).text.toString().trim(),
                                page
                            )
                        }
                    } else {
                        queryRepoCheckAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }
                this.page++
            } else {
                // A successful but empty result is handled like a failure: the empty view on page
                // 1, or load-more ended on later pages.
                setIfNoData()
            }
        }
    }

    /**
     * Network errors get the same cleanup as a list result, then the empty-state handling for the
     * current page.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog?.isShowing!!) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        if (swipeRefreshLayout.isRefreshing)
            swipeRefreshLayout.isRefreshing = false
        setIfNoData()
    }
}
