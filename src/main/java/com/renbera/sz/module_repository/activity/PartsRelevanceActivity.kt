/*
 * Shows a searchable, filterable list of parts and returns the part the user picks to the calling
 * screen as a result. Three overlay panels (stock, category and model filters) are stacked into
 * the layout_content FrameLayout at child slots 2, 3 and 4, above a dimming mask at slot 1. Every
 * toggle and dismiss finds a panel by that slot number, so the order in which the views are added
 * must not change. Text edits and filter choices go into a PublishSubject, which debounces them
 * before searchData asks the presenter for page 1. Presenter callbacks then fill the adapter, and
 * reaching the end of the list requests further pages. A part created on the new-part screen is
 * converted to stock rows and returned instead.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.http.HttpStatus
import org.aspectj.lang.JoinPoint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.PartsInventoryAdapter
import com.renbera.sz.module_repository.adapter.PartsRelevanceAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchTypeLeftAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchTypeRightAdapter
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.FlowControlRequestDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeChildDto
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.bean.PartTypeParentDto
import com.renbera.sz.module_repository.bean.PartsInfoDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.mvp.contract.PartsSearchContact
import com.renbera.sz.module_repository.mvp.presenter.PartsSearchPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class PartsRelevanceActivity : BaseMvpActivity<PartsSearchContact.View, PartsSearchContact.Presenter>(), PartsSearchContact.View, View.OnClickListener {

    companion object {
        /**
         * Request code used to open the new-part screen; onActivityResult converts results only
         * when they carry this code. The private setter lets other classes read the value but not
         * change it.
         */
        var PROCUREMENTADD = 101
            private set

        /**
         * The click body the AspectJ closure runs: the screen's own onClick.
         */
        @JvmStatic
        fun onClick_aroundBody0(activity: PartsRelevanceActivity, view: View, point: JoinPoint) {
            activity.onClick(view)
        }
    }

    /**
     * Created in initView and shown by getFlowControl. Either flow-control callback dismisses it.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Set to true when a next-page request is sent, and reset by searchData. While it is true,
     * showError and showDefaultMsg mark the load-more footer as failed instead of showing a
     * message.
     */
    private var isLoadMore = false
    private var partsAdapter: PartsRelevanceAdapter? = null
    private var inventoryAdapter: PartsInventoryAdapter? = null
    private var typeLeftAdapter: PartsSearchTypeLeftAdapter? = null
    private var typeRightAdapter: PartsSearchTypeRightAdapter? = null

    /**
     * Left-panel row whose highlight is toggled off before a newly tapped row is toggled on. It
     * starts at 0, which matches the preselected all-categories entry at index 0.
     */
    private var currentTypeLeftPosition = 0
    private var currentClickPosition: Int = -1
    /**
     * Positions of the last chosen parent and child in the category panel, with -1 meaning nothing
     * chosen yet. The right-list click handler uses them to clear the previous selection.
     */
    private var currentTypeLeftClickPosition: Int = -1
    private var currentTypeRightClickPosition: Int = -1

    /**
     * Last page loaded into the list. searchData resets it to 1, and only a non-empty next-page
     * response increments it, so each next request asks for page + 1.
     */
    private var page = 1
    /**
     * Read from the intent and forwarded to the new-part screen. In flatData it limits the
     * selection to a single entry.
     */
    private var isOnly = false

    /**
     * Sent with every parts query. orderNo only prefills the search box.
     */
    private var orderId = 0
    private var orderNo: String = ""

    private var ids: ArrayList<Int>? = null

    /**
     * The debounced search subscription created in initSearch and disposed in onDestroy.
     */
    private var subscribe: Disposable? = null

    // 创建PublishSubject对象
    var publishSubject: PublishSubject<String>? = null

    /**
     * Full-size semi-transparent overlay at slot 1 of layout_content. It is shown whenever a
     * filter panel opens and hidden whenever one closes.
     */
    var maskView: View? = null
    // 创建展示的数据集
    var windowList = ArrayList<PartsDto>()

    /**
     * Category tree built by getPartTypeListSuccess. Index 0 is a synthetic all-categories parent,
     * followed by one entry per root category holding its children. The left adapter receives this
     * same list.
     */
    private var partTypeList = ArrayList<PartTypeParentDto>()

    // 是否有库存
    private var requestInventory: Int = 0

    // 配件分类id
    private var requestType: Int? = null

    // 型号
    var requestModel: String? = null

    override fun createPresenter(): PartsSearchContact.Presenter {
        return PartsSearchPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_parts_relevance
    }

    /**
     * Builds the three stock options, whose values 0, 1 and 2 become requestInventory. It then
     * creates the panels in slot order 2, 3, 4, requests the category tree, and finally requests
     * flow control; that callback emits the first search.
     */
    override fun start() {
        val listInventory = mutableListOf<QueryRadioDto>()
        listInventory.add(QueryRadioDto("全部", 0, false))
        listInventory.add(QueryRadioDto("有库存", 1, false))
        listInventory.add(QueryRadioDto("零库存", 2, false))
        initInventoryPopupWindow(listInventory)
        initTypePopupWindow()
        initPartsType()
        initModelPopupWindow()
        getFlowControl()
    }

    /**
     * Shows the loader and posts a JSON body holding the single-element list [1]. The reply
     * arrives in getFlowControlSuccess or getFlowControlFail, which dismiss the loader and start
     * searching.
     */
    private fun getFlowControl() {
        dialog?.show()
        val flowControl = FlowControlRequestDto(mutableListOf(1))
        val requestBodyJson = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(flowControl))
        mPresenter?.getFlowControl(requestBodyJson)
    }

    /**
     * Posts a default BaseRequest as JSON. The reply is handled by getPartTypeListSuccess or
     * getPartTypeListFail.
     */
    private fun initPartsType() {
        val request = BaseRequest()
        val requestBodyJson = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getPartTypeList(requestBodyJson)
    }

    /**
     * Starts a fresh query. It hides the list until results arrive, resets paging to page 1 and
     * clears the load-more flag so that errors show as messages again. It then sends the text with
     * the current stock, category and model filters. The debounced subscription is its only
     * caller.
     */
    private fun searchData(name: String) {
        val recycler = findViewById<RecyclerView>(R.id.parts_search_recyclerView)
        recycler.visibility = View.INVISIBLE
        page = 1
        isLoadMore = false
        val partsInfoDto = PartsInfoDto(name, 1, orderId, requestInventory, requestType, requestModel)
        val requestBodyJson = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfoDto))
        mPresenter?.getPartsList(requestBodyJson)
    }

    override fun initView() {
        super.initView()
        isOnly = intent.getBooleanExtra("isOnly", false)
        orderId = intent.getIntExtra("orderId", 0)
        orderNo = intent.getStringExtra("orderNo")
        // A non-empty order number becomes the initial search text, with the cursor placed after
        // it. The first search reads the box, so this text becomes the first query.
        if (orderNo.isNotEmpty()) {
            findViewById<EditText>(R.id.parts_search_edit).setText(orderNo)
            findViewById<EditText>(R.id.parts_search_edit).setSelection(orderNo.length)
        }
        findViewById<TextView>(R.id.repoTitle).text = "选择配件"
        findViewById<TextView>(R.id.repoMenu).visibility = View.GONE
        // Returns the collected windowList under the parts_model key and closes the screen.
        findViewById<TextView>(R.id.repoMenu).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("parts_model", windowList))
            finish()
        }
        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener {
            finish()
        }
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)

        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        // The index-based addView requires layout_content to already hold at least one child. Slot
        // 1 keeps the mask below the panels, which take slots 2 to 4.
        findViewById<FrameLayout>(R.id.layout_content).addView(maskView, 1)
        maskView?.visibility = View.GONE

        findViewById<ConstraintLayout>(R.id.parts_search_inventory_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.parts_search_type_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.parts_search_model_layout).setOnClickListener(this)

        // Focusing the search box closes every panel in slots 2 to 4 and the mask, so typing is
        // never covered by an open filter.
        findViewById<EditText>(R.id.parts_search_edit).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (2..4).forEach {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(it).visibility = View.GONE
                }
                maskView?.visibility = View.GONE
            }
        }
    }

    override fun initData() {
        partsAdapter = PartsRelevanceAdapter(R.layout.item_parts_relevance, ArrayList())
        findViewById<RecyclerView>(R.id.parts_search_recyclerView).adapter = partsAdapter

        // Tapping a row ends the screen at once and returns only that part's id under StockPartId.
        partsAdapter?.setOnItemClickListener { adapter, _, position ->
            val parts = adapter.getItem(position) as PartsDto
            val intent = Intent()
            intent.putExtra("StockPartId", parts.id)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        initSearch()
    }

    private fun initSearch() {

        // Until this line runs, every publishSubject?.onNext call elsewhere does nothing, because
        // the subject is still null.
        publishSubject = PublishSubject.create()
        findViewById<EditText>(R.id.parts_search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Emits the whole current text on every edit; the debounce below collapses bursts
                // of edits into one query.
                publishSubject?.onNext(s.toString())
            }
        })

        // debounce forwards a value only after 500 ms with no newer one. For example, quickly
        // typing "abc" sends a single query for "abc". observeOn moves delivery to the main
        // thread, which searchData needs because it touches views.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    searchData(it)
                }
    }

    /**
     * Each filter header first hides the other two panels, then hides its own panel if it is
     * visible, or otherwise shows it with the mask and a down arrow. As a result, at most one
     * panel is open after any header click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parts_new -> {
                // Opens the new-part screen for a result under PROCUREMENTADD, passing orderId 0
                // and this screen's isOnly flag.
                ARouter.getInstance().build("/Order/PartsNew")
                        .withInt("orderId", 0)
                        .withBoolean("isOnly", isOnly)
                        .navigation(this, PROCUREMENTADD)
            }
            R.id.parts_search_inventory_layout -> {
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_type_layout -> {
                // If no categories are loaded, the panel would be empty, so a message is shown and
                // the panel stays closed.
                if (partTypeList.size == 0) return showMsg("请添加配件")
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_model_layout -> {
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if (findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
        }
    }

    // 过滤选中的数据
    private fun flatData(selectData: PartsDto) {
        // 说明为单选，需要将之前选择的数据已有选中颜色清除掉
        if (isOnly) windowList.clear()
        // In single mode the list was just cleared, so a selected item becomes its only entry and
        // a deselected one leaves it empty. In multi mode, contains prevents duplicates, and only
        // items already present are removed.
        if (selectData.isSelect) {
            if (!windowList.contains(selectData)) {
                windowList.add(selectData)
            }
        } else {
            if (windowList.contains(selectData)) {
                windowList.remove(selectData)
            }
        }
    }

    /**
     * Disposing the subscription stops pending debounced values from reaching searchData after the
     * views are destroyed.
     */
    override fun onDestroy() {
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    // 查询配件数据成功
    override fun getPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        // An empty first page leaves the list hidden, since searchData already hid it, and
        // attaches no paging. A non-empty page replaces all rows.
        if (data.code == HttpStatus.Success) {
            // 如果数据为空，隐藏列表
            if (data.biz == null || data.biz.isEmpty()) {
                findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
                return
            }
            partsAdapter?.setNewData(data.biz.toMutableList())
            // 设置分页加载
            setLoadMore(data.biz)
            findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.VISIBLE
        }
    }

    /**
     * Only a first page of 10 or more rows attaches the load-more listener. For example, 7 rows
     * means no next page is ever requested for that search.
     */
    private fun setLoadMore(data: List<PartsDto>) {
        if (data.size >= 10) {
            partsAdapter?.loadMoreModule?.setOnLoadMoreListener {
                loadMoreData()
            }
        }
    }

    // 加载失败
    override fun showError(errorMsg: String) {
        // During a next-page request, a failure is shown on the list footer rather than through
        // the base class error display.
        if (isLoadMore) partsAdapter?.loadMoreModule?.loadMoreFail()
        else {
            super.showError(errorMsg)
        }
    }

    // 加载失败
    override fun showDefaultMsg(msg: String) {
        // Outside paging, the message goes to the base showError, the same as in showError above.
        if (isLoadMore) partsAdapter?.loadMoreModule?.loadMoreFail()
        else {
            super.showError(msg)
        }
    }

    // 加载数据
    private fun loadMoreData() {
        // Sets the flag before sending so that a failure is routed to the footer. It reads the box
        // text directly, and page itself advances only in getMorePartsListSuccess. For example,
        // with page 1 loaded it requests page 2.
        isLoadMore = true
        val nextPage = page + 1
        val content = findViewById<EditText>(R.id.parts_search_edit).text.toString()
        val partsInfoDto = PartsInfoDto(content, nextPage, orderId, requestInventory, requestType, requestModel)
        val requestBodyJson = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsInfoDto))
        mPresenter?.getMorePartsList(requestBodyJson)
    }

    // 配件数据获取失败
    override fun getPartsListFail() {
        // Hides the list when a first-page query fails.
        findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
    }

    // 获取配件数据
    override fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>) {
        // An empty batch ends paging. Otherwise page advances and the rows are appended; a batch
        // of 10 or more keeps paging open, and a smaller one ends it. Trace: page 1 had 10 rows,
        // page 2 returns 10 (page becomes 2, still open), page 3 returns 4 (page becomes 3,
        // ended).
        if (data.code == HttpStatus.Success) {
            // 如果数据为空，说明没有更多数据
            if (data.biz == null || data.biz.isEmpty()) {
                partsAdapter?.loadMoreModule?.loadMoreEnd()
                return
            }
            page++
            partsAdapter?.addData(data.biz)
            if (data.biz.size >= 10) partsAdapter?.loadMoreModule?.loadMoreComplete()
            else partsAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Marks the footer as failed; page stays unchanged, so the same next page is requested again.
     */
    override fun getMorePartsListFail() {
        partsAdapter?.loadMoreModule?.loadMoreFail()
    }

    // 获取配件分类
    override fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>) {
        // Builds a two-level tree from the flat list. Each item with parentId 0 becomes a parent
        // whose first child is an entry with the parent's own id, followed by every item whose
        // parentId equals that id. Deeper levels are not attached. Example: items {id 1 root A, id
        // 2 child of 1} give [all-categories, A], with A's children [id 1, id 2]. A null biz
        // leaves the previous tree untouched.
        if (data.biz != null) {
            partTypeList.clear()
            data.biz.forEach {
                // Placeholder with id 0. It is added only when a root item has filled in a
                // non-zero id, so non-root items produce no parent.
                val parent = PartTypeParentDto(0, "", null, false)
                // 匹配所有的根分类
                if (it.parentId == 0) {
                    parent.id = it.id
                    parent.name = it.name
                    val children: MutableList<PartTypeChildDto> = mutableListOf()
                    children.add(PartTypeChildDto(it.id, "全部", it.id, false))
                    // 匹配根分类下的子分类
                    data.biz.forEach { parentSec ->
                        if (it.id == parentSec.parentId) {
                            children.add(PartTypeChildDto(parentSec.id, parentSec.name, it.id, false))
                        }
                    }
                    parent.childs = children
                }
                if (parent.id != 0) {
                    partTypeList.add(parent)
                }
            }
            // 添加全部
            if (partTypeList.size > 0) {
                // The synthetic first parent starts selected and has one child with id 0, so
                // choosing it sets requestType to 0. It is added only when at least one root
                // exists.
                val children = mutableListOf<PartTypeChildDto>()
                children.add(PartTypeChildDto(0, "全部", 0, false))
                partTypeList.add(0, PartTypeParentDto(0, "全部分类", children, true))
                typeLeftAdapter?.setNewData(partTypeList)
                typeRightAdapter?.setNewData(partTypeList[0].childs)
            }

        }
    }

    override fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>) {
        // Shows the server message as a toast, if there is one; the category panel keeps its
        // previous contents.
        data.msg?.let { this.showToast(it) }
    }

    // 获取流量控制
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        // Dismisses the loader and emits the current box text as the first search, whether or not
        // an entry with key "139" is present. When biz is null, no search is emitted.
        dialog?.dismiss()
        var isSearch = false
        if (data.biz != null) {
            for (item in data.biz) {
                if (item.key == "139") {
                    isSearch = true
                    publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
                    break
                }
            }
            if (isSearch) return
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
        }
    }

    override fun getFlowControlFail() {
        // A flow-control failure still starts the first search with the current box text.
        dialog?.dismiss()
        // 添加查询
        publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
    }

    // 获取新配件返回的值
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Converts each part returned by the new-part screen into a StockPart. A missing spec or
        // brand becomes "/". The last field is selectNumber × purchasing rounded to 2 places with
        // mode 4 (ROUND_HALF_UP); for example, 3 × 2.345 = 7.035 becomes 7.04. The list is
        // returned under procurementAdd and this screen finishes as well.
        if (requestCode == PROCUREMENTADD && resultCode == Activity.RESULT_OK) {
            // 获取新配件数据
            val pd = data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>
            val list = ArrayList<StockPart>()
            pd.forEach { dto ->
                var stock = StockPart(
                        0,
                        0,
                        dto.id,
                        dto.stockPartsName,
                        dto.stockNo,
                        dto.categoryName,
                        dto.spec ?: "/",
                        dto.unit,
                        "",
                        "",
                        null,
                        dto.balanceNumber,
                        dto.purchasing,
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                        BigDecimal.ZERO,
                        dto.selectNumber,
                        dto.brand ?: "/",
                        dto.selectNumber.multiply(dto.purchasing).setScale(2, 4)
                )
                list.add(stock)
            }
            // The extra is added to this activity's own launching intent, which is then passed
            // back as the result.
            intent.putExtra("procurementAdd", list as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inflates the stock panel around a list of the given options and adds it, hidden, at slot 2.
     */
    private fun initInventoryPopupWindow(data: MutableList<QueryRadioDto>) {
        val decorView = LayoutInflater.from(this).inflate(R.layout.item_parts_search_inventory, null)
        val recycler = decorView.findViewById<RecyclerView>(R.id.inventoryRecycler)
        recycler.layoutManager = LinearLayoutManager(this)

        inventoryAdapter = PartsInventoryAdapter(R.layout.item_parts_inventory, data)
        recycler.adapter = inventoryAdapter

        // Gives radio behaviour. The tapped option becomes selected and all others are cleared;
        // its value becomes requestInventory and the header shows its name in blue. A search is
        // then emitted and the panel closes.
        inventoryAdapter?.setOnItemClickListener { adapter, _, position ->
            adapter.data.indices.forEach {
                if (it == position) {
                    val inventory = adapter.data[it] as QueryRadioDto
                    inventory.isSelect = true
                    requestInventory = inventory.value
                    findViewById<TextView>(R.id.parts_search_inventory_content).text = inventory.name
                    findViewById<TextView>(R.id.parts_search_inventory_content).setTextColor(Color.parseColor("#1678FF"))
                    findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_top)
                }
                else (adapter.data[it] as QueryRadioDto).isSelect = false
            }
            inventoryAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        // 点击内容区域以外时关闭弹窗
        decorView.setOnTouchListener { _, event ->
            val x: Int = event.x.toInt()
            val y: Int = event.y.toInt()
            // Touch coordinates are relative to the panel root and are compared with the list's
            // size. A press outside those bounds, or ACTION_OUTSIDE, closes the panel and consumes
            // the event; any other event goes to the activity's onTouchEvent.
            if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= recycler.width ||
                            y < 0 || y >= recycler.height)) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener super.onTouchEvent(event)
            }
        }
        decorView.visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_content).addView(decorView, 2)
    }

    /**
     * Builds the two-column category panel at slot 3. The left list shows parents, and the right
     * list shows the children of the highlighted parent.
     */
    private fun initTypePopupWindow() {
        val decorView = LayoutInflater.from(this).inflate(R.layout.item_parts_search_type, null)
        val decorLayout = decorView.findViewById<LinearLayout>(R.id.parts_search_type_layout)
        val recyclerTypeLeft = decorView.findViewById<RecyclerView>(R.id.parts_search_left_recyclerView)
        val recyclerTypeRight = decorView.findViewById<RecyclerView>(R.id.parts_search_right_recyclerView)

        // 配置左侧recycler数据
        recyclerTypeLeft.layoutManager = LinearLayoutManager(this)
        typeLeftAdapter = PartsSearchTypeLeftAdapter(R.layout.item_parts_search_type_left, mutableListOf())
        recyclerTypeLeft.adapter = typeLeftAdapter
        // Flips the previously highlighted row, then flips the tapped row, and shows the tapped
        // parent's children. Tapping the same row twice flips it off and then on again, so it
        // stays highlighted.
        typeLeftAdapter?.setOnItemClickListener { _, _, position ->
            typeLeftAdapter?.data?.get(currentTypeLeftPosition)?.let { it.isSelect = !it.isSelect }
            typeLeftAdapter?.notifyItemChanged(currentTypeLeftPosition)
            val item = typeLeftAdapter?.data?.get(position)
            item?.isSelect = !item!!.isSelect
            typeLeftAdapter?.notifyItemChanged(position)

            typeRightAdapter?.setNewData(item!!.childs)
            currentTypeLeftPosition = position
        }

        // 配置右侧recycler数据
        recyclerTypeRight.layoutManager = LinearLayoutManager(this)
        typeRightAdapter = PartsSearchTypeRightAdapter(R.layout.item_parts_search_type_right, mutableListOf())
        recyclerTypeRight.adapter = typeRightAdapter
        // Clears the previous parent and child flags and marks the tapped child. It then finds the
        // child's parent by parentId to highlight it and read its name, and stores the child id as
        // requestType. The header shows the child's name, or the parent's name for the 全部 entry.
        // Example: choosing 全部 under root A (id 1) sets requestType to 1 and shows "A".
        typeRightAdapter?.setOnItemClickListener { _, view, position ->
            // 清除上一次的选中状态
            if (currentTypeLeftClickPosition >= 0) {
                typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)?.isSelect = false
                if (currentTypeRightClickPosition >= 0) {
                    // The stored right position indexes the child list of the previously chosen
                    // parent, not the list that is currently shown.
                    typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)?.childs?.get(currentTypeRightClickPosition)?.isSelect = false
                }
            }
            typeRightAdapter?.data?.get(position)?.isSelect = true
            var parentName = ""
            for (it in typeLeftAdapter?.data?.indices!!) {
                if ((typeLeftAdapter?.data)!![it].id == typeRightAdapter?.getItem(position)?.parentId) {
                    (typeLeftAdapter?.data)!![it].isSelect = true
                    currentTypeLeftClickPosition = it
                    parentName = (typeLeftAdapter?.data)!![it].name
                    break
                }
            }
            requestType = typeRightAdapter?.getItem(position)?.id
            findViewById<TextView>(R.id.parts_search_type_content).text = if (typeRightAdapter?.getItem(position)?.name == "全部") parentName else typeRightAdapter?.getItem(position)?.name
            findViewById<TextView>(R.id.parts_search_type_content).setTextColor(Color.parseColor("#1678FF"))
            findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_top)
            currentTypeRightClickPosition = position

            typeLeftAdapter?.notifyDataSetChanged()
            typeRightAdapter?.notifyDataSetChanged()

            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        // 点击内容区域以外时关闭弹窗
        decorView.setOnTouchListener { _, event ->
            val x: Int = event.x.toInt()
            val y: Int = event.y.toInt()
            if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= decorLayout.width ||
                            y < 0 || y >= decorLayout.height)) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener super.onTouchEvent(event)
            }
        }
        decorView.visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_content).addView(decorView, 3)
    }

    /**
     * Builds the model panel at slot 4, with a text field, a cancel button and a submit button.
     */
    private fun initModelPopupWindow() {
        val decorView = LayoutInflater.from(this).inflate(R.layout.item_parts_search_model, null)
        val decorLayout = decorView.findViewById<ConstraintLayout>(R.id.parts_model_layout)
        val decorModel = decorView.findViewById<EditText>(R.id.parts_model_name)
        val decorCancel = decorView.findViewById<TextView>(R.id.parts_model_cancel)
        val decorSubmit = decorView.findViewById<TextView>(R.id.parts_model_submit)

        // Closes the panel without changing requestModel or the header.
        decorCancel.setOnClickListener {
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        decorSubmit.setOnClickListener {
            // Blank input clears the model filter to null and restores the grey header text and
            // filter icon. Otherwise the text becomes requestModel and is shown in blue. In both
            // cases a search is emitted and the panel closes.
            if (TextUtils.isEmpty(decorModel.text.toString())) {
                requestModel = null
                findViewById<TextView>(R.id.parts_search_model_content).text = "型号筛选"
                findViewById<TextView>(R.id.parts_search_model_content).setTextColor(Color.parseColor("#888888"))
                findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_filter)
            } else {
                requestModel = decorModel.text.toString()
                findViewById<TextView>(R.id.parts_search_model_content).text = decorModel.text.toString()
                findViewById<TextView>(R.id.parts_search_model_content).setTextColor(Color.parseColor("#1678FF"))
                findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_top)
            }
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        // 点击内容区域以外时关闭弹窗
        decorView.setOnTouchListener { _, event ->
            val x: Int = event.x.toInt()
            val y: Int = event.y.toInt()
            // Uses the same close-on-outside rule as the other panels, measured against the inner
            // ConstraintLayout's size.
            if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= decorLayout.width ||
                            y < 0 || y >= decorLayout.height)) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                maskView?.visibility = View.GONE
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener super.onTouchEvent(event)
            }
        }
        decorView.visibility = View.GONE
        // Added hidden as the last panel; onClick and the focus listener refer to it as child 4.
        findViewById<FrameLayout>(R.id.layout_content).addView(decorView, 4)
    }
}
