/*
 * Shows a paged stock list from the presenter and lets the user narrow it by search text, a stock
 * filter, a two-level part-type choice, a model panel and a filter dialog. Every query builds a
 * DTO from the current text plus requestInventory, requestType and requestModel, serializes it
 * with Gson into a JSON request body, and passes it to mPresenter. The results come back through
 * the view callbacks, which append to mData and advance the page counter index. Search text and
 * panel picks flow through publishSubject, which is debounced into searchByFilter. The three
 * panels are added to layout_content at child positions 2, 3 and 4, above the mask at position 1,
 * and onClick and the touch listeners find them by those positions.
 */
package com.renbera.sz.module_query.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.view.treelist.TreeListDao
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.adapter.PartsInventoryAdapter
import com.renbera.sz.module_query.adapter.PartsSearchTypeLeftAdapter
import com.renbera.sz.module_query.adapter.PartsSearchTypeRightAdapter
import com.renbera.sz.module_query.adapter.RepositoryAdapter
import com.renbera.sz.module_query.bean.CategoryTreeResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.PartTypeChildDto
import com.renbera.sz.module_query.bean.PartTypeDto
import com.renbera.sz.module_query.bean.PartTypeParentDto
import com.renbera.sz.module_query.bean.PartsInfoDto
import com.renbera.sz.module_query.bean.PartsInventoryDto
import com.renbera.sz.module_query.bean.StockListDto
import com.renbera.sz.module_query.bean.StockListResultDto
import com.renbera.sz.module_query.filter.FilterDao
import com.renbera.sz.module_query.filter.OptionDao
import com.renbera.sz.module_query.mvp.contract.RepositoryContract
import com.renbera.sz.module_query.mvp.presenter.RepositoryPresenter
import com.renbera.sz.module_query.view.FilterDialog
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_query_repository.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

/**
 * Implements the contract's view callbacks to update the screen, and acts as the shared click
 * listener for the three panel buttons.
 */
class QueryRepositoryActivity : BaseMvpActivity<RepositoryContract.View, RepositoryContract.Presenter>(), RepositoryContract.View, View.OnClickListener {

    /**
     * Holds the five filter groups built by queryFilter for FilterDialog, and stays null until a
     * non-empty filter response arrives.
     */
    var filters: MutableList<TreeListDao<FilterDao, OptionDao>>? = null
    /**
     * Backs RepositoryAdapter; it is created in start, and every reset to page 1 clears it in
     * place rather than replacing it, because the adapter is built over this list.
     */
    private var mData: MutableList<StockListResultDto>? = null
    private var adapter: RepositoryAdapter? = null
    /**
     * Page number of the next request. Resets set it to 1, and queryRepository adds one after each
     * successful response, even an empty one, so once page 1 arrives the load-more listener asks
     * for page 2.
     */
    private var index = 1
    /**
     * Subscription to the debounced search stream; it is disposed in onDestroy.
     */
    private var subscribe: Disposable? = null
    private var dialog: LoadingDialog? = null
    /**
     * Part-type id chosen in the type panel. It stays null until a child is picked, and Gson
     * leaves null fields out of the JSON by default.
     */
    private var requestType: Int? = null

    private var inventoryAdapter: PartsInventoryAdapter? = null
    private var typeLeftAdapter: PartsSearchTypeLeftAdapter? = null
    private var typeRightAdapter: PartsSearchTypeRightAdapter? = null
    /**
     * Two-level type tree built by getPartTypeListSuccess; onClick refuses to open the type panel
     * while it is empty.
     */
    private var partTypeList: ArrayList<PartTypeParentDto> = arrayListOf()

    private var currentClickPosition = -1
    private var currentTypeLeftClickPosition = -1
    /**
     * Left and right positions of the last child picked in the type panel, -1 before any pick; the
     * next pick uses them to clear the old marks.
     */
    private var currentTypeRightClickPosition = -1
    /**
     * Left row currently shown in the type panel. It starts at 0 to match the 全部分类 row, which is
     * built already selected.
     */
    private var currentTypeLeftPosition = 0

    private var requestInventory = 0 // 请求参数（0，全部；1. 有库存；2. 零库存）

    internal var requestModel: String? = null
    /**
     * Translucent overlay at child position 1 of layout_content, shown while any panel is open.
     */
    internal var maskView: View? = null
    /**
     * Carries search text: the text watcher and the panel item handlers push into it, and start
     * debounces it into searchByFilter.
     */
    internal var publishSubject: PublishSubject<String>? = null

    /**
     * Labels for the five filter groups; queryFilter uses position + 1 both as the group id and as
     * the type code it matches.
     */
    val group = mutableListOf("门店", "仓库", "仓位", "配件类别", "配件分类")

    /**
     * Requests page index with the trimmed search text and the current stock, type and model
     * filters; queryRepository appends the result.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        val partData = PartsInfoDto(queryContent.text.toString().trim(), index, 0, requestInventory, requestType, requestModel)
        val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partData))
        mPresenter?.queryRepository(request)
    }

    override fun createPresenter(): RepositoryContract.Presenter {
        return RepositoryPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_query_repository
    }

    override fun initView() {
        super.initView()
        queryTitle.text = "库存查询"
        //显示左侧筛选按钮
        queryMenu.visibility = View.VISIBLE
        queryReturn.setOnClickListener { onBackPressed() }
        // Created here, but only shown in start just before the first query; each response and
        // error callback dismisses it if it is showing.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        //显示左侧筛选点击事件
        queryMenu.setOnClickListener { showFilter() }

        // Inserted at position 1, right after the layout's first child, so the panels added later
        // at 2 to 4 stack above it.
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        layout_content.addView(maskView, 1)
        maskView?.visibility = View.GONE
        // The three panel buttons share onClick, which toggles the panel each one owns.
        parts_search_inventory_layout.setOnClickListener(this)
        parts_search_type_layout.setOnClickListener(this)
        parts_search_model_layout.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()

        queryRecycler.layoutManager = LinearLayoutManager(this)



        //设置底部上拉加载更多
        val loadMoreView = LoadMoreView(this)
        // SwipeRecyclerView drives this footer, and the loadMoreFinish calls in the response
        // handlers update its state.
        queryRecycler.addFooterView(loadMoreView)
        queryRecycler.setLoadMoreView(loadMoreView)
        queryRecycler.setLoadMoreListener(mLoadMoreListener)

    }

    override fun start() {
        val inventory = mutableListOf<PartsInventoryDto>(
                PartsInventoryDto("全部",0, false),
                PartsInventoryDto("有库存",1, false),
                PartsInventoryDto("零库存",2, false)
        )
        // The panels must be built in this order, because each addView asks for a fixed position
        // (2, then 3, then 4).
        initInventoryPopupWindow(inventory)
        initTypePopupWindow()
        // Requests the part types and the filter groups; the results arrive later through
        // getPartTypeListSuccess and queryFilter, and neither call adds views.
        initPartsType()
        initFilter()
        initModelPopupWindow()
        //数据
        mData = mutableListOf()
        // Without a connection the method returns here, after the panels are built but before the
        // adapter, the search box listeners and the cancel, filter and refresh handlers exist.
        // onMessageEvent checks adapter for that case.
        if (NetWorkUtil.isConnected()) {

            // The first page uses StockListDto with empty text rather than PartsInfoDto, so no
            // stock, type or model filter is sent.
            val stockListData = StockListDto("", index)
            val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(stockListData))
            dialog!!.show()
            mPresenter?.queryRepository(request)

            adapter = RepositoryAdapter(this, mData!!)
            queryRecycler.adapter = adapter
            // (false, true) marks the data as non-empty with more to come, which arms load-more.
            queryRecycler.loadMoreFinish(false, true)
        } else {
            showMsg("网络无法连接")
            return
        }
        // IME action id 6 starts an immediate search; returning false lets the editor's default
        // handling continue.
        queryContent.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 6) {
                searchByFilter(queryContent.text.toString())
            }
            false
        }
        publishSubject = PublishSubject.create()
        // Every edit emits the whole text, and only the debounced subscription below acts on it.
        queryContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                publishSubject?.onNext(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // debounce waits until 500 ms pass with no new text, so typing "abc" quickly gives one
        // search for "abc". Results are observed on the main thread because searchByFilter touches
        // views.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer {
            searchByFilter(it)
        })
        // Clears the box and the list, then reloads page 1 with no text while keeping the panel
        // filters.
        queryCancel.setOnClickListener {
            queryContent.setText("")
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val partsInfo = PartsInfoDto("", index, 0, requestInventory, requestType, requestModel)
            val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfo))
            mPresenter?.queryRepository(request)
        }
        queryFilter.setOnClickListener { showFilter() }
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)

        //点击刷新
        swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads page 1 with the trimmed text and current filters;
            // queryRepository stops the spinner.
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val partsInfo = PartsInfoDto(queryContent.text.toString().trim(), index, 0, requestInventory, requestType, requestModel)
            val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfo))
            mPresenter?.queryRepository(request)

        }
    }

    /**
     * Disposes the debounce stream first, so a search still waiting on its timer is not delivered
     * after the activity is gone.
     */
    override fun onDestroy() {
        if (subscribe?.isDisposed == false) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    /**
     * Handles each page. It hides the dialog and the refresh spinner, then branches on the
     * response code and on index to tell a first page from a load-more.
     */
    override fun queryRepository(data: HttpResult<List<StockListResultDto>>) {
        //请求数据后取消加载中对话框
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.code == HttpStatus.Success) {//查询到数据
            // A non-empty page is appended; for example, page 1 with 20 rows fills the list and
            // index becomes 2.
            if (data.biz != null && data.biz!!.isNotEmpty()) {
                //显示列表
                layout_content.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                queryRecycler.loadMoreFinish(false, true)
            } else {//没数据
                // On an empty page, an index above 1 marks the footer as finished, while page 1
                // shows queryEmpty in place of the list.
                if (index > 1) {//不是第一次请求了 说明已经有数据了
                    //出现上拉加载更多失败
                    queryRecycler.loadMoreFinish(true, false)
                } else {
                    //设置无数据提示
                    layout_content.visibility = View.GONE
                    queryEmpty.visibility = View.VISIBLE
                }
            }
            // Runs on both branches, so an empty page 2 moves index to 3.
            index++
        } else if (index > 1) {
            // A non-success code leaves index unchanged, so the next load-more asks for the same
            // page.
            queryRecycler.loadMoreFinish(true, false)
        } else {
            //出现下拉刷新失败
            //设置无数据提示
            layout_content.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the server message or a default text. A failed page beyond the first keeps the list
     * and ends the footer; a failed page 1 shows the empty view.
     */
    override fun queryRepositoryFailure(data: HttpResult<List<StockListResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (data.msg.isNullOrEmpty()) {
            showDefaultMsg("查询失败")
        } else {
            showMsg(data.msg!!)
        }
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (index > 1) {
            layout_content.visibility = View.VISIBLE
            queryEmpty.visibility = View.GONE
            queryRecycler.loadMoreFinish(true, false)
        } else {
            layout_content.visibility = View.GONE
            queryEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * 获取配件类型列表成功
     */
    override fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>) {
        // Turns the flat type list into the panel's tree. Each entry with parentId 0 becomes a
        // left row whose children are a leading 全部 entry carrying the parent's own id, then every
        // entry whose parentId equals that id. Entries nested deeper than one level get no row.
        if (data.biz != null) {
                partTypeList.clear()
            for (type in data.biz!!) {
                // A fresh parent is made per entry. For entries that are not top-level it keeps id
                // 0 and is dropped by the check below, which also drops a top-level entry whose id
                // is 0.
                var parent = PartTypeParentDto(0, "", null, false)
                if (type.parentId == 0) {
                    parent.id = type.id
                    parent.name = type.name
                    var childs = ArrayList<PartTypeChildDto>()
                    // Picking this 全部 child sends the parent's id as requestType.
                    childs.add(PartTypeChildDto(type.id, "全部", type.id, false))
                    for (child in data.biz!!) {
                        if (type.id == child.parentId) {
                            childs.add(PartTypeChildDto(child.id, child.name, type.id, false))
                        }
                    }
                    parent.childs = childs
                }
                if (parent.id != 0) {
                    partTypeList.add(parent)
                }
            }
            // Prepends a selected 全部分类 row (id 0) whose single child sends requestType 0. Example:
            // A(id 1, parent 0) and B(id 5, parent 1) give the rows [全部分类: 全部(0)] and [A: 全部(1),
            // B(5)], and the right list starts with row 0's children. With no top-level entries
            // nothing is prepended and the adapters keep their old data.
            if (partTypeList.size > 0) {
                var childs = arrayListOf<PartTypeChildDto>(
                        PartTypeChildDto(0, "全部", 0, false)
                )
                partTypeList.add(0, PartTypeParentDto(0, "全部分类", childs, true))
                typeLeftAdapter?.setNewData(partTypeList)
                typeRightAdapter?.setNewData(partTypeList[0].childs)
            }
        }
    }

    /**
     * 获取配件类型列表失败
     */
    override fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>) {
        // Toasts only when the response carries a message.
        data.msg?.let { this.showToast(it) }
    }

    /**
     * Unlike queryRepositoryFailure, always shows the empty view, whatever page was loading.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (dialog!!.isShowing) {
            dialog?.dismiss()
        }
        layout_content.visibility = View.GONE
        queryEmpty.visibility = View.VISIBLE
    }

    /**
     * 根据筛选条件调用接口
     */
    private fun searchByFilter(key: String) {
        // Resets to page 1 and queries with the key as given, without the trim the load-more
        // listener applies. An empty key sends "", which lists everything under the current panel
        // filters. Unhiding the list first keeps an earlier empty view from lingering over the new
        // results.
        layout_content.visibility = View.VISIBLE
        queryEmpty.visibility = View.GONE
        if (key.isNotEmpty()) {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val partsInfo = PartsInfoDto(key, index, 0, requestInventory, requestType, requestModel)
            val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfo))
            mPresenter?.queryRepository(request)
        } else {
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val partsInfo = PartsInfoDto("", index, 0, requestInventory, requestType, requestModel)
            val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfo))
            mPresenter?.queryRepository(request)
        }
    }


    override fun queryFilterFailure() {
        showMsg("获取配件筛选条件失败")
    }

    /**
     * Builds exactly five groups with ids 1 to 5, each holding the entries whose type equals its
     * id. An empty response leaves filters at its earlier value.
     */
    override fun queryFilter(data: List<CategoryTreeResultDto>) {
        if (data.size > 0) {
            filters = mutableListOf()
            for (index in 0..4) {
                val filter = TreeListDao<FilterDao, OptionDao>()
                val groupDao = FilterDao(index + 1, group[index], "", null)
                val subList = mutableListOf<OptionDao>()
                when (index + 1) {
                    1 -> {//门店
                        for (i in data) {
                            if (i.type == 1) {
                                // id and name are asserted non-null, so an entry lacking either
                                // one throws here.
                                subList.add(OptionDao(i.id!!, i.name!!, "", false))
                            }
                        }
                    }
                    2 -> {//仓库
                        for (i in data) {
                            if (i.type == 2) {
                                subList.add(OptionDao(i.id!!, i.name!!, "", false))
                            }
                        }
                    }
                    3 -> {//仓位
                        for (i in data) {
                            if (i.type == 3) {
                                subList.add(OptionDao(i.id!!, i.name!!, "", false))
                            }
                        }
                    }
                    4 -> {//配件类别
                        for (i in data) {
                            if (i.type == 4) {
                                subList.add(OptionDao(i.id!!, i.name!!, "", false))
                            }
                        }
                    }

                    5 -> {//配件分类
                        for (i in data) {
                            if (i.type == 5) {
                                subList.add(OptionDao(i.id!!, i.name!!, "", false))
                            }
                        }
                    }
                }
                // Every group starts with a preselected 不限 option with id 0.
                subList.add(0, OptionDao(0, "不限", "", true))
                filter.groupDao = groupDao
                filter.subList = subList
                filter.groupDao.multiCheck = true
                // A group expands only with at least four options, that is, three real entries
                // plus 不限; for example, two warehouses give size 3 and no expander.
                filter.enableExpand = filter.subList.size >= 4
                filters!!.add(filter)
            }
        }
    }


    /**
     * eventBus
     */
    override fun onMessageEvent(event: MessageEvent) {
        // On the matching message, reloads page 1 with an empty box, but only once start has
        // created the adapter.
        super.onMessageEvent(event)
        if (event.message == "NotifyRefreshQueryRepository" && adapter != null) {//刷新库存数据
            queryContent.setText("")
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            val partsInfo = PartsInfoDto("", index, 0, requestInventory, requestType, requestModel)
            val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfo))
            mPresenter?.queryRepository(request)
        }
    }

    /**
     * Each button owns one panel of layout_content: stock at 2, type at 3, model at 4. A click
     * hides the other two panels. If the button's own panel was open, it closes that panel and the
     * mask; otherwise it opens the panel with the mask, turns the arrow to filter_down and unhides
     * the list, so the panel appears even over an empty result.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parts_search_inventory_layout -> {
                if (layout_content.getChildAt(3).visibility == View.VISIBLE) {
                    layout_content.getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (layout_content.getChildAt(4).visibility == View.VISIBLE) {
                    layout_content.getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (layout_content.getChildAt(2).visibility == View.VISIBLE) {
                    layout_content.getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return
                }
                layout_content.getChildAt(2).visibility = View.VISIBLE
                parts_search_inventory_arrow.imageResource = R.drawable.filter_down
                maskView?.visibility = View.VISIBLE
                layout_content.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
            }
            R.id.parts_search_type_layout -> {
                // The type panel opens only after getPartTypeListSuccess has filled partTypeList.
                if (partTypeList.size == 0) {
                    showMsg("请添加配件")
                    return
                }
                if (layout_content.getChildAt(4).visibility == View.VISIBLE) {
                    layout_content.getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (layout_content.getChildAt(2).visibility == View.VISIBLE) {
                    layout_content.getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (layout_content.getChildAt(3).visibility == View.VISIBLE) {
                    layout_content.getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return
                }
                layout_content.getChildAt(3).visibility = View.VISIBLE
                parts_search_type_arrow.imageResource = R.drawable.filter_down
                maskView?.visibility = View.VISIBLE
                layout_content.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
            }
            R.id.parts_search_model_layout -> {
                if (layout_content.getChildAt(3).visibility == View.VISIBLE) {
                    layout_content.getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (layout_content.getChildAt(2).visibility == View.VISIBLE) {
                    layout_content.getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (layout_content.getChildAt(4).visibility == View.VISIBLE) {
                    layout_content.getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return
                }
                layout_content.getChildAt(4).visibility = View.VISIBLE
                parts_search_model_arrow.imageResource = R.drawable.filter_down
                maskView?.visibility = View.VISIBLE
                layout_content.visibility = View.VISIBLE
                queryEmpty.visibility = View.GONE
            }
        }
    }

    //初始化库存筛选选项悬浮层
    private fun initInventoryPopupWindow(partsInventoryList: MutableList<PartsInventoryDto>) {
        // Builds the stock panel from the three options passed by start and inserts it hidden at
        // position 2.
        val popupViewInventory = LayoutInflater.from(this).inflate(R.layout.item_parts_search_inventory, null)
        val inventoryRecycler = popupViewInventory.findViewById<RecyclerView>(R.id.inventoryRecycler)
        inventoryRecycler.layoutManager = LinearLayoutManager(this)

        inventoryAdapter = PartsInventoryAdapter(R.layout.item_parts_inventory, partsInventoryList)
        inventoryRecycler.adapter = inventoryAdapter
        //点击事件
        inventoryAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                // Single choice: the picked row sets requestInventory to its value (0, 1 or 2 from
                // start), the button label, colour and arrow, and every other row is unmarked.
                // Pushing the current text afterwards runs a debounced search with the new filter.
                val record = adapter.data[i] as PartsInventoryDto
                if (i == position) {
                    requestInventory = record.value
                    parts_search_inventory_content.text = record.name
                    parts_search_inventory_content.textColor = Color.parseColor("#1678FF")
                    parts_search_inventory_arrow.imageResource = R.drawable.filter_top
                    record.isSelect = true
                } else {
                    record.isSelect = false
                }
            }
            inventoryAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(queryContent.text.toString())
            layout_content.getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        // An ACTION_DOWN outside the recycler's width and height, measured from the popup's
        // top-left corner, closes the panel and consumes the touch. Other events fall through to
        // the activity's own onTouchEvent.
        popupViewInventory.setOnTouchListener { _, event ->
            val popX = event.x.toInt()
            val popY = event.y.toInt()
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (popX < 0 || popX >= inventoryRecycler.width || popY < 0 || popY >= inventoryRecycler.height) {
                    layout_content.getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return@setOnTouchListener true
                }
            }
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                layout_content.getChildAt(2).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            }
            return@setOnTouchListener super.onTouchEvent(event)
        }
        popupViewInventory.visibility = View.GONE
        layout_content.addView(popupViewInventory, 2)
    }

    /**
     * Sends an empty BaseRequest as JSON; the matching view callbacks are getPartTypeListSuccess
     * and getPartTypeListFail.
     */
    private fun initPartsType() {
        val partsData = BaseRequest()
        val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsData))
        mPresenter?.getPartTypeList(request)
    }

    /**
     * Same empty request for the filter groups, answered through queryFilter or
     * queryFilterFailure.
     */
    private fun initFilter() {
        val request = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(BaseRequest()))
        mPresenter?.queryFilter(request)
    }

    /**
     * Opens the filter panel with the groups queryFilter built; before they arrive there is none.
     */
    private fun showFilter() {
        filters?.let { FilterDialog(this, it) }
    }

    //初始化配件分类选项悬浮层
    private fun initTypePopupWindow() {
        // Builds the two-list type panel, hidden at position 3. The left list holds the parent
        // rows, and the right list shows the children of the row last clicked on the left.
        val popupViewType = LayoutInflater.from(this).inflate(R.layout.item_parts_search_type, null)
        val typeLeftView = popupViewType.findViewById<LinearLayout>(R.id.parts_search_type_layout)
        val typeLeftRecycler = popupViewType.findViewById<RecyclerView>(R.id.parts_search_left_recyclerView)
        val typeRightRecycler = popupViewType.findViewById<RecyclerView>(R.id.parts_search_right_recyclerView)
        typeLeftRecycler.layoutManager = LinearLayoutManager(this)
        typeLeftAdapter = PartsSearchTypeLeftAdapter(R.layout.item_parts_search_type_left, arrayListOf())
        typeLeftRecycler.adapter = typeLeftAdapter
        //点击事件
        typeLeftAdapter?.setOnItemClickListener { _, _, position ->
            var record = typeLeftAdapter?.data?.get(currentTypeLeftPosition)
            // Flips the row at currentTypeLeftPosition and then the clicked row. Going from 0 to 2
            // turns row 0 off and row 2 on, while clicking the current row flips it twice and
            // leaves it on. The right list then shows the clicked row's children.
            record?.isSelect = !record?.isSelect!!
            typeLeftAdapter?.notifyItemChanged(currentTypeLeftPosition)
            record = typeLeftAdapter?.data?.get(position)
            record?.isSelect = !record?.isSelect!!
            typeLeftAdapter?.notifyItemChanged(position)
            typeRightAdapter?.setNewData(record?.childs)
            currentTypeLeftPosition = position
        }
        typeRightRecycler.layoutManager = LinearLayoutManager(this)
        typeRightAdapter = PartsSearchTypeRightAdapter(R.layout.item_parts_search_type_right, arrayListOf())
        typeRightRecycler.adapter = typeRightAdapter
        //点击事件
        typeRightAdapter?.setOnItemClickListener { _, _, position ->
            var left = ""
            // Clears the previous pick through the remembered positions. The old child is looked
            // up among the old left row's children.
            if (currentTypeLeftClickPosition >= 0) {
                var record = typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)
                record?.isSelect = false
                if (currentTypeRightClickPosition >= 0) {
                    var childRecord = record?.childs?.get(currentTypeRightClickPosition)
                    childRecord?.isSelect = false
                }
            }

            // Marks the clicked child and the left row whose id equals its parentId, records both
            // positions, and sets requestType to the child's id.
            val right = typeRightAdapter?.data?.get(position)
            right?.isSelect = true
            for (i in typeLeftAdapter?.data?.indices!!) {
                val recordLeft = typeLeftAdapter?.data!![i]
                if (right != null && recordLeft.id == right.parentId) {
                    typeLeftAdapter?.data!![i].isSelect = true
                    currentTypeLeftClickPosition = i
                    left = typeLeftAdapter?.data!![i].name
                    break
                }
            }
            requestType = right?.id
            // A 全部 child shows its parent's name: 全部 under A gives the label A and requestType 1,
            // while B gives the label B and requestType 5.
            parts_search_type_content.text = if (right?.name == "全部") left else right?.name
            parts_search_type_content.textColor = Color.parseColor("#1678FF")
            parts_search_type_arrow.imageResource = R.drawable.filter_top
            currentTypeRightClickPosition = position
            typeLeftAdapter?.notifyDataSetChanged()
            typeRightAdapter?.notifyDataSetChanged()
            // Starts a debounced search with the new type and closes the panel.
            publishSubject?.onNext(queryContent.text.toString())
            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        // Uses the same outside-tap rule as the stock panel, measured against the type layout
        // found inside this popup.
        popupViewType.setOnTouchListener { _, event ->
            val popX = event.x.toInt()
            val popY = event.y.toInt()
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (popX < 0 || popX >= typeLeftView.width || popY < 0 || popY >= typeLeftView.height) {
                    layout_content.getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return@setOnTouchListener true
                }
            }
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                layout_content.getChildAt(3).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            }
            return@setOnTouchListener super.onTouchEvent(event)
        }
        popupViewType.visibility = View.GONE
        layout_content.addView(popupViewType, 3)
    }

    //初始化型号选项悬浮层
    private fun initModelPopupWindow() {
        // Builds the model panel hidden at position 4. Its cancel and submit buttons get listener
        // objects that receive this activity, and the submit listener also gets a Ref holding the
        // name box.
        val popupViewModel = LayoutInflater.from(this).inflate(R.layout.item_parts_search_model, null)
        val modelLayout = popupViewModel.findViewById<ConstraintLayout>(R.id.parts_model_layout)
        val modelName = popupViewModel.findViewById<EditText>(R.id.parts_model_name)
        val modelCancel = popupViewModel.findViewById<TextView>(R.id.parts_model_cancel)
        val modelSubmit = popupViewModel.findViewById<TextView>(R.id.parts_model_submit)

        modelCancel.setOnClickListener(HideModelPopupListener(this))
        // requestModel stays null until the first submit. After that, an empty box sends "" rather
        // than null.
        val modelRef = Ref.ObjectRef<EditText>()
        modelRef.element = modelName
        modelSubmit.setOnClickListener(ModelSelectListener(this, modelRef))

        // Same outside-tap rule, measured against the popup's inner constraint layout.
        popupViewModel.setOnTouchListener { _, event ->
            val popX = event.x.toInt()
            val popY = event.y.toInt()
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (popX < 0 || popX >= modelLayout.width || popY < 0 || popY >= modelLayout.height) {
                    layout_content.getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return@setOnTouchListener true
                }
            }
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                layout_content.getChildAt(4).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            }
            return@setOnTouchListener super.onTouchEvent(event)
        }
        popupViewModel.visibility = View.GONE
        layout_content.addView(popupViewModel, 4)
    }


}
