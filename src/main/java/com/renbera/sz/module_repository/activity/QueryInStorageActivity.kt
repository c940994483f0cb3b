/*
 * Shows a paged, filterable list of in-storage orders. Loading runs as a chain: start asks the
 * presenter for advisers, and the adviser callback requests warehouses. The warehouse callback
 * then builds the three filter menus and fires the first order search. Typing (debounced),
 * pull-to-refresh, filter picks and load-more all end in searchData, which packs the current
 * filter fields and page into a JSON body for the presenter. queryInStorageOrders appends the rows
 * and advances page. The filter menus and a dimming mask sit as children of layout_content at
 * fixed indices, so the order in which they are inserted matters.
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
import com.renbera.sz.module_repository.adapter.ServiceInStorageAdapter
import com.renbera.sz.module_repository.adapter.QuerySelectionAdapter
import com.renbera.sz.module_repository.bean.CommonListSearchDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketDto
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.QueryInStorageContact
import com.renbera.sz.module_repository.mvp.presenter.QueryInStoragePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_query_in_storage.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.imageResource

class QueryInStorageActivity : BaseMvpActivity<QueryInStorageContact.View, QueryInStorageContact.Presenter>(), QueryInStorageContact.View, View.OnClickListener {
    /**
     * Shown only on the first adviser request; the first order response or error dismisses it.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Full-size translucent overlay placed at child index 1 of layout_content. It is shown behind
     * an open filter menu and hidden whenever the menus close.
     */
    internal var maskView: View? = null
    /**
     * The debounced search subscription, disposed in onDestroy.
     */
    private var subscribe: Disposable? = null
    /**
     * Set to true whenever an item is picked in the inventory or warehouse menu.
     */
    internal var ifCondition = false
    private var inventoryAdapter: QuerySelectionAdapter? = null
    private var WarehouseAdapter: QuerySelectionAdapter? = null
    /**
     * Stays null until queryWarehouses runs, and onClick treats null as "menus not built yet". Its
     * first entry is the all-warehouses option with value -1.
     */
    private var wareHouses: MutableList<QueryRadioDto>? = null
    private var inStorageAdapter: ServiceInStorageAdapter? = null
    /**
     * Cleared by the first order response or error, so getAllAdvisers shows the loading dialog
     * only while this is still true.
     */
    private var isFirstEntry = true
    /**
     * Options of the inventory menu, appended by initInStorageType.
     */
    private val inStorageTypes: MutableList<QueryRadioDto> = mutableListOf()
    /**
     * Backing list shared with inStorageAdapter. It is cleared on each new search and appended to
     * page by page.
     */
    private val inStorageOrders: MutableList<InoutTicketResultDto> = mutableListOf()
    /**
     * Feeds search text into a 500 ms debounce before it reaches searchData.
     */
    private var publishSubject: PublishSubject<String>? = null
    /**
     * Next page to request. It is reset to 1 on a new search and incremented after each non-empty
     * successful page.
     */
    private var page = 1

    /**
     * Value of the selected inventory-menu entry. -1 matches the all-types entry, which is
     * selected at start.
     */
    private var requestInventory = -1
    /**
     * Value of the selected warehouse-menu entry. -1 matches the all-warehouses entry.
     */
    private var requestWarehouse = -1
    /**
     * Date bounds sent with every search, in DateTool.format4. initModelPopupWindow seeds them
     * with the last three months, and afterwards only setSelectTime changes them.
     */
    internal var startTime = ""
    internal var endTime = ""
    /**
     * Sent as 1 when true and 0 when false.
     */
    internal var isDocumentsSelect = false

    /**
     * Copy of the advisers received, filled alongside groups.
     */
    private val groupList = ArrayList<EmployeeResultDto>()
    /**
     * Advisers from queryAdvisersSuccess. They are used to build the adviser dialog and to map
     * names to ids.
     */
    internal var groups: List<EmployeeResultDto>? = null
    /**
     * Built on the first showAdvisersDialog call that has advisers, then reused.
     */
    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * Shows the adviser chosen in the dialog. Its trimmed text is turned into an id for each
     * search.
     */
    internal var textWarehouse: TextView? = null

    private fun initInStorageType() {
        // The first entry is selected and carries -1, the value requestInventory starts with, so
        // the menu and the request agree before any pick.
        this.inStorageTypes.add(QueryRadioDto("全部类型", -1, true))
        this.inStorageTypes.add(QueryRadioDto("采购入库", 6, false))
        this.inStorageTypes.add(QueryRadioDto("平台采购入库", 24, false))
        this.inStorageTypes.add(QueryRadioDto("入库借调", 7, false))
        this.inStorageTypes.add(QueryRadioDto("盘点入库", 12, false))
        this.inStorageTypes.add(QueryRadioDto("期初入库", 16, false))
        this.inStorageTypes.add(QueryRadioDto("退料入库", 17, false))
        this.inStorageTypes.add(QueryRadioDto("商品组装入库", 20, false))
        this.inStorageTypes.add(QueryRadioDto("商品拆卸入库", 21, false))
        this.inStorageTypes.add(QueryRadioDto("其它入库", 8, false))
    }

    override fun createPresenter(): QueryInStorageContact.Presenter {
        return QueryInStoragePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_in_storage
    }

    override fun start() {
        // Starts the load chain: advisers, then warehouses, then the menus and the first search.
        getAllAdvisers()
    }

    private fun getAllAdvisers() {
        // An empty base request, serialized by Gson as the JSON body.
        val any = BaseRequest()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(any))
        // Only the first load shows the loading dialog, because isFirstEntry flips after the first
        // order response.
        if (isFirstEntry) {
            dialog?.show()
        }
        mPresenter?.queryAdvisers(requestBody)
    }

    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        // Code 100301 fills the adviser list first. Any other code, or a failure, still moves on to
        // the warehouse request, only without advisers.
        if (data.code == HttpStatus.Success) {
            // With a success code, the warehouse request follows whether biz is null, empty or
            // filled. Only a non-empty biz is stored in groups and copied into groupList.
            if (data.biz != null) {
                if ((data.biz?.size ?: 0) > 0) {
                    groups = data.biz
                    for (group in groups!!) {
                        groupList.add(group)
                    }
                }
                getWarehouses()
            } else {
                getWarehouses()
            }
        }
    }

    override fun queryAdvisersFailure() {
        // A failed adviser load still continues with warehouses and leaves groups null. The
        // adviser dialog then has nothing to show, and adviser ids resolve to 0.
        getWarehouses()
    }

    override fun initView() {
        super.initView()
        repoTitle.text = "入库单"
        repoMenu.visibility = View.GONE
        repoReturn.setOnClickListener(InitViewBackOnClick(this@QueryInStorageActivity))

        // The loading dialog is created here and shown later by getAllAdvisers.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)

        // The mask goes in at index 1 so the filter menus added later take indices 2, 3 and 4.
        // Taps on the mask go to InitViewListOnClick.
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener(InitViewListOnClick(this))
        layout_content.addView(maskView, 1)
        maskView?.visibility = View.GONE

        parts_search_inventory_layout.setOnClickListener(this@QueryInStorageActivity)
        parts_search_type_layout.setOnClickListener(this@QueryInStorageActivity)
        parts_search_model_layout.setOnClickListener(this@QueryInStorageActivity)

        newRepoOrder.setOnClickListener(this@QueryInStorageActivity)
    }

    /**
     * Each filter header toggles its own menu in layout_content: inventory at 2, type at 3, model
     * at 4. Example: with menu 2 open, tapping the type header runs closeMenus(3), which hides 2
     * and the mask, then shows 3 and the mask again. Tapping the type header while 3 is open hides
     * 3 and leaves the mask hidden.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parts_search_inventory_layout -> {
                // wareHouses is set in queryWarehouses just before the menus are added, so null
                // means child 2 is not a menu yet.
                if (wareHouses == null) {
                    showMsg("请等待数据加载完毕")
                    return
                }
                // Hides the empty-result view so the list shows beneath the menu.
                setInitState()
                closeMenus(2)
                val menu = layout_content.getChildAt(2)
                if (menu.visibility == View.VISIBLE) {
                    menu.visibility = View.GONE
                } else {
                    menu.visibility = View.VISIBLE
                    parts_search_inventory_arrow.imageResource = R.drawable.filter_down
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
                val menu = layout_content.getChildAt(3)
                if (menu.visibility == View.VISIBLE) {
                    menu.visibility = View.GONE
                } else {
                    menu.visibility = View.VISIBLE
                    parts_search_type_arrow.imageResource = R.drawable.filter_down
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
                val menu = layout_content.getChildAt(4)
                if (menu.visibility == View.VISIBLE) {
                    menu.visibility = View.GONE
                } else {
                    menu.visibility = View.VISIBLE
                    parts_search_type_arrow.imageResource = R.drawable.filter_down
                    maskView?.visibility = View.VISIBLE
                }
            }

            R.id.newRepoOrder -> {
                // Opens the route registered as /Repository/Procurement through ARouter.
                ARouter.getInstance().build("/Repository/Procurement").navigation()
            }

        }
    }

    /**
     * Hides every filter menu at indices 2 to 4 except the one at position, and always hides the
     * mask. The caller then decides whether position is shown.
     */
    private fun closeMenus(position: Int) {
        for (i in 2..4) {
            if (i != position) {
                val menu = layout_content.getChildAt(i)
                menu.visibility = View.GONE
            }
        }

        maskView?.visibility = View.GONE
    }

    /**
     * Each edit resets the list at once and sends its text through publishSubject. The debounce
     * lets through only text that stays unchanged for 500 ms. Example: typing three characters
     * within half a second yields one request containing all three.
     */
    private fun initSearch() {
        publishSubject = PublishSubject.create()
        parts_search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The list is cleared before the request, so old rows never mix with rows for the
                // new text.
                setInitState()
                page = 1
                inStorageOrders.clear()
                // inStorageAdapter must already exist; initData creates it before calling
                // initSearch.
                inStorageAdapter!!.notifyDataSetChanged()

                publishSubject?.onNext(editable.toString())

            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
        })

        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    searchData(it, page)
                }
    }

    override fun onDestroy() {
        // Stops the debounced subscriber so no search fires after the screen is gone.
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    override fun initData() {
        // The adapter and inStorageOrders share one list, so rows change by editing that list and
        // calling notifyDataSetChanged.
        inStorageAdapter = ServiceInStorageAdapter(R.layout.item_in_storage, inStorageOrders)
        query_in_storage_recyclerView.adapter = inStorageAdapter

        initSearch()

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        // Pull-to-refresh restarts at page 1 with the current filters and text.
        swipeRefreshLayout.setOnRefreshListener { doSearch() }
    }

    /**
     * Shared restart used by refresh and menu picks. It goes back to page 1, empties the list and
     * searches at once with the trimmed edit text; the trim drops spaces and control characters.
     */
    internal fun doSearch() {
        setInitState()
        page = 1
        inStorageOrders.clear()
        inStorageAdapter!!.notifyDataSetChanged()
        val content = parts_search_edit.text.toString()
        searchData(content.trim { it <= ' ' }, page)
    }

    /**
     * Builds the menu for inStorageTypes and inserts it at child index 2. Picking an entry stores
     * its value in requestInventory, relabels the inventory header and starts a new search.
     */
    private fun initInventoryPopupWindow(data: MutableList<QueryRadioDto>) {
        val inventoryMenu = LayoutInflater.from(this).inflate(R.layout.item_query_in_storage_inventory, null)
        val inventoryRecycler = inventoryMenu.findViewById<View>(R.id.inventoryRecycler) as RecyclerView
        inventoryRecycler.layoutManager = LinearLayoutManager(this)
        inventoryAdapter = QuerySelectionAdapter(R.layout.item_query_selection, data)
        inventoryRecycler.adapter = inventoryAdapter
        inventoryAdapter?.setOnItemClickListener { adapter, view, position ->
            val count = adapter.data.size
            // Marks only the tapped row as selected and clears the rest, so exactly one entry
            // shows as chosen. doSearch runs once, at the tapped index.
            for (i in 0 until count) {
                val dto = adapter.data[i] as QueryRadioDto
                if (i == position) {
                    requestInventory = dto.value
                    parts_search_inventory_content.text = dto.name
                    parts_search_inventory_content.setTextColor(Color.parseColor("#1678FF"))
                    parts_search_inventory_arrow.imageResource = R.drawable.filter_top

                    dto.isSelect = true
                    // An "all" entry keeps the header in its default grey colour with the down
                    // arrow, so only a real filter is highlighted.
                    if (dto.name!!.contains("全部")) {
                        parts_search_inventory_content.setTextColor(Color.parseColor("#666666"))
                        parts_search_inventory_arrow.imageResource = R.drawable.filter_down
                    }
                    ifCondition = true
                    doSearch()
                } else {
                    dto.isSelect = false
                }
            }
            // Refreshes the check marks, then closes this menu and the mask without waiting for
            // the search.
            inventoryAdapter?.notifyDataSetChanged()
            val menu = layout_content.getChildAt(2)
            menu.visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        inventoryMenu.visibility = View.GONE
        // onClick and closeMenus use index 2 for this menu. That index depends on the mask already
        // sitting at index 1.
        layout_content.addView(inventoryMenu, 2)
    }

    /**
     * Same pattern as the inventory menu, but for wareHouses. It stores the picked value in
     * requestWarehouse, shows the name in parts_search_type_content and inserts the menu at child
     * index 3.
     */
    private fun initWarehousePopupWindow(data: MutableList<QueryRadioDto>) {
        val warehouseMenu = LayoutInflater.from(this).inflate(R.layout.item_query_in_storage_warehouse, null)
        val warehouseRecycler = warehouseMenu.findViewById<View>(R.id.warehouseRecycler) as RecyclerView
        warehouseRecycler.layoutManager = LinearLayoutManager(this)
        WarehouseAdapter = QuerySelectionAdapter(R.layout.item_query_selection, data)
        warehouseRecycler.adapter = WarehouseAdapter
        WarehouseAdapter?.setOnItemClickListener { adapter, view, position ->
            val count = adapter.data.size
            for (i in 0 until count) {
                val dto = adapter.data[i] as QueryRadioDto
                if (i == position) {
                    requestWarehouse = dto.value
                    parts_search_type_content.text = dto.name
                    parts_search_type_content.setTextColor(Color.parseColor("#1678FF"))
                    parts_search_type_arrow.imageResource = R.drawable.filter_top

                    dto.isSelect = true
                    if (dto.name!!.contains("全部")) {
                        parts_search_type_content.setTextColor(Color.parseColor("#666666"))
                        parts_search_type_arrow.imageResource = R.drawable.filter_down
                    }
                    ifCondition = true
                    doSearch()
                } else {
                    dto.isSelect = false
                }
            }
            WarehouseAdapter?.notifyDataSetChanged()
            val menu = layout_content.getChildAt(3)
            menu.visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        warehouseMenu.visibility = View.GONE
        layout_content.addView(warehouseMenu, 3)
    }

    /**
     * Builds the "more" panel at index 4. It holds an adviser picker, start and end dates, a
     * document checkbox, and cancel and submit buttons. Their listeners receive this activity and
     * the holders below.
     */
    private fun initModelPopupWindow() {

        val modelMenu = LayoutInflater.from(this).inflate(R.layout.item_in_storage_more, null)

        val warehousePeopleLayout = modelMenu!!.findViewById<View>(R.id.layout_warehouse_people) as FrameLayout
        textWarehouse = modelMenu.findViewById<View>(R.id.item_warehouse_people) as TextView
        val itemDateStart = modelMenu.findViewById<View>(R.id.item_date_start) as TextView
        val itemDateEnd = modelMenu.findViewById<View>(R.id.item_date_end) as TextView
        val itemDocumentsSelect = modelMenu.findViewById<View>(R.id.item_documents_select) as CheckBox
        val partsModelCancel = modelMenu.findViewById<View>(R.id.parts_model_cancel) as TextView
        val partsModelSubmit = modelMenu.findViewById<View>(R.id.parts_model_submit) as TextView

        //默认查询最近三个月的数据
        itemDateStart.text = DateTool.format(DateTool.getAddMonthDate(-3).time, DateTool.format4)
        itemDateEnd.text = DateTool.format(System.currentTimeMillis(), DateTool.format4)

        // startTime and endTime are copied from the shown text, so the first search uses the same
        // three-month range the panel displays.
        startTime = itemDateStart.text.toString().trim { it <= ' ' }
        endTime = itemDateEnd.text.toString().trim { it <= ' ' }

        // The listeners read the date and checkbox views through shared holders.
        val textDateStart = Ref.ObjectRef<TextView>().apply { element = itemDateStart }
        val textDateEnd = Ref.ObjectRef<TextView>().apply { element = itemDateEnd }
        val documentsSelect = Ref.ObjectRef<CheckBox>().apply { element = itemDocumentsSelect }
        warehousePeopleLayout.setOnClickListener(QueryInStorageAdvisersClickListener(this))
        itemDateStart.setOnClickListener(QueryInStorageDateStartClickListener(this, textDateStart, textDateEnd))
        itemDateEnd.setOnClickListener(QueryInStorageDateEndClickListener(this, textDateStart, textDateEnd))
        itemDocumentsSelect.setOnClickListener(QueryInStorageDocumentsClickListener(this, documentsSelect))
        partsModelCancel.setOnClickListener(QueryInStorageResetClickListener(this, textDateStart, textDateEnd, documentsSelect))
        partsModelSubmit.setOnClickListener(ModelPopupWindowOnClick(this, textDateStart, textDateEnd))

        modelMenu.visibility = View.GONE
        // Index 4 matches onClick and closeMenus. This panel is built last, so indices 2 and 3 are
        // already filled.
        layout_content.addView(modelMenu, 4)
    }


    /**
     * Groups advisers by groupName for a two-wheel picker; advisers whose groupName is null go
     * under "未分组". Example: A(x), null(y), A(z) gives the groups [A, 未分组] and the map {A: [x, z],
     * 未分组: [y]}.
     */
    internal fun showAdvisersDialog() {
        // The dialog is built only once, and only when advisers are present. show() is called here
        // only when the dialog already exists. With null or empty groups nothing happens.
        if (doubleWheelDialog == null) {
            if (groups != null && groups!!.size > 0) {
                val typeList = HashMap<String, List<String>>()
                val groupData = ArrayList<String>()
                for (item in groups!!) {
                    if (item.groupName != null) {
                        groupData.add(item.groupName!!)
                    } else {
                        groupData.add("未分组")
                    }
                }
                // toMutableSet drops duplicate group names and keeps first-seen order, which
                // becomes the order of the first wheel.
                var filterList = groupData.toMutableSet()
                for (string in filterList) {
                    val groupItem = ArrayList<String>()
                    for (item in groups!!) {
                        if (item.groupName != null) {
                            if (string == item.groupName) {
                                groupItem.add(item.name!!)
                            }
                        } else {
                            if (string == "未分组") {
                                groupItem.add(item.name!!)
                            }
                        }
                    }
                    // Groups without members are left out of typeList.
                    if (groupItem.size > 0) {
                        typeList[string] = groupItem
                    }
                }
                doubleWheelDialog = DoubleWheelDialog(this, filterList.toMutableList(), typeList)
                doubleWheelDialog!!.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // item[1] is the second wheel's value, the adviser name, which searchData
                        // later maps back to an id.
                        textWarehouse?.text = item[1]
                    }
                })
            }
        } else {
            doubleWheelDialog?.show()
        }
    }

    /**
     * 获取 人员id
     * @param name 顾问名称
     */
    private fun getAdviserId(name: String): Int {
        // Returns the id of the first adviser whose name equals name. It returns 0 when groups is
        // null, empty or has no match, the same value searchData uses when textWarehouse is null.
        if (groups != null && groups!!.size > 0) {
            for (item in groups!!) {
                if (name == item.name) {
                    return item.id!!
                }
            }
        }
        return 0
    }

    /**
     * Reverse of getAdviserId: returns the first name whose non-null id matches, else an empty
     * string. groups must be non-null before calling.
     */
    private fun getAdviserString(id: Int): String {
        for (item in groups!!) {
            if (item.id != null && id == item.id!!) {
                return item.name!!
            }
        }
        return ""
    }

    /**
     * Opens a date picker and writes the picked day as zero-padded year-month-day text into
     * startTime or endTime, depending on ifStart. The listener's month is incremented, so it is
     * zero-based. Example: month 2 and day 5 become "03" and "05".
     */
    internal fun setSelectTime(textView: TextView?, ifStart: Boolean) {
        OnlyDateDialog(this).setSelectDateListener(object : OnlyDateDialog.SelectDateListener {
            override fun onSelectDateListener(year: Int, month: Int, day: Int) {
                val strYear = if (year < 10) "0$year" else "" + year
                val strMonth = if (month + 1 < 10) "0" + (month + 1) else "" + (month + 1)
                val strDay = if (day < 10) "0$day" else "" + day
                if (ifStart) {
                    val newTime = "$strYear-$strMonth-$strDay"
                    //比较两者的大小
                    if (DateTool.String2Long(endTime, DateTool.format4) - DateTool.String2Long(newTime, DateTool.format4) < 0) {
                        showMsg("开始时间不能大于结束时间")
                        return
                    }
                    startTime = newTime
                    if (textView != null) {
                        textView.text = "$strYear-$strMonth-$strDay"
                    }
                } else {
                    val newTime = "$strYear-$strMonth-$strDay"
                    // Mirror check for the end date: it may equal startTime but not be earlier.
                    if (DateTool.String2Long(newTime, DateTool.format4) - DateTool.String2Long(startTime, DateTool.format4) < 0) {
                        showMsg("结束时间不能小于开始时间")
                        return
                    }
                    endTime = newTime
                    if (textView != null) {
                        textView.text = "$strYear-$strMonth-$strDay"
                    }
                }
            }
        })
    }

    // 获取仓库名称
    private fun getWarehouses() {
        // Requests page 1 with a page size of 99999, so one page holds up to that many warehouses.
        val request = CommonListSearchDto("", 1, 99999)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWarehouses(requestBody)
    }

    /**
     * Also runs for a failed code, in which case the menu has only the all-warehouses entry. It
     * then builds the type list and all three menus in index order 2, 3, 4, and fires the first
     * search with no search text.
     */
    override fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>) {
        wareHouses = mutableListOf()
        wareHouses!!.add(QueryRadioDto("全部仓库", -1, true))
        if (data.code == HttpStatus.Success && data.biz != null) {
            if (data.biz?.size!! > 0) {
                for (item in data.biz!!) {
                    // Each warehouse becomes an unselected option whose value is its id, later
                    // sent as requestWarehouse.
                    wareHouses?.add(QueryRadioDto(item.name!!, item.id!!, false))
                }
            }
        }

        initInStorageType()
        initInventoryPopupWindow(inStorageTypes)
        initWarehousePopupWindow(wareHouses!!)
        initModelPopupWindow()
        searchData("", page)
    }

    /**
     * Builds InoutTicketDto from the current filter fields, the dates, the adviser id, the
     * document flag as 1 or 0, the trimmed search and the given page. It asks for 20 rows per page
     * and posts the request as JSON.
     */
    private fun searchData(search: String, page: Int) {
        val adviserId: Int = if (textWarehouse == null) {
            0
        } else {
            getAdviserId(textWarehouse?.text.toString().trim { it <= ' ' })
        }
        val request = InoutTicketDto(requestInventory, 0, null, requestWarehouse, this.startTime, this.endTime, adviserId, if (isDocumentsSelect) 1 else 0, search.trim { it <= ' ' }, page, 20)

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryInStorageOrders(requestBody)
    }

    /**
     * Any response, success or not, dismisses the loading dialog and ends the refresh spinner. A
     * successful non-empty page is appended and page advances. A full page of 20 rows (more than
     * 19) keeps load-more going, while a shorter page ends it. Example: 20 rows on page 1 installs
     * the load-more listener and page becomes 2; then 7 rows on page 2 call loadMoreEnd and page
     * becomes 3.
     */
    override fun queryInStorageOrders(data: HttpResult<List<InoutTicketResultDto>>) {
        if (dialog?.isShowing!!) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.code != HttpStatus.Success) {
            setIfNoData()
        } else {
            if (data.biz != null && data.biz?.size!! > 0) {
                if (page > 1) {
                    inStorageOrders.addAll(data.biz!!)
                    inStorageAdapter?.notifyDataSetChanged()

                    if (data.biz!!.size > 19) {
                        inStorageAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        inStorageAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                } else {
                    inStorageOrders.addAll(data.biz!!)
                    inStorageAdapter?.notifyDataSetChanged()

                    if (data.biz!!.size > 19) {
                        // The listener is installed only on a first page. It reads this.page when
                        // fired, by which time page has moved past the last loaded page.
                        inStorageAdapter?.loadMoreModule?.setOnLoadMoreListener {
                            val content = parts_search_edit.text.toString()
                            searchData(content.trim { it <= ' ' }, this.page)
                        }
                    } else {
                        inStorageAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }
                // Advanced after both branches, so the next load-more asks for the following page.
                page++
            } else {
                setIfNoData()
            }
        }
    }

    /**
     * On page 1, an empty or failed result swaps the list for the empty view. On a later page it
     * keeps the rows, ends load-more and sets page back to 1.
     */
    private fun setIfNoData() {
        if (page == 1) {
            queryEmpty.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            query_in_storage_recyclerView.visibility = View.GONE
        } else {
            page = 1
            inStorageAdapter?.loadMoreModule?.loadMoreEnd(inStorageAdapter?.loadMoreModule?.isLoadEndMoreGone!!)
        }
    }

    /**
     * Undoes the empty view before each new search or menu opening.
     */
    private fun setInitState() {
        queryEmpty.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
        query_in_storage_recyclerView.visibility = View.VISIBLE
    }

    /**
     * Errors get the same dialog and spinner cleanup as a response, then are handled like an empty
     * result.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog?.isShowing!!) {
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
        fun onClick_aroundBody0(activity: QueryInStorageActivity?, view: View?, point: JoinPoint?) {
            // Forwards to the instance onClick; a null activity makes the call do nothing.
            activity?.onClick(view)
        }
    }
}
