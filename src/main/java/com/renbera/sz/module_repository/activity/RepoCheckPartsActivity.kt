/*
 * Lets the user search a warehouse's stock of parts, filter it by stock level, part type and
 * storage location, tick parts, and hand the ticked ones back to the calling screen as the
 * "partsList" result. Every search goes through one debounced stream: typing, each filter choice
 * and the flow-control callbacks push the search box text, and after 500 ms without a new value
 * searchData resets the selection state and asks the presenter for page 1, while load-more asks
 * for the following pages. Each loaded page is written to a local table through SQLFunction, and
 * tick changes go both there and into windowList, which is what gets returned. The three filter
 * panels and a dimming mask are views stacked into layout_content and looked up by child index, so
 * the mask must stay at index 1 and the panels at 2, 3 and 4.
 */
package com.renbera.sz.module_repository.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.db.SQLFunction
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.PartsInventoryAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchTypeLeftAdapter
import com.renbera.sz.module_repository.adapter.PartsSearchTypeRightAdapter
import com.renbera.sz.module_repository.adapter.QuerySelectionAdapter
import com.renbera.sz.module_repository.adapter.RepoCheckPartsAdapter
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.FlowControlRequestDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeChildDto
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.bean.PartTypeParentDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.bean.StockListDto
import com.renbera.sz.module_repository.bean.WarehouseLocationDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.RepoCheckPartsContact
import com.renbera.sz.module_repository.mvp.presenter.RepoCheckPartsPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Presenter results arrive through the RepoCheckPartsContact.View overrides (the Success and Fail
 * methods), and clicks on the three filter headers and the select-all row arrive through onClick.
 */
class RepoCheckPartsActivity: BaseMvpActivity<RepoCheckPartsContact.View,RepoCheckPartsContact.Presenter>(), RepoCheckPartsContact.View,View.OnClickListener{

    // 搜索框改变监听器
    private var publishSubject: PublishSubject<String>? = null
    //事件
    private var subscribe: Disposable? = null
    /**
     * Holds the rows of every page loaded for the current search. Select-all and the check_all
     * comparison work on these rows, not on the server total.
     */
    private var partsAdapter: RepoCheckPartsAdapter? = null
    /**
     * The last page number that loaded. searchData resets it to 1, and it is raised only in
     * getMorePartsListSuccess.
     */
    private var page: Int = 1
    /**
     * The server's totalCount, shown in the label. It can be larger than the number of rows loaded
     * so far.
     */
    private var allCount: Int = 0
    /**
     * The number of ticked rows among those loaded, kept by hand. A row toggle adds or subtracts
     * 1, select-all recounts it, and clearOld resets it to 0.
     */
    private var selectCount: Int = 0
    /**
     * Set true by loadMoreData and set back to false only in searchData. Until the next search,
     * any error passed to showError or showDefaultMsg goes to the load-more footer instead of the
     * normal display.
     */
    private var isLoadMore: Boolean = false
    private var inventoryAdapter: PartsInventoryAdapter? = null
    /**
     * The left-column row last clicked in the type panel. It starts at 0, which matches the "全部分类"
     * row that is inserted there already selected.
     */
    private var currentTypeLeftPosition:Int = 0
    private var typeLeftAdapter:PartsSearchTypeLeftAdapter? = null
    private var typeRightAdapter: PartsSearchTypeRightAdapter?= null
    private var shippingAdapter: QuerySelectionAdapter? = null
    private var orderId: Int = 0
    /**
     * Takes 0, 1 or 2, the values of the stock options built in start. 0 is the "全部" (all) option.
     */
    private var requestInventory: Int = 0
    /**
     * Holds the id of the chosen type. It stays null until a type is picked in the right column.
     */
    private var requestType: Int? = null
    private var requestModel: String? = null
    /**
     * -1 stands for all locations. This is the same value as the "全部" entry placed first in
     * shippingList.
     */
    private var requestShipping: Int = -1
    /**
     * Flipped only by the select-all row, and cleared by clearOld. The checkbox state is driven
     * from this flag.
     */
    private var isCheckAll: Boolean = false
    /**
     * The parts the user has picked, returned on submit. flatData maintains it, and clearOld does
     * not clear it, so picks made under an earlier search remain in the result.
     */
    private val windowList: ArrayList<PartsDto> = arrayListOf()
    /**
     * A two-level type tree built in getPartTypeListSuccess. While it is empty, the type panel
     * refuses to open.
     */
    private val partTypeList: ArrayList<PartTypeParentDto> = arrayListOf()
    /**
     * Passed by reference to shippingAdapter in initShippingPopupWindow. Refilling this list and
     * notifying the adapter is enough to update the panel.
     */
    private val shippingList: MutableList<QueryRadioDto> = mutableListOf()
    /**
     * This and the next field hold the left and right indexes of the type last chosen in the right
     * column. Both are -1 until the first choice, and the next choice uses them to clear the old
     * highlight.
     */
    private var currentTypeLeftClickPosition = -1
    private var currentTypeRightClickPosition = -1
    /**
     * Read from the intent. When true, windowList keeps at most one part, the one from the latest
     * tick or untick.
     */
    private var isOnly: Boolean = false
    /**
     * Read from the intent with a default of 0. It is sent with the location query and with every
     * parts query.
     */
    private var wareHouseId = 0
    /**
     * Created in initView and shown for the flow-control request. It is dismissed by either
     * flow-control callback, or in onDestroy if it is still showing.
     */
    var dialog: LoadingDialog? = null

    /**
     * A full-size, semi-transparent view placed under the filter panels. It is visible while any
     * panel is open.
     */
    private var maskView: View ? = null
    private var ids: ArrayList<Int>? = null

    override fun createPresenter(): RepoCheckPartsContact.Presenter = RepoCheckPartsPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_repo_parts_search

    /**
     * Builds the stock options, then fires the location, type and flow-control requests and builds
     * the three panels. shippingList is still empty when its panel is built and is filled later by
     * the location response. The first search is not sent from here but from the flow-control
     * callbacks.
     */
    override fun start() {

        // The second value of each option is what requestInventory takes when that option is
        // chosen. No option starts out selected.
        val inventoryList = mutableListOf<QueryRadioDto>()
        inventoryList.add(QueryRadioDto("全部",0,false))
        inventoryList.add(QueryRadioDto("有库存",1,false))
        inventoryList.add(QueryRadioDto("零库存",2,false))

        initPositions()
        initInventoryPopupWindow(inventoryList)
        initTypePopupWindow()
        initPartsType()
        initShippingPopupWindow(shippingList)
        getFlowControl()
    }

    // 获取流程控制
    private fun getFlowControl(){
        // The dialog stays up until getFlowControlSuccess or getFlowControlFail dismisses it.
        dialog?.show()
        // The body is a list with the single entry 1, serialized to JSON the same way as every
        // other request here.
        val flowControlRequestDto = FlowControlRequestDto(mutableListOf(1))
        mPresenter?.getFlowControl(FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(flowControlRequestDto)))
    }

    // 初始化获取零件分类
    private fun initPartsType(){
        val baseRequest = BaseRequest()
        // A bare BaseRequest body. The answer goes to getPartTypeListSuccess or
        // getPartTypeListFail.
        mPresenter?.getPartTypeList(FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(baseRequest)))
    }

    // 获取仓位
    private fun initPositions(){
        val warehouseLocationDto = WarehouseLocationDto(wareHouseId,"",1,10)
        // The answer goes to getWareHouseLocationListByStoreId, which fills the location options.
        mPresenter?.getWareHouseLocationListByStoreId(FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(warehouseLocationDto)))
    }

    /**
     * Wipes the local table and the selection counters so a new search starts with nothing ticked,
     * and updates the checkbox and label to match.
     */
    private fun clearOld(){
        isCheckAll = false
        SQLFunction.clearData(this)
        allCount = 0
        selectCount = 0
        findViewById<CheckBox>(R.id.check_all).isChecked = false
        findViewById<TextView>(R.id.txt_content).text = "(已选中${selectCount}个，共${allCount}个)"

    }

    // 搜索数据
    private fun searchData(searchStr: String){
        // clearOld runs first, so the label reads 0 selected of 0 until the new page arrives.
        clearOld()
        isLoadMore = false
        // The list stays hidden until getPartsListSuccess receives at least one row. An empty
        // result leaves it hidden.
        findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
        page = 1
        // Carries every current filter, with page fixed at 1.
        val stockListDto = StockListDto(searchStr,page,orderId,requestInventory,requestType,requestShipping,wareHouseId)
        mPresenter?.getPartsList(FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(stockListDto)))
    }

    /**
     * Reads the intent extras. A missing extra falls back to false, 0 and 0.
     */
    override fun initView() {
        super.initView()
        isOnly = intent.getBooleanExtra("isOnly",false)
        orderId = intent.getIntExtra("orderId",0)
        wareHouseId = intent.getIntExtra("wareHouseId",0)
        findViewById<TextView>(R.id.repoTitle).text = "选择配件"
        findViewById<TextView>(R.id.repoMenu).visibility = View.GONE
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // 返回选中的配件
            val resultIntent = Intent()
            // Returns windowList as it stands, including parts picked under earlier searches or
            // filters.
            resultIntent.putExtra("partsList", windowList)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        findViewById<FrameLayout>(R.id.repoReturn).setOnClickListener {
            finish()
        }
        dialog= LoadingDialog.showDialog(this,"正在加载...",false)

        // 获取遮罩层
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        // Index 1 puts the mask above the base content at index 0 and below the panels that the
        // init popup methods add at 2 to 4. onClick, the focus listener and the panels all look
        // these views up by these indexes.
        findViewById<FrameLayout>(R.id.layout_content).addView(maskView,1)
        maskView?.visibility = View.GONE

        findViewById<ConstraintLayout>(R.id.parts_search_inventory_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.parts_search_type_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.parts_search_shipping_layout).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.check_all_layout).setOnClickListener(this)
        // Focusing the search box closes whichever filter panel is open, along with the mask.
        findViewById<EditText>(R.id.parts_search_edit).onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(p0: View?, p1: Boolean) {
                if(p1){
                    for (i in 2..4){
                        findViewById<FrameLayout>(R.id.layout_content).getChildAt(i).visibility = View.GONE
                    }
                    maskView?.visibility = View.GONE
                }
            }
        }

    }

    override fun initData() {
        // The adapter starts empty. Each first page replaces its data through setNewData.
        partsAdapter = RepoCheckPartsAdapter(R.layout.item_repo_check_parts, mutableListOf())
        findViewById<RecyclerView>(R.id.parts_search_recyclerView).adapter = partsAdapter
        initItemChildClick()
        // initSearch creates publishSubject. Every push uses ?., so a push made before this point
        // is silently dropped.
        initSearch()
    }

    // 搜索监听
    @SuppressLint("CheckResult")
    private fun initSearch(){
        // Typing, every filter choice and both flow-control callbacks feed this one subject.
        publishSubject = PublishSubject.create()
        findViewById<EditText>(R.id.parts_search_edit).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Each edit pushes the full current text, not the changed part.
                publishSubject?.onNext(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // debounce emits only the latest value after 500 ms of quiet. For example, typing "a",
        // "ab" and "abc" within 500 ms sends one search for "abc". A filter click re-pushes the
        // same text, so it also waits 500 ms. observeOn keeps searchData on the main thread, since
        // it touches views.
        subscribe = publishSubject
            ?.debounce(500,TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {searchData(it)}
    }

    // item点击事件
    private  fun initItemChildClick(){
        // Only taps on item_select_layout reach the listener below.
        partsAdapter?.addChildClickViewIds(R.id.item_select_layout)
        partsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val dto = adapter.data[position] as PartsDto
            when(view.id){
                R.id.item_select_layout -> {
                    // The flag is flipped first, because the redraw, the DB write, the count and
                    // flatData all read the new value.
                    dto.isSelect = !dto.isSelect
                    partsAdapter?.notifyItemChanged(position)
                    updateDB(dto)
                    // For example, with 3 rows ticked, unticking one gives 2.
                    selectCount = if(dto.isSelect) selectCount + 1 else selectCount - 1
                    findViewById<TextView>(R.id.txt_content).text = "(已选中${selectCount}个，共${allCount}个)"
                    // Compares against the loaded rows, not allCount. With 10 rows loaded out of a
                    // total of 35, ticking all 10 checks the box.
                    findViewById<CheckBox>(R.id.check_all).isChecked = selectCount == adapter.data.size
                    flatData(dto)
                }
            }
        }
    }

    /**
     * Each filter header first closes the other two panels, then toggles its own; the mask follows
     * the last change. The select-all row flips isCheckAll and applies it to the loaded rows.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.parts_search_inventory_layout -> {
                // Children 3 and 4 are the type and location panels.
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }else {
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.VISIBLE
                    // The arrow turns to filter_down when the panel opens. A choice inside the
                    // panel sets it to filter_top.
                    findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_type_layout -> {
                // partTypeList stays empty until the type response contains at least one top-level
                // type.
                if(partTypeList.size  == 0) {
                    showMsg("请添加配件")
                    return
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }else{
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.parts_search_shipping_layout -> {
                // shippingList stays empty until a successful location response, which always adds
                // at least the "全部" entry.
                if(shippingList.size == 0){
                    showMsg("请等待数据加载完毕")
                    return
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }
                if(findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility == View.VISIBLE){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }else{
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.parts_search_shipping_arrow).setImageResource(R.drawable.filter_down)
                    maskView?.visibility = View.VISIBLE
                }
            }
            R.id.check_all_layout -> {
                isCheckAll = !isCheckAll
                findViewById<CheckBox>(R.id.check_all).isChecked = isCheckAll
                setDataCheck()
            }
        }
    }

    // 全选事件
    private fun setDataCheck(){
        // Applies to the loaded rows only. With 20 rows loaded, checking all gives selectCount 20
        // even if the total is larger. When isOnly is set, flatData clears windowList for every
        // row, so check-all leaves only the last loaded row in it, and uncheck-all leaves it
        // empty.
        selectCount = 0
        partsAdapter?.let { checkAdapter ->
            for (data in checkAdapter.data){
                data.isSelect = isCheckAll
                flatData(data)
                if (isCheckAll)
                    selectCount++
            }
            partsAdapter?.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.txt_content).text = "(已选中${selectCount}个，共${allCount}个)"
        // A single call marks every stored row "true" or "false", rather than one call per row.
        updateAllDB(isCheckAll.toString())
    }

    // 维护选中的配件列表，isOnly 时只保留最近一次操作的配件
    private fun flatData(selectData: PartsDto){
        // With isOnly, ticking A and then B leaves windowList as [B], and unticking B then empties
        // it.
        if(isOnly) windowList.clear()
        if (selectData.isSelect){
            // The contains check keeps a part from being added twice when it is ticked again.
            if(!windowList.contains(selectData))
                windowList.add(selectData)
        }else{
            if(windowList.contains(selectData))
                windowList.remove(selectData)
        }
    }

    /**
     * Disposing the debounce subscription stops any pending search from running after the screen
     * is gone.
     */
    override fun onDestroy() {
        if(!subscribe!!.isDisposed){
            subscribe?.dispose()
        }

        if(dialog!!.isShowing){
            dialog?.dismiss()
        }
        super.onDestroy()
    }

    // 获取配件列表成功
    override fun getPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        // Responses with any code other than Success are ignored here.
        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz.size > 0){
                // Replaces all rows, so pages from the previous search are dropped.
                partsAdapter?.setNewData(data.biz.toMutableList())
                allCount = data.totalCount
                findViewById<TextView>(R.id.txt_content).text = "(已选中${selectCount}个，共${allCount}个)"
                // The load-more listener is attached only when this first page is full.
                setLoadMore(data.biz)
                findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.VISIBLE
                // Stores each loaded row, inserting or updating it by id.
                insertDB(data.biz)
            }else{
                findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
            }
        }
    }



    /**
     * 10 rows are treated as a full page. For example, a first page of 7 rows attaches no
     * listener, so no further page is ever requested. Once attached, the listener stays on the
     * adapter.
     */
    private fun setLoadMore(data: List<PartsDto>){
        if(data.size >= 10){
            partsAdapter?.loadMoreModule?.setOnLoadMoreListener(object :OnLoadMoreListener{
                override fun onLoadMore() {
                    loadMoreData()
                }

            })
        }
    }

    /**
     * During load-more, the failure shows on the footer, where the user can retry.
     */
    override fun showError(errorMsg: String) {
        if(isLoadMore)
            partsAdapter?.loadMoreModule?.loadMoreFail()
        else
            super.showError(errorMsg)
    }

    /**
     * Uses the same routing as showError. Outside load-more, the message is shown through the base
     * showError.
     */
    override fun showDefaultMsg(msg: String) {
        if(isLoadMore)
            partsAdapter?.loadMoreModule?.loadMoreFail()
        else
            super.showError(msg)
    }

    /**
     * The next page is requested, and page is raised only once it loads. The text is read straight
     * from the search box, not through the debounce.
     */
    private fun loadMoreData(){
        // This flag sends any error from this request to the footer.
        isLoadMore = true
        val wareStr = findViewById<EditText>(R.id.parts_search_edit).text.toString()
        // For example, after page 1, this requests page 2. If that fails, the next retry asks for
        // page 2 again, because page has not changed.
        val stockListDto = StockListDto(wareStr,page + 1,orderId,requestInventory,requestType,requestShipping,wareHouseId)
        mPresenter?.getMorePartsList(FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(stockListDto)))
    }

    override fun getPartsListFail() {
        // Only the list view is hidden; the rows in the adapter remain.
        findViewById<RecyclerView>(R.id.parts_search_recyclerView).visibility = View.INVISIBLE
    }

    /**
     * 加载更多成功
     */
    override fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>) {
        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz.size > 0){
                // Appends the rows after those already shown.
                partsAdapter?.addData(data.biz)
                page ++
                allCount = data.totalCount
                findViewById<TextView>(R.id.txt_content).text = "(已选中${selectCount}个，共${allCount}个)"
                // For example, 10 rows calls loadMoreComplete so the next page can be requested,
                // while 4 rows calls loadMoreEnd.
                if(data.biz.size >= 10){
                    partsAdapter?.loadMoreModule?.loadMoreComplete()
                }else{
                    partsAdapter?.loadMoreModule?.loadMoreEnd()
                }
                insertDB(data.biz)
            }else{
                // An empty page ends load-more and leaves page unchanged.
                partsAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }
    }

    /**
     * 加载更多失败
     */
    override fun getMorePartsListFail() {
        partsAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * Turns the flat type list into two levels. Each entry with parentId 0 becomes a left row
     * whose children are a "全部" entry carrying the parent's own id, followed by every entry whose
     * parentId equals that id. For example, {5,"Engine",0}, {7,"Filter",5} and {9,"Oil",5} give
     * "Engine" with children 全部(5), Filter(7) and Oil(9). Entries deeper than two levels appear
     * nowhere.
     */
    override fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>) {
        if(data.biz != null){
            partTypeList.clear()
            data.biz?.forEach { partsDay ->
                val partTypeParentDto = PartTypeParentDto(0,"",null,false)
                if(partsDay.parentId == 0){
                    partTypeParentDto.id = partsDay.id
                    partTypeParentDto.name = partsDay.name
                    val partsChild = arrayListOf<PartTypeChildDto>()
                    partsChild.add(PartTypeChildDto(partsDay.id,"全部",partsDay.id,false))
                    data.biz?.forEach {
                        if(partsDay.id == it.parentId){
                            val partTypeChildDto = PartTypeChildDto(it.id,it.name,partsDay.id,false)
                            partsChild.add(partTypeChildDto)
                        }
                    }
                    partTypeParentDto.childs = partsChild
                }

                if(partTypeParentDto.id != 0)
                    partTypeList.add(partTypeParentDto)
            }

            // The "全部分类" header is added only when at least one top-level type exists. Otherwise
            // the list stays empty and the type header will not open.
            if(partTypeList.size > 0){
                val eChild = arrayListOf<PartTypeChildDto>()
                eChild.add(PartTypeChildDto(0,"全部",0,false))
                // Inserted at index 0 already selected, which matches the starting value of
                // currentTypeLeftPosition.
                partTypeList.add(0,PartTypeParentDto(0,"全部分类",eChild,true))
                typeLeftAdapter?.setNewData(partTypeList)
                // At first, the right column shows only the header's single "全部" child, whose id
                // is 0.
                typeRightAdapter?.setNewData(partTypeList[0].childs)
            }
        }
    }

    override fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>) {
        // Shows the server message only when one is present.
        data.msg?.let { showToast(this, it) }
    }

    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        dialog?.dismiss()
        val flowList = data.biz
        if(flowList != null){
            var hasEdit = false
            for(flow in flowList){
                // On every path (key "139" found, not found, or no list), the current text is
                // pushed. So the first search is sent once any flow-control answer arrives.
                if(flow.key == "139") {
                    hasEdit = true
                    publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
                    break
                }
            }
            if(!hasEdit) publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
        } else {
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
        }
    }

    override fun getFlowControlFail() {
        // A failed flow-control request still sends the first search.
        dialog?.dismiss()
        publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
    }

    override fun getWareHouseLocationListByStoreId(data: HttpResult<List<WareHouseCommonResultDto>>) {
        when(data.code){
            HttpStatus.Success -> {
                val wareList = data.biz
                shippingList.clear()
                // "全部" with value -1 is inserted first and already selected, which matches the
                // default requestShipping.
                shippingList.add(QueryRadioDto("全部",-1,true))
                wareList?.forEach { ware ->
                    val warehouse = QueryRadioDto(ware.name!! ,ware.id!!,false)
                    shippingList.add(warehouse)
                }
                // shippingAdapter holds this same list, so this notify redraws the panel.
                shippingAdapter?.notifyDataSetChanged()
            }
            HttpStatus.Fail -> {
                // Falls back to a fixed message when the server sends none. Codes other than
                // Success and Fail are ignored.
                if(data.msg.isNullOrEmpty()){
                    showMsg("查询失败，请重试")
                }else{
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Builds the stock-level panel and hides it at layout_content index 2. Choosing an option sets
     * requestInventory, the header label in blue with the up arrow and the radio flags, then
     * pushes the search text and closes the panel.
     */
    private fun initInventoryPopupWindow(dataList: MutableList<QueryRadioDto>){
        val view = LayoutInflater.from(this).inflate(R.layout.item_parts_search_inventory,null)
        val recyclerViewType = view.findViewById<RecyclerView>(R.id.inventoryRecycler)
        recyclerViewType.layoutManager = LinearLayoutManager(this)
        inventoryAdapter = PartsInventoryAdapter(R.layout.item_parts_inventory,dataList)
        recyclerViewType.adapter = inventoryAdapter

        inventoryAdapter?.setOnItemClickListener { adapter, _, position ->
            for(item in 0 until adapter.data.size){
                val dto = adapter.data[item] as QueryRadioDto
                if(item == position){
                    requestInventory = dto.value
                    findViewById<TextView>(R.id.parts_search_inventory_content).text = dto.name
                    findViewById<TextView>(R.id.parts_search_inventory_content).setTextColor(Color.parseColor("#1678FF"))
                    findViewById<ImageView>(R.id.parts_search_inventory_arrow).setImageResource(R.drawable.filter_top)
                    dto.isSelect = true
                }else{
                    dto.isSelect = false
                }
            }
            inventoryAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        // x and y are relative to the panel's root. An ACTION_DOWN outside the list's width and
        // height closes the panel and consumes the event. For example, with a list 600 px high, a
        // touch at y 900 closes it. Every other event goes to the activity's onTouchEvent.
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(p0: View?, touchEvent: MotionEvent?): Boolean {
                var dismiss: Boolean
                val x = touchEvent!!.x.toInt()
                val y = touchEvent.y.toInt()
                dismiss = x >= 0 && x < recyclerViewType.width && y >= 0 && y < recyclerViewType.height
                if(touchEvent.action == MotionEvent.ACTION_DOWN && !dismiss){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }else if(touchEvent.action == MotionEvent.ACTION_OUTSIDE){
                    dismiss = true
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }else{
                    dismiss = super@RepoCheckPartsActivity.onTouchEvent(touchEvent)
                }
                return dismiss
            }
        })
        view.visibility = View.GONE
        // Must land at index 2, where onClick, the focus listener and the handlers above look it
        // up.
        findViewById<FrameLayout>(R.id.layout_content).addView(view,2)
    }

    /**
     * Builds the two-column type panel at index 3. The left column only browses; a choice in the
     * right column is what sets requestType and searches.
     */
    private fun initTypePopupWindow(){
        val view = LayoutInflater.from(this).inflate(R.layout.item_parts_search_type,null)
        val viewLayout = view.findViewById<LinearLayout>(R.id.parts_search_type_layout)
        val recyclerViewLeft = view.findViewById<RecyclerView>(R.id.parts_search_left_recyclerView)
        val recyclerViewRight = view.findViewById<RecyclerView>(R.id.parts_search_right_recyclerView)
        recyclerViewLeft.layoutManager = LinearLayoutManager(this)
        typeLeftAdapter = PartsSearchTypeLeftAdapter(R.layout.item_parts_search_type_left, mutableListOf())
        recyclerViewLeft.adapter = typeLeftAdapter

        // Toggles the previous left row and the clicked one. Clicking the current row toggles it
        // twice, so it stays highlighted. The right column then shows the clicked row's children.
        typeLeftAdapter?.setOnItemClickListener { _, _, position ->
            typeLeftAdapter?.data?.get(currentTypeLeftPosition)?.isSelect = !(typeLeftAdapter?.data?.get(currentTypeLeftPosition)?.isSelect)!!
            typeLeftAdapter?.notifyItemChanged(currentTypeLeftPosition)
            typeLeftAdapter?.data?.get(position)?.isSelect = !(typeLeftAdapter?.data?.get(position)?.isSelect)!!
            typeLeftAdapter?.notifyItemChanged(position)
            typeRightAdapter?.setNewData(typeLeftAdapter?.data?.get(position)?.childs)
            currentTypeLeftPosition = position
        }

        recyclerViewRight.layoutManager = LinearLayoutManager(this)
        typeRightAdapter = PartsSearchTypeRightAdapter(R.layout.item_parts_search_type_right, mutableListOf())
        recyclerViewRight.adapter = typeRightAdapter

        // Clears the highlight of the previous choice, marks the new child and its parent, sets
        // requestType and the label, then searches and closes the panel.
        typeRightAdapter?.setOnItemClickListener { _, _, position ->
            if(currentTypeLeftClickPosition >= 0){
                typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)?.isSelect = false
                // The old right index is cleared inside the child list of the old parent, not the
                // list currently shown.
                if(currentTypeRightClickPosition >= 0) typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)?.childs?.get(currentTypeRightClickPosition)?.isSelect = false
            }
            typeRightAdapter?.data?.get(position)?.isSelect = true

            var fatherName = ""
            for(item in typeLeftAdapter?.data!!.indices){
                // The parent is found by matching its id to the child's parentId. The header's
                // "全部" child has parentId 0, which matches "全部分类" at index 0.
                if(typeLeftAdapter?.data?.get(item)!!.id == typeRightAdapter?.data?.get(position)?.parentId){
                    typeLeftAdapter?.data?.get(item)!!.isSelect = true
                    currentTypeLeftClickPosition = item
                    fatherName = typeLeftAdapter?.data?.get(item)!!.name
                    break
                }
            }
            // For a type's "全部" child, the id is the parent's id, so the filter becomes the whole
            // parent type. The header's "全部" gives 0.
            requestType = typeRightAdapter?.data?.get(position)?.id
            // When a "全部" child is chosen, the label shows the parent's name, for example
            // "Engine".
            findViewById<TextView>(R.id.parts_search_type_content).text = if(typeRightAdapter?.data?.get(position)?.name == "全部") fatherName else typeRightAdapter?.data?.get(position)?.name
            findViewById<TextView>(R.id.parts_search_type_content).setTextColor(Color.parseColor("#1678FF"))
            findViewById<ImageView>(R.id.parts_search_type_arrow).setImageResource(R.drawable.filter_top)
            currentTypeRightClickPosition = position
            typeLeftAdapter?.notifyDataSetChanged()
            typeRightAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(p0: View?, touchEvent: MotionEvent?): Boolean {
                var dismiss: Boolean
                val x = touchEvent!!.x.toInt()
                val y = touchEvent.y.toInt()

                // Same rule as the stock panel, but bounded by the inner LinearLayout that holds
                // both columns.
                dismiss = x >= 0 && x < viewLayout.width && y >= 0 && y < viewLayout.height
                if(touchEvent.action == MotionEvent.ACTION_DOWN && !dismiss){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }else if(touchEvent.action == MotionEvent.ACTION_OUTSIDE){
                    dismiss = true
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }else{
                    dismiss = super@RepoCheckPartsActivity.onTouchEvent(touchEvent)
                }
                return dismiss
            }
        })
        view.visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_content).addView(view,3)

    }

    /**
     * Builds the location panel at index 4 on the shared shippingList, so it shows whatever the
     * location response has put there.
     */
    private fun initShippingPopupWindow(dataList: MutableList<QueryRadioDto>){
        val view = LayoutInflater.from(this).inflate(R.layout.item_query_in_storage_warehouse,null)
        val recyclerViewType = view.findViewById<RecyclerView>(R.id.warehouseRecycler)
        recyclerViewType.layoutManager = LinearLayoutManager(this)
        shippingAdapter = QuerySelectionAdapter(R.layout.item_query_selection,dataList)
        recyclerViewType.adapter = shippingAdapter
        shippingAdapter?.setOnItemClickListener { adapter, _, position ->
            for(item in 0 until adapter.data.size){
                val dto = adapter.data[item] as QueryRadioDto
                if(item == position){
                    // Picking "全部" sets -1, which means no location filter.
                    requestShipping = dto.value
                    findViewById<TextView>(R.id.parts_search_shipping_content).text = dto.name
                    findViewById<TextView>(R.id.parts_search_shipping_content).setTextColor(Color.parseColor("#1678FF"))
                    findViewById<ImageView>(R.id.parts_search_shipping_arrow).setImageResource(R.drawable.filter_top)
                    dto.isSelect = true
                    // Any option whose name contains "全部" restores the grey label and down arrow,
                    // the same look as no filter.
                    if(dto.name.contains("全部")){
                        findViewById<TextView>(R.id.parts_search_shipping_content).setTextColor(Color.parseColor("#666666"))
                        findViewById<ImageView>(R.id.parts_search_shipping_arrow).setImageResource(R.drawable.filter_down)
                    }
                    // Pushes only once, for the clicked row.
                    publishSubject?.onNext(findViewById<EditText>(R.id.parts_search_edit).text.toString())
                }else{
                    dto.isSelect = false
                }
            }
            shippingAdapter?.notifyDataSetChanged()
            findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(p0: View?, touchEvent: MotionEvent?): Boolean {
                var dismiss: Boolean
                val x = touchEvent!!.x.toInt()
                val y = touchEvent.y.toInt()
                dismiss = x >= 0 && x < recyclerViewType.width && y >= 0 && y < recyclerViewType.height
                if(touchEvent.action == MotionEvent.ACTION_DOWN && !dismiss){
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }else if(touchEvent.action == MotionEvent.ACTION_OUTSIDE){
                    dismiss = true
                    findViewById<FrameLayout>(R.id.layout_content).getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                }else{
                    dismiss = super@RepoCheckPartsActivity.onTouchEvent(touchEvent)
                }
                return dismiss
            }
        })
        view.visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_content).addView(view,4)
    }

    /**
     * Checks each row's id with isContains, then updates the row if it exists or inserts it if
     * not, running one query per row.
     */
    private fun insertDB(newData: List<PartsDto>){
        newData.forEach {
            if(isContains(it.id.toString())){
                SQLFunction.update(this,changeUpdateDto(it))
            }else{
                SQLFunction.insert(this,changeInsertDto(it))
            }
        }
    }

    private fun updateDB(data: PartsDto){
        // Rows not yet stored are skipped. The arguments are the tick state as "true"/"false"
        // followed by the id.
        if(isContains(data.id.toString())){
            SQLFunction.checkData(this, arrayOf(data.isSelect.toString(), data.id.toString()))
        }
    }

    private fun updateAllDB(data: String) {
        // The single argument is "true" or "false", applied by SQLFunction.checkAllData.
        SQLFunction.checkAllData(this, arrayOf(data))
    }

    /**
     * Carries the same values as changeInsertDto but with id moved last. SQLFunction receives
     * these positions as they are. The sixth slot is always null.
     */
    private fun changeUpdateDto(data: PartsDto): Array<Any?>{
        return arrayOf(
            data.stockPartsName,
            data.stockNo,
            data.location,
            data.systemRmaind,
            null,
            data.costPrice,
            data.isSelect.toString(),
            data.id.toString()
        )
    }

    /**
     * id comes first here, while changeUpdateDto puts it last.
     */
    private fun changeInsertDto(data: PartsDto): Array<Any?>{
        return arrayOf(
            data.id.toString(),
            data.stockPartsName,
            data.stockNo,
            data.location,
            data.systemRmaind,
            null,
            data.costPrice,
            data.isSelect.toString()
        )
    }

    private fun isContains(strWhere: String): Boolean{
        // Returns whatever SQLFunction.query reports for this id string. insertDB and updateDB
        // rely on it to decide between insert and update.
        return SQLFunction.query(this, strWhere)
    }



}
