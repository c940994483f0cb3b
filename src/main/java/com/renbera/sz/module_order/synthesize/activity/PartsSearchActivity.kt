/*
 * Lets the user search a paged list of parts, filter it, pick parts and quantities, and return the
 * chosen parts to the launching screen as a result. Search text and every filter change go through
 * one debounced PublishSubject, so each search runs as a single page-1 request to the presenter.
 * The three filter panels (inventory, category, model) and a dimming mask are children of
 * layout_content at fixed indexes: mask at 1, panels at 2, 3 and 4. Selected PartsDto objects are
 * the same instances that sit in the results adapter and in windowList, the cart shown in a bottom
 * popup. Quantity changes on either side are mirrored to the other and re-totalled. The first
 * search is triggered only after the flow-control request answers, whether it succeeds or fails.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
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

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartTypeChildDto
import com.renbera.sz.module_order.bean.PartTypeDto
import com.renbera.sz.module_order.bean.PartTypeParentDto
import com.renbera.sz.module_order.bean.PartsInfoDto
import com.renbera.sz.module_order.bean.PartsInventoryDto
import com.renbera.sz.module_order.synthesize.adapter.PartsInventoryAdapter
import com.renbera.sz.module_order.synthesize.adapter.PartsSearchAdapter
import com.renbera.sz.module_order.synthesize.adapter.PartsSearchTypeLeftAdapter
import com.renbera.sz.module_order.synthesize.adapter.PartsSearchTypeRightAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowPartsAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsSearchContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.PartsSearchPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_parts_search.*

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Acts as the MVP view: the presenter calls back into the get...Success and get...Fail methods,
 * and a single onClick handles every view registered with setOnClickListener(this).
 */
class PartsSearchActivity : BaseMvpActivity<PartsSearchContact.View, PartsSearchContact.Presenter>(), PartsSearchContact.View, View.OnClickListener {
    /**
     * Search results; rows are matched to cart rows with indexOf, so both lists must hold the same
     * PartsDto objects for quantity edits to show in both places.
     */
    private var partsAdapter: PartsSearchAdapter? = null
    private var popupWindowDialog: PopupWindowDialog? = null
    private var popupView: View? = null
    private var bottomLayout: View? = null
    private var windowPartsAdapter: WindowPartsAdapter? = null
    /**
     * Last page number loaded into the results. Reset to 1 by searchData and advanced only when a
     * further page arrives with data.
     */
    private var page = 1
    /**
     * Tells showError and showDefaultMsg whether a failure belongs to a next-page request. Set by
     * loadMoreData and cleared by searchData.
     */
    private var isLoadMore = false
    /**
     * Cart contents. clearData replaces this with a new list, so it also hands the new list to
     * windowPartsAdapter to keep the two in step.
     */
    private var windowList = ArrayList<PartsDto>()
    private var inventoryAdapter: PartsInventoryAdapter? = null
    /**
     * Stock filter value sent with each search: 0, 1 or 2, taken from the entries built in start.
     */
    private var requestInventory = 0
    /**
     * Id of the chosen category child, sent with each search; null until a right-hand category row
     * is tapped.
     */
    private var requestType: Int? = null
    /**
     * Model filter sent with every search and page request; this class never assigns it itself.
     */
    var requestModel: String? = null
    private var typeLeftAdapter: PartsSearchTypeLeftAdapter? = null
    private var typeRightAdapter: PartsSearchTypeRightAdapter? = null
    /**
     * Two-level category tree built by getPartTypeListSuccess. While it is empty, the category
     * panel refuses to open.
     */
    private var partTypeList = ArrayList<PartTypeParentDto>()
    /**
     * Single entry point for searches: text changes, filter picks and the flow-control answer all
     * call onNext, so they share one 500 ms debounce.
     */
    var publishSubject: PublishSubject<String>? = null

    /**
     * Subscription to the debounced search stream, disposed in onDestroy.
     */
    private var subscribe: Disposable? = null

    /**
     * Results row tapped last, used in single-select mode to unselect the previous row. It is
     * reset to -1 when a new first page replaces the rows, because old indexes no longer apply.
     */
    private var currentClickPosition = -1
    /**
     * Left category row whose child was last picked, or -1 before any pick. Its flags are cleared
     * before the next pick is marked.
     */
    private var currentTypeLeftClickPosition = -1
    /**
     * Left category row currently highlighted. It starts at 0, matching the "全部分类" parent that is
     * created already selected.
     */
    private var currentTypeLeftPosition = 0
    /**
     * Right-hand row picked last, cleared together with its parent on the next pick.
     */
    private var currentTypeRightClickPosition = -1
    /*蒙层*/
    var maskView: View? = null

    private var dialog: LoadingDialog? = null

    var ids: ArrayList<Int>? = null
    //是否单选
    var isOnly = false

    /**
     * Order id from the intent, sent with every search and passed on to PartsNewActivity.
     */
    private var orderId = 0

    override fun createPresenter(): PartsSearchContact.Presenter {
        return PartsSearchPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_parts_search
    }

    /**
     * Sets up the inventory filter with three entries whose values 0, 1 and 2 become
     * requestInventory. It then builds the category and model panels, so they land at indexes 2, 3
     * and 4 in that order. Finally it requests the category list and the flow-control settings,
     * and the flow-control answer starts the first search.
     */
    override fun start() {
        val inventoryList = ArrayList<PartsInventoryDto>()
        inventoryList.add(PartsInventoryDto("全部", 0, false))
        inventoryList.add(PartsInventoryDto("有库存", 1, false))
        inventoryList.add(PartsInventoryDto("零库存", 2, false))
        initInventoryPopupWindow(inventoryList)
        initTypePopupWindow()
        //分类
        initPartsType()
        initModelPopupWindow()
        //流控
        getFlowControl()
    }

    /**
     * The loading dialog shown here is dismissed by both getFlowControlSuccess and
     * getFlowControlFail. The request body carries a list holding the single value 1.
     */
    private fun getFlowControl() {
        dialog?.show()
        val dto = FlowControlRequestDto(mutableListOf(1))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getFlowControl(body)
    }

    /**
     * Asks for the full category list with an empty base request. The flat reply is turned into a
     * tree in getPartTypeListSuccess.
     */
    private fun initPartsType() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.getPartTypeList(body)
    }

    /**
     * Always requests page 1 with the current filters. The list stays hidden until
     * getPartsListSuccess receives a non-empty page, so an empty or failed search leaves it
     * hidden.
     */
    private fun searchData(s: String) {
        parts_search_recyclerView.visibility = View.INVISIBLE
        page = 1
        isLoadMore = false
        val dto = PartsInfoDto(s, 1, orderId, requestInventory, requestType, requestModel)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.getPartsList(body)
    }

    /**
     * Extras fall back to 0 or false when absent, and ids may be null. The menu button opens
     * set-meal parts, whose result is handled in onActivityResult.
     */
    override fun initView() {
        super.initView()
        val carId = intent.getIntExtra("carId", 0)
        val customId = intent.getIntExtra("customId", 0)
        ids = intent.getIntegerArrayListExtra("ids")
        isOnly = intent.getBooleanExtra("isOnly", false)
        orderId = intent.getIntExtra("orderId", 0)
        val nav_title = findViewById<TextView>(R.id.orderTitle)
        nav_title.text = "选择配件"
        findViewById<TextView>(R.id.orderMenu).text = "套餐配件"
        findViewById<TextView>(R.id.orderMenu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(MealPartsClickListener(this, carId, customId))
        val back = findViewById<FrameLayout>(R.id.orderReturn)
        back.setOnClickListener(FinishPartsSearchClickListener(this))

        dialog = LoadingDialog.showDialog(this, "正在加载...", false)

        // The mask must be inserted at index 1 before the panels are added, since the panels use
        // the fixed indexes 2 to 4 everywhere below.
        maskView = View(this)
        maskView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        layout_content.addView(maskView, 1)
        maskView?.visibility = View.GONE
        parts_search_inventory_layout.setOnClickListener(this)
        parts_search_type_layout.setOnClickListener(this)
        parts_search_model_layout.setOnClickListener(this)

        // When the search box gains focus, all three filter panels and the mask are closed so
        // typing is not covered.
        parts_search_edit.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                if (p1) {
                    for (i in 2..4) {
                        layout_content.getChildAt(i).visibility = View.GONE
                    }
                    maskView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the cart popup. Its rows edit the same PartsDto objects as the results list, so every
     * change is pushed to both adapters and the totals are recomputed.
     */
    private fun initPopupView() {
        //底部弹窗
        popupWindowDialog = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupView = View.inflate(this, R.layout.layout_member_popup, null)
        val windowClear = popupView?.findViewById(R.id.window_popup_clear) as? TextView
        windowClear?.setOnClickListener(this)
        val recyclerView = popupView?.findViewById(R.id.window_popup_recyclerView) as? RecyclerView

        layout_car.setOnClickListener(this)
        window_commit.setOnClickListener(this)
        parts_new?.setOnClickListener(this)
        windowPartsAdapter = WindowPartsAdapter(R.layout.item_window_parts, windowList)
        recyclerView?.adapter = windowPartsAdapter
        windowPartsAdapter?.addChildClickViewIds(R.id.operation_minus, R.id.opertion_add)
        // Called when a quantity is typed in a cart row. The same part is found in the results by
        // indexOf so its row redraws with the new number.
        windowPartsAdapter?.setNumberEditListener(object : WindowPartsAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val dto = windowPartsAdapter?.data?.get(position) as PartsDto
                    partsAdapter?.data?.indexOf(dto)?.let { partsAdapter?.notifyItemChanged(it, position) }
                    calculateTotalPrice()
                }
            }
        })
        windowPartsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val dto = adapter.data[position] as PartsDto
            when (view.id) {
                R.id.operation_minus -> {
                    //减
                    if (dto.selectNumber <= BigDecimal.ONE) return@setOnItemChildClickListener
                    val number = dto.selectNumber.subtract(BigDecimal.ONE)
                    dto.selectNumber = number
                    windowPartsAdapter?.notifyItemChanged(position, position)
                    partsAdapter?.data?.indexOf(dto)?.let { partsAdapter?.notifyItemChanged(it, position) }
                }
                R.id.opertion_add -> {
                    //加
                    val number = dto.selectNumber.add(BigDecimal.ONE)
                    dto.selectNumber = number
                    windowPartsAdapter?.notifyItemChanged(position, position)
                    partsAdapter?.data?.indexOf(dto)?.let { partsAdapter?.notifyItemChanged(it, position) }
                }
            }
            // Runs after every child click, including a minus press that returned early only when
            // it did not return; totals then match the cart.
            calculateTotalPrice()
        }
    }

    /**
     * partsAdapter must exist before initItemChildClick attaches listeners to it. With no item
     * animator, the partial notifyItemChanged calls redraw rows without change animations.
     */
    override fun initData() {
        partsAdapter = PartsSearchAdapter(R.layout.item_parts_search, ArrayList())
        parts_search_recyclerView.adapter = partsAdapter
        parts_search_recyclerView.itemAnimator = null

        initPopupView()
        initItemChildClick()
        initSearch()
    }

    private fun initSearch() {
        // Each text change is pushed into the subject. The debounce below lets only the last value
        // through after 500 ms of quiet, so typing "abc" quickly yields one search for "abc".
        publishSubject = PublishSubject.create()
        parts_search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                publishSubject?.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // observeOn puts searchData back on the main thread, where it touches views and the
        // presenter.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Consumer<String> {
                    override fun accept(p0: String) {
                        searchData(p0)
                    }

                })
    }

    /**
     * Results rows react to three targets: the row body toggles selection, and minus and plus
     * change the quantity and mirror it to the cart row.
     */
    private fun initItemChildClick() {
        partsAdapter?.addChildClickViewIds(R.id.item_parts_search_layout, R.id.operation_minus, R.id.opertion_add)
        partsAdapter?.setNumberEditListener(object : PartsSearchAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val dto = partsAdapter?.data?.get(position) as PartsDto
                    windowPartsAdapter?.notifyItemChanged(windowList.indexOf(dto), position)
                    calculateTotalPrice()
                }
            }
        })
        partsAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val dto = baseQuickAdapter.data[position] as PartsDto
            when (view.id) {
                R.id.item_parts_search_layout -> {
                    // In single-select mode, tapping a different row first unselects the earlier
                    // one and zeroes its quantity.
                    if (isOnly && currentClickPosition != -1 && currentClickPosition != position) {
                        val clickDto = baseQuickAdapter.data[currentClickPosition] as PartsDto
                        clickDto.isSelect = false
                        clickDto.selectNumber = BigDecimal.ZERO
                        partsAdapter?.notifyItemChanged(currentClickPosition)
                    }
                    currentClickPosition = position
                    // A row that becomes selected starts at quantity 1, and an unselected row
                    // drops to 0, before flatData adds it to or removes it from the cart.
                    dto.isSelect = !dto.isSelect
                    dto.selectNumber = if (dto.isSelect) BigDecimal.ONE else BigDecimal.ZERO
                    partsAdapter?.notifyItemChanged(position)

                    flatData(dto)
                }
                R.id.operation_minus -> {
                    //减
                    if (dto.selectNumber <= BigDecimal.ONE) return@setOnItemChildClickListener
                    val number = dto.selectNumber.subtract(BigDecimal.ONE)
                    dto.selectNumber = number
                    partsAdapter?.notifyItemChanged(position, position)
                    windowPartsAdapter?.notifyItemChanged(windowList.indexOf(dto), position)
                }
                R.id.opertion_add -> {
                    //加
                    val number = dto.selectNumber.add(BigDecimal.ONE)
                    dto.selectNumber = number
                    partsAdapter?.notifyItemChanged(position, position)
                    windowPartsAdapter?.notifyItemChanged(windowList.indexOf(dto), position)
                }
            }

            // Recomputed after every child click, so the badge and price follow each toggle and
            // quantity change.
            calculateTotalPrice()
        }
    }

    /**
     * Totals cover the selected items held in the cart. A null unit cost counts as 0 and
     * is written back as 0. Example: 12.50 × 2 plus 3 × 1 gives a total of 28.00 and a count of 3.
     */
    private fun calculateTotalPrice() {
        var totalMoney = BigDecimal.ZERO
        var totalNumber = BigDecimal.ZERO
        windowList.let {
            for (item in it) {
                if (item.isSelect) {
                    totalNumber = totalNumber.add(item.selectNumber)
                    if (null == item.balanceSumCostPrice) item.balanceSumCostPrice = BigDecimal.ZERO
                    totalMoney = totalMoney.add(item.balanceSumCostPrice?.multiply(item.selectNumber))
                }
            }
        }
        setNumberAndPrice(totalMoney, totalNumber)
    }

    /**
     * The price is shown with BigDecimal's own scale, so 28.00 stays "28.00". The count badge is
     * hidden when the count is zero.
     */
    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber: BigDecimal) {
        findViewById<TextView>(R.id.window_total_price)?.text = totalPrice.toString()
        if (goodNumber > BigDecimal.ZERO) {
            findViewById<TextView>(R.id.window_good_number)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.window_good_number)?.text = goodNumber.toString()
        } else {
            findViewById<TextView>(R.id.window_good_number)?.visibility = View.GONE
        }
    }

    /**
     * Each filter header follows the same toggle. It first closes the other two panels, then
     * closes its own panel if it was open and returns. Otherwise it opens its panel and shows the
     * mask. Example: with the category panel open, tapping stock closes panel 3 and then opens
     * panel 2.
     */
    override fun onClick(p0: View?) {
        val id = p0?.id
        when (id) {
            R.id.layout_car -> {
                popupWindowDialog?.showPopupWindow(popupView, parts_search_rootView)
            }
            R.id.window_popup_clear -> {
                clearData()
            }
            R.id.window_commit -> {
                val intent = intent
                // The cart is returned by adding it to the intent that launched this screen and
                // handing that back as the result.
                intent.putExtra("parts_model", windowList as Serializable?)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.parts_new -> {
                val intent = Intent(this, PartsNewActivity::class.java)
                intent.putExtra("isOnly", isOnly)
                intent.putExtra("orderId", orderId)
                // The new-part screen's result arrives in onActivityResult under this request code
                // and is passed straight through to the caller.
                startActivityForResult(intent, OrderTimeActivity.PARTSNEW)
            }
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
                parts_search_inventory_arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }
            R.id.parts_search_type_layout -> {
                // The category panel cannot open until getPartTypeListSuccess has filled
                // partTypeList.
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
                parts_search_type_arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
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
                parts_search_model_arrow.setImageResource(R.drawable.filter_down)
                maskView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Keeps windowList in step with one part's isSelect flag. In single-select mode the list is
     * emptied first, a selected part is re-added, and the whole adapter is refreshed. Otherwise
     * only the inserted or removed row is notified. Example: unselecting the part at cart index 1
     * of 3 removes it and notifies removal at 1.
     */
    private fun flatData(selectData: PartsDto) {
        if (isOnly) {
            windowList.clear()
        }
        if (selectData.isSelect) {
            // contains stops a part already in the cart from being added twice.
            if (!windowList.contains(selectData)) {
                windowList.add(selectData)
                if (!isOnly) windowPartsAdapter?.notifyItemInserted(windowList.size - 1)
            }
        } else {
            val index = windowList.indexOf(selectData)
            if (index >= 0) {
                windowList.removeAt(index)
                if (!isOnly) windowPartsAdapter?.notifyItemRemoved(index)
            }
        }
        if (isOnly) windowPartsAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears the selected flags of the cart's parts, refreshes the results so their rows show
     * unselected, swaps in an empty cart and zeroes the totals. The popup is dismissed whether or
     * not the cart had items.
     */
    private fun clearData() {
        if (windowPartsAdapter?.data!!.size > 0) {
            windowPartsAdapter?.data!!.forEach {
                if (it.isSelect) it.isSelect = false
            }
            partsAdapter?.notifyDataSetChanged()
            windowList = ArrayList()
            windowPartsAdapter?.setNewData(windowList)
            setNumberAndPrice(BigDecimal.ZERO, BigDecimal.ZERO)
        }
        popupWindowDialog?.dismissPopupWindow()
    }

    /**
     * Disposing the subscription stops a pending debounced value from calling searchData after the
     * screen is destroyed.
     */
    override fun onDestroy() {
        popupWindowDialog?.dismissPopupWindow()

        if (!subscribe?.isDisposed!!) subscribe?.dispose()
        super.onDestroy()
    }

    /**
     * Only a success code is acted on. A non-empty page replaces the results and sets up paging,
     * while an empty page hides the list.
     */
    override fun getPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    currentClickPosition = -1
                    partsAdapter?.setNewData(data.biz.toMutableList())
                    setLoadMore(data.biz)
                    parts_search_recyclerView.visibility = View.VISIBLE
                } else {
                    parts_search_recyclerView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * A page of 10 or more rows may have a successor, so the load-more listener is attached.
     * Example: a first page of 7 rows ends paging at once.
     */
    private fun setLoadMore(data: List<PartsDto>) {
        if (data.size >= 10) {
            partsAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMoreData()
                }
            })
        } else {
            partsAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Errors during paging mark only the load-more footer as failed. Otherwise the base error
     * display is used and the loading dialog is closed.
     */
    override fun showError(errorMsg: String) {
        if (isLoadMore) {
            partsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(errorMsg)
            dialog?.dismiss()
        }
    }

    /**
     * Also reports through super.showError when not paging, matching showError's display.
     */
    override fun showDefaultMsg(msg: String) {
        if (isLoadMore) {
            partsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(msg)
        }
    }

    /**
     * The next page reuses the current search text and filters. The page number is advanced once
     * that page arrives.
     */
    private fun loadMoreData() {
        isLoadMore = true
        val trim = parts_search_edit.text.toString()
        // Asks for the page after the last one loaded: with page 1, it requests page 2. A failed
        // request leaves page unchanged, so retrying asks for the same page.
        val reqDto = PartsInfoDto(trim, page + 1, orderId, requestInventory, requestType, requestModel)
        val json = Gson().toJson(reqDto)
        val formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.getMorePartsList(formBody)
    }

    /**
     * A failed search leaves the results hidden.
     */
    override fun getPartsListFail() {
        parts_search_recyclerView.visibility = View.INVISIBLE
    }

    /**
     * page is advanced only when rows arrive. As on the first page, 10 or more rows keeps paging
     * open and fewer ends it.
     */
    override fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>) {
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz.size > 0) {
                    page++
                    partsAdapter?.addData(data.biz)
                    if (data.biz.size >= 10) {
                        partsAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        partsAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                } else {
                    partsAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }
        }
    }

    override fun getMorePartsListFail() {
        partsAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * Builds a two-level tree from a flat list. Each item with parentId 0 becomes a parent whose
     * children are a "全部" entry carrying the parent's own id, followed by every item whose
     * parentId is that parent's id. Example: A (id 5, parent 0) and B (id 7, parent 5) give parent
     * 5 with children "全部"(5) and B(7). Items deeper than that second level are not placed.
     */
    override fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>) {
        data.biz?.let {
            partTypeList.clear()
            for (item in it) {
                val parent = PartTypeParentDto(0, "", null, false)
                if (item.parentId == 0) {
                    parent.id = item.id
                    parent.name = item.name
                    val childList = ArrayList<PartTypeChildDto>()
                    childList.add(PartTypeChildDto(item.id, "全部", item.id, false))
                    for (child in it) {
                        if (item.id == child.parentId) {
                            childList.add(PartTypeChildDto(child.id, child.name, item.id, false))
                        }
                    }
                    parent.childs = childList
                }
                // Items that are not top-level leave the placeholder id at 0 and are dropped here.
                if (parent.id != 0) {
                    partTypeList.add(parent)
                }
            }
            // A "全部分类" parent with a single "全部" child of id 0 is put first and marked selected,
            // and its children fill the right list. Without any top-level category, neither
            // adapter is updated.
            if (partTypeList.size > 0) {
                val childList = ArrayList<PartTypeChildDto>()
                childList.add(PartTypeChildDto(0, "全部", 0, false))
                val topParent = PartTypeParentDto(0, "全部分类", childList, true)
                partTypeList.add(0, topParent)
                typeLeftAdapter?.setNewData(partTypeList)
                typeRightAdapter?.setNewData(partTypeList[0].childs?.toMutableList())
            }
        }
    }

    /**
     * Shows the server message, if any, as a toast.
     */
    override fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>) {
        data.msg?.let { showToast(this,it) }
    }

    /**
     * Closes the loading dialog and looks for the entry with key "139". If that entry's value is
     * true, the stock filter is preset to the second entry before searching. When the list is
     * present, exactly one search is queued whether or not the key is found.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        dialog?.dismiss()
        data.biz?.let {
            var isExist = false
            for (item in it) {
                if (item.key == "139") {
                    isExist = true
                    if (item.value) {
                        // Index 1 is the second entry built in start, whose value is 1.
                        val dto = inventoryAdapter?.data!![1]
                        requestInventory = dto.value
                        parts_search_inventory_content.text = dto.name
                        parts_search_inventory_content.setTextColor(Color.parseColor("#1678FF"))
                        parts_search_inventory_arrow.setImageResource(R.drawable.filter_top)
                        dto.isSelect = true
                        inventoryAdapter?.notifyDataSetChanged()
                    }
                    publishSubject?.onNext(parts_search_edit.text.toString())
                    break
                }
            }
            if (!isExist) {
                publishSubject?.onNext(parts_search_edit.text.toString())
            }
        }
    }

    /**
     * Without flow-control data, the first search runs with the default stock filter of 0.
     */
    override fun getFlowControlFail() {
        dialog?.dismiss()
        publishSubject?.onNext(parts_search_edit.text.toString())
    }

    /**
     * The set-meal and new-part results are forwarded unchanged as "parts_model". A PROCUREMENTADD
     * result is converted to StockPart rows, with a missing spec or brand shown as "/". The amount
     * is quantity times purchasing, rounded half up to 2 places: 3 × 4.125 gives 12.38.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OrderTimeActivity.MEALPARTS && resultCode == Activity.RESULT_OK) {
            val intent = intent
            intent.putExtra("parts_model", data?.getSerializableExtra("parts_model"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (requestCode == OrderTimeActivity.PARTSNEW && resultCode == Activity.RESULT_OK) {
            val intent = intent
            intent.putExtra("parts_model", data?.getSerializableExtra("parts_model"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (requestCode == PROCUREMENTADD && resultCode == Activity.RESULT_OK) {
            val partsModel = data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>
            val list = ArrayList<StockPart>()
            for (item in partsModel) {
                list.add(StockPart(0, 0, item.id, item.stockPartsName, item.stockNo, item.categoryName, item.spec
                        ?: "/", item.unit, "", "", null, item.balanceNumber, item.purchasing, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, item.selectNumber, item.brand
                        ?: "/", item.selectNumber.multiply(item.purchasing).setScale(2, BigDecimal.ROUND_HALF_UP)))
            }
            val intent = intent.putExtra("procurementAdd", list as Serializable?)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Runs after finish has been requested in the matched branches; finish only ends the
        // screen once control returns.
        super.onActivityResult(requestCode, resultCode, data)
    }

    //库存popupWindow
    private fun initInventoryPopupWindow(data: List<PartsInventoryDto>) {
        // Tapping an entry selects it exclusively, stores its value as requestInventory, updates
        // the header label and arrow, queues a search, and closes the panel and mask.
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.item_parts_search_inventory, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.inventoryRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)

        inventoryAdapter = PartsInventoryAdapter(R.layout.item_parts_inventory, data.toMutableList())
        recyclerView.adapter = inventoryAdapter

        inventoryAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in 0 until adapter.data.size) {
                val dto = adapter.data[i] as PartsInventoryDto
                if (i == position) {
                    requestInventory = dto.value
                    parts_search_inventory_content.text = dto.name
                    parts_search_inventory_content.setTextColor(Color.parseColor("#1678FF"))
                    parts_search_inventory_arrow.setImageResource(R.drawable.filter_top)
                    dto.isSelect = true
                } else {
                    dto.isSelect = false
                }
            }
            inventoryAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(parts_search_edit.text.toString())
            layout_content.getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        // A down event whose point, in this view's coordinates, lies beyond the list's width or
        // height closes the panel and consumes the touch. Other events are passed to the
        // activity's onTouchEvent.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val x: Int = event.x.toInt()
                val y: Int = event.y.toInt()
                if (event.action == MotionEvent.ACTION_DOWN && (x < 0
                                || x >= recyclerView.width || y < 0 || y >= recyclerView.height)) {
                    layout_content.getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                return if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    layout_content.getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    true
                } else {
                    super@PartsSearchActivity.onTouchEvent(event)
                }
            }
        })
        view.visibility = View.GONE
        // Must land at index 2, the index onClick and the listeners above use for the stock panel.
        layout_content.addView(view, 2)
    }

    /**
     * Left list shows parent categories and right list shows the children of the highlighted
     * parent. Picking a child sets requestType and triggers a search.
     */
    private fun initTypePopupWindow() {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.item_parts_search_type, null)

        val leftLayout = view.findViewById<LinearLayout>(R.id.parts_search_type_layout)
        val leftRecyclerView = view.findViewById<RecyclerView>(R.id.parts_search_left_recyclerView)
        val rightRecyclerView = view.findViewById<RecyclerView>(R.id.parts_search_right_recyclerView)
        leftRecyclerView.layoutManager = LinearLayoutManager(this)
        typeLeftAdapter = PartsSearchTypeLeftAdapter(R.layout.item_parts_search_type_left, ArrayList())
        leftRecyclerView.adapter = typeLeftAdapter
        // Flips the old highlight off and the new one on. Tapping the highlighted row flips it
        // twice and leaves it highlighted.
        typeLeftAdapter?.setOnItemClickListener { _, _, position ->
            typeLeftAdapter?.data?.get(currentTypeLeftPosition)?.isSelect = !typeLeftAdapter?.data?.get(currentTypeLeftPosition)?.isSelect!!
            typeLeftAdapter?.notifyItemChanged(currentTypeLeftPosition)
            typeLeftAdapter?.data?.get(position)?.isSelect = !typeLeftAdapter?.data?.get(position)?.isSelect!!
            typeLeftAdapter?.notifyItemChanged(position)
            typeRightAdapter?.setNewData(typeLeftAdapter!!.data[position].childs?.toMutableList())
            currentTypeLeftPosition = position
        }

        rightRecyclerView.layoutManager = LinearLayoutManager(this)
        typeRightAdapter = PartsSearchTypeRightAdapter(R.layout.item_parts_search_type_right, ArrayList())
        rightRecyclerView.adapter = typeRightAdapter
        // Clears the flags of the previous pick, marks the tapped child, then finds its parent by
        // parentId to mark it and name the label. For a "全部" child the label shows the parent's
        // name. The top "全部" child has id and parentId 0, so it matches "全部分类" and sends
        // requestType 0.
        typeRightAdapter?.setOnItemClickListener { _, _, position ->
            if (currentTypeLeftClickPosition >= 0) {
                val parentDto = typeLeftAdapter?.data?.get(currentTypeLeftClickPosition)
                parentDto?.isSelect = false
                if (currentTypeRightClickPosition >= 0) {
                    parentDto?.childs?.get(currentTypeRightClickPosition)?.isSelect = false
                }
            }
            val childDto = typeRightAdapter?.data?.get(position)
            childDto?.isSelect = true

            var typeName = ""
            for (i in typeLeftAdapter?.data!!.indices) {
                val id = typeLeftAdapter?.data!![i].id
                if (childDto != null) {
                    if (id == childDto.parentId) {
                        typeLeftAdapter?.data!![i].isSelect = true
                        currentTypeLeftClickPosition = i
                        typeName = typeLeftAdapter?.data!![i].name
                        break
                    }
                }
            }
            requestType = childDto?.id
            parts_search_type_content.text = if (childDto?.name == "全部") typeName else childDto?.name
            parts_search_type_content.setTextColor(Color.parseColor("#1678FF"))
            parts_search_type_arrow.setImageResource(R.drawable.filter_top)

            currentTypeRightClickPosition = position
            typeLeftAdapter?.notifyDataSetChanged()
            typeRightAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(parts_search_edit.text.toString())
            layout_content.getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val x: Int = event.x.toInt()
                val y: Int = event.y.toInt()
                if (event.action == MotionEvent.ACTION_DOWN && (x < 0
                                || x >= leftLayout.width || y < 0 || y >= leftLayout.height)) {
                    layout_content.getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                return if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    layout_content.getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    true
                } else {
                    super@PartsSearchActivity.onTouchEvent(event)
                }
            }
        })
        view.visibility = View.GONE
        // Must land at index 3, the category panel's index everywhere else.
        layout_content.addView(view, 3)
    }

    /**
     * The cancel and confirm listeners receive this activity, and confirm also gets the name
     * field. A touch outside the form's bounds closes the panel and mask as in the other panels.
     */
    private fun initModelPopupWindow() {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.item_parts_search_model, null)

        val layout = view.findViewById<ConstraintLayout>(R.id.parts_model_layout)
        val modelName = view.findViewById<EditText>(R.id.parts_model_name)
        val modelCancel = view.findViewById<TextView>(R.id.parts_model_cancel)
        val modelSubmit = view.findViewById<TextView>(R.id.parts_model_submit)
        modelCancel.setOnClickListener(ModelPopupMaskClickListener(this))
        modelSubmit.setOnClickListener(ModelPopupConfirmClickListener(this, modelName))
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val x: Int = event.x.toInt()
                val y: Int = event.y.toInt()
                if (event.action == MotionEvent.ACTION_DOWN && (x < 0
                                || x >= layout.width || y < 0 || y >= layout.height)) {
                    layout_content.getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                return if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    layout_content.getChildAt(4).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    true
                } else {
                    super@PartsSearchActivity.onTouchEvent(event)
                }
            }
        })
        view.visibility = View.GONE
        // Must land at index 4, the model panel's index everywhere else.
        layout_content.addView(view, 4)
    }

    companion object {
        /**
         * Request code matched in onActivityResult to convert returned parts into StockPart rows.
         */
        val PROCUREMENTADD = 101
    }

}
