/*
 * Lets the user search for package parts, pick some with quantities and hand the picks back to the
 * caller. Typed text is debounced into searchData, which asks the presenter for page 1. The
 * success callbacks fill MealPartsSearchAdapter, and a full page enables load-more paging through
 * loadMoreData. Picked PartsDto objects are collected in windowList, which backs the
 * WindowPartsAdapter in a popup, so the same objects sit in both lists and every quantity change
 * notifies the other adapter and recomputes the totals. Those totals show in a bottom bar that is
 * added through WindowManager in initData and removed in onDestroy.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.utils.SoftKeyBoardListener
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MealPartRequestData
import com.renbera.sz.module_order.synthesize.adapter.MealPartsSearchAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowPartsAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.MealPartsSearchContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.MealPartsSearchPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType

/**
 *    desc   : 套餐配件搜索页面
 */
class MealPartsSearchActivity : BaseMvpActivity<MealPartsSearchContact.View, MealPartsSearchContact.Presenter>(), MealPartsSearchContact.View, View.OnClickListener {

    /**
     * Next page number to request. searchData resets it to 1, and each non-empty successful page
     * moves it up by one.
     */
    private var pageIndex: Int = 1
    /**
     * Search-list row tapped last, or -1 for none. In isOnly mode it is used to clear the earlier
     * pick, and it is reset whenever a fresh result list replaces the rows.
     */
    private var currentClickPosition: Int = -1

    private var mealPartsAdapter: MealPartsSearchAdapter? = null
    private var windowPartsAdapter: WindowPartsAdapter? = null
    private var bottomLayout: View? = null
    private var totalPriceText: TextView? = null
    private var gooNumberText: TextView? = null
    private var popupWindowDialog: PopupWindowDialog? = null
    private var popupView: View? = null

    /**
     * Picked parts, in tap order. It is the data list of windowPartsAdapter and the value returned
     * on commit, so it must stay the same list object the adapter holds.
     */
    private var windowList: ArrayList<PartsDto> = ArrayList()

    private var carId: Int = 0
    private var customId: Int = 0
    /**
     * When true, picking a row drops any earlier pick, so at most one part is picked.
     */
    private var isOnly: Boolean = false

    /**
     * Passed unchanged into every MealPartRequestData.
     */
    private var ids: ArrayList<Int>? = null

    /**
     * Receives every text change from the search box. The debounced subscription in initSearch
     * turns these into searches.
     */
    private var publishSubject: PublishSubject<String>? = null
    private var subscribe: Disposable? = null

    /**
     * Chooses how errors are shown: as a load-more failure in the list footer, or through the base
     * class.
     */
    private var isLoadMore = false

    /**
     * Last keyword actually searched, so that later pages use the same query.
     */
    private var searchName: String = ""

    override fun createPresenter(): MealPartsSearchContact.Presenter = MealPartsSearchPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_meal_parts_search

    override fun initView() {
        super.initView()
        // Request fields come from the launching intent. A missing int defaults to 0, a missing
        // boolean to false, and a missing id list to null.
        carId = intent.getIntExtra("carId", 0) ?: 0
        customId = intent.getIntExtra("customId", 0) ?: 0
        isOnly = intent.getBooleanExtra("isOnly", false) ?: false
        ids = intent.getIntegerArrayListExtra("ids")
        val title: TextView = findViewById(R.id.orderTitle) as TextView
        title.text = "套餐配件"
        val menu: TextView = findViewById(R.id.orderMenu) as TextView
        menu.visibility = View.GONE
        findViewById<View>(R.id.orderReturn).setOnClickListener {
            // finish退出
            val mEditText: EditText = findViewById(R.id.meal_parts_search_edit)
            KeyBoardUtil.closeKeyBord(mEditText, this)
            this.finish()
        }

        // 控制底部栏显示和隐藏
        SoftKeyBoardListener.setListener(this, object: SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // The bottom bar is its own window, not part of this layout, so it is hidden by hand
            // while the keyboard is up.
            override fun keyBoardShow(height: Int) {
                bottomLayout?.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                bottomLayout?.visibility = View.VISIBLE
            }
        })

        // 获取焦点
        findViewById<EditText>(R.id.meal_parts_search_edit).requestFocus()
        // Focuses the search box and opens the keyboard, so typing can start at once.
        val mEditText: EditText = findViewById(R.id.meal_parts_search_edit)
        KeyBoardUtil.openKeyBord(mEditText, this)

    }

    /**
     * 显示底部购物车
     */
    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    private fun initPopupView() {
        // 初始化PopupView
        val windowManager= getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 设置LayoutParams
        val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // The bar window is full width, sized to its content and pinned to the bottom.
        // FLAG_NOT_FOCUSABLE keeps key input with the search box underneath.
        layoutParams.gravity = Gravity.BOTTOM

        // bottomLayout must be set before the keyboard listener or onDestroy use it. Both reach it
        // only after initData has run this method.
        bottomLayout = View.inflate(this, R.layout.layout_bottom_car, null)
        val carLayout: FrameLayout? = bottomLayout?.findViewById(R.id.layout_car) as FrameLayout?
        totalPriceText = bottomLayout?.findViewById(R.id.window_total_price) as TextView?
        gooNumberText = bottomLayout?.findViewById(R.id.window_good_number) as TextView?
        val commitText: TextView? = bottomLayout?.findViewById(R.id.window_commit) as TextView?

        popupWindowDialog = PopupWindowDialog(R.style.order_popup_animStyle, true,
                PopupWindowDialog.ShowStyle.DOWM, this, null)

        // The popup content is inflated once and reused each time the cart is shown in onClick.
        popupView = View.inflate(this, R.layout.layout_member_popup, null)
        val clearText: TextView? = popupView?.findViewById(R.id.window_popup_clear) as TextView?
        val popupRecyclerView: RecyclerView? = popupView?.findViewById(R.id.window_popup_recyclerView) as RecyclerView?

        windowManager.addView(bottomLayout, layoutParams)

        // All three taps are routed to onClick.
        carLayout?.setOnClickListener(this)
        clearText?.setOnClickListener(this)
        commitText?.setOnClickListener(this)

        // 底层创建成员列表adapter
        windowPartsAdapter = WindowPartsAdapter(R.layout.item_window_parts, windowList)
        popupRecyclerView?.adapter = windowPartsAdapter

        // 弹出成员列表adapter 里面功能 + -
        windowPartsAdapter?.addChildClickViewIds(R.id.operation_minus, R.id.opertion_add)
        // 点击 编辑框 进行回调
        windowPartsAdapter?.setNumberEditListener(object : WindowPartsAdapter.NumberEditListener {
            // Called after a quantity is typed in the popup. The same PartsDto is found in the
            // search list by indexOf and refreshed there, so both lists show the new number.
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val item = windowPartsAdapter?.data?.get(position)!!
                    mealPartsAdapter?.data?.indexOf(item)?.let { index ->
                        mealPartsAdapter?.notifyItemChanged(index, position)
                    }
                    // 计算总价
                    calculateTotalPrice()
                }
            }
        })

        // 增和减功能
        windowPartsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val selectItem: PartsDto = adapter.data[position] as PartsDto
            // The position is passed as the notify payload, which asks for a partial rebind
            // instead of a full one.
            when (view.id) {
                R.id.operation_minus -> {
                    // Minus stops at 1. At 1 the handler returns early and skips the
                    // recalculation, so a part is removed only by tapping its row again.
                    if (selectItem.selectNumber > BigDecimal.ONE) {
                        selectItem.selectNumber = selectItem.selectNumber.subtract(BigDecimal.ONE)
                        windowPartsAdapter?.notifyItemChanged(position, position)
                        mealPartsAdapter?.data?.indexOf(selectItem)?.let { index ->
                            mealPartsAdapter?.notifyItemChanged(index, position)
                        }
                    }else{
                        return@setOnItemChildClickListener
                    }
                }
                // Example: a quantity of 2 becomes 3 here, and calculateTotalPrice then adds that
                // part's price three times.
                R.id.opertion_add -> {
                    selectItem.selectNumber = selectItem.selectNumber.add(BigDecimal.ONE)
                    windowPartsAdapter?.notifyItemChanged(position, position)
                    mealPartsAdapter?.data?.indexOf(selectItem)?.let { index ->
                        mealPartsAdapter?.notifyItemChanged(index, position)
                    }

                }
            }
            // Reached after every add and after every minus that changed a count.
            calculateTotalPrice()
        }

    }

    /**
     * The search adapter must exist before initPopupView and initItemChildClick, because both
     * register listeners that reach into it.
     */
    override fun initData() {
        mealPartsAdapter = MealPartsSearchAdapter(R.layout.item_meal_parts_search, ArrayList())
        val mealPartsRecyclerView: RecyclerView = findViewById(R.id.meal_parts_search_recyclerView) as RecyclerView
        mealPartsRecyclerView.adapter = mealPartsAdapter

        // Adds the bar window. onDestroy removes it again.
        initPopupView()
        initItemChildClick()
        initSearch()
    }

    /**
     * 初始化搜索框
     */
    private fun initSearch() {
        // A fresh subject is created here, and it only emits once the watcher below pushes text
        // into it.
        publishSubject = PublishSubject.create()
        findViewById<EditText>(R.id.meal_parts_search_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every keystroke is emitted. Throttling happens in the subscription.
                publishSubject?.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // A search runs 500 ms after the last keystroke. Empty text is dropped, so clearing the
        // box keeps the old results. Results arrive on the main thread, because searchData touches
        // the presenter and view state.
        subscribe = publishSubject
                ?.debounce(500, TimeUnit.MILLISECONDS)
                ?.filter { s -> s.isNotEmpty() }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    searchData(it)
                }

    }

    /**
     * 刷新数据
     */
    private fun searchData(name: String) {
        // A new keyword restarts paging and makes later errors go to the normal error path.
        pageIndex = 1
        isLoadMore = false
        searchName = name
        // Page 1 is requested explicitly. pageIndex becomes 2 only when that page returns items.
        val data = MealPartRequestData(1, name, 0, customId, carId, ids)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
        mPresenter?.getMealPartsList(requestBody)
    }

    /**
     * item内部控件点击
     */
    private fun initItemChildClick() {

        // Tapping a row toggles its selection. The minus and plus controls change the count of a
        // row that is already picked.
        mealPartsAdapter?.addChildClickViewIds(R.id.item_meal_parts_search_layout, R.id.operation_minus, R.id.opertion_add)
        // 点击 编辑框 进行回调
        mealPartsAdapter?.setNumberEditListener(object : MealPartsSearchAdapter.NumberEditListener{
            // Mirror of the popup's number-edit callback: updates the same part in the popup list
            // and recomputes the totals.
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val item = mealPartsAdapter?.data?.get(position)!!
                    windowPartsAdapter?.data?.indexOf(item)?.let { index ->
                        windowPartsAdapter?.notifyItemChanged(index, position)
                    }
                    // 计算总价
                    calculateTotalPrice()
                }
            }
        })

        // Changes go straight into the shared PartsDto, so the popup sees them without copying.
        mealPartsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val selectItem: PartsDto = adapter.data[position] as PartsDto
            when (view.id) {
                R.id.item_meal_parts_search_layout -> {
                    // Single-pick mode: tapping a different row clears the earlier one's flag and
                    // count, and flatData then empties windowList.
                    if (isOnly && currentClickPosition != -1 && currentClickPosition != position) {
                        val partsDto: PartsDto = adapter.data[currentClickPosition] as PartsDto
                        partsDto.isSelect = false
                        partsDto.selectNumber = BigDecimal.ZERO
                        mealPartsAdapter?.notifyItemChanged(currentClickPosition)
                    }
                    // Stored even when the same row is tapped again. A second tap then deselects
                    // it without touching any other row.
                    currentClickPosition = position
                    // Picking starts a part at quantity 1. Unpicking sets it to 0, so a deselected
                    // part adds nothing to the totals.
                    selectItem.isSelect = !selectItem.isSelect
                    if (selectItem.isSelect) {
                        selectItem.selectNumber = BigDecimal.ONE
                    } else {
                        selectItem.selectNumber = BigDecimal.ZERO
                    }
                    mealPartsAdapter?.notifyItemChanged(position)
                    // 数据处理
                    flatData(selectItem)
                }
                R.id.operation_minus -> {
                    // Same floor of 1 as in the popup. Below that, the early return skips the
                    // recalculation.
                    if (selectItem.selectNumber > BigDecimal.ONE) {
                        selectItem.selectNumber = selectItem.selectNumber.subtract(BigDecimal.ONE)
                        mealPartsAdapter?.notifyItemChanged(position, position)
                        windowPartsAdapter?.data?.indexOf(selectItem)?.let { index ->
                            windowPartsAdapter?.notifyItemChanged(index, position)
                        }
                    }else{
                        return@setOnItemChildClickListener
                    }
                }
                // Adding works whether or not the row is picked, but only picked parts are
                // counted, because only they are in windowList.
                R.id.opertion_add -> {
                    selectItem.selectNumber = selectItem.selectNumber.add(BigDecimal.ONE)
                    mealPartsAdapter?.notifyItemChanged(position, position)
                    windowPartsAdapter?.data?.indexOf(selectItem)?.let { index ->
                        windowPartsAdapter?.notifyItemChanged(index, position)
                    }
                }
            }
            // Keeps the bar in step after a toggle, add or minus.
            calculateTotalPrice()
        }
    }

    /**
     * 计算选中商品的数量和总价
     */
    private fun calculateTotalPrice() {
        // Totals are computed from the selected items held in windowList.
        var totalPrice = BigDecimal.ZERO
        // Counts are summed as BigDecimal, so fractional quantities entered by hand keep their
        // value.
        var goodNumber = BigDecimal.ZERO
        windowList.forEach {
            if (it.isSelect) {
                goodNumber = goodNumber.add(it.selectNumber)
                // A missing price is written back as zero, so that part adds 0 to the total.
                if (it.balanceSumCostPrice == null) {
                    it.balanceSumCostPrice = BigDecimal.ZERO
                }
                // Example: 2 × 12.5 plus 1 × 3 gives 28.0 with a count of 3.
                totalPrice = totalPrice.add(it.balanceSumCostPrice?.multiply(it.selectNumber))
            }
        }
        setNumberAndPrice(totalPrice, goodNumber)
    }

    /**
     * 设置商品数量和总价格
     */
    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber: BigDecimal) {
        // Shown with BigDecimal.toString, so the scale of the inputs carries through, as in 28.0.
        totalPriceText?.text = totalPrice.toString()
        // compareTo is used so that any zero value, whatever its scale, hides the count badge.
        if (goodNumber.compareTo(BigDecimal.ZERO) > 0) {
            gooNumberText?.visibility = View.VISIBLE
            gooNumberText?.text = goodNumber.toString()
        } else {
            gooNumberText?.visibility = View.GONE
        }
    }

    /**
     * Handles the three bar and popup views wired in initPopupView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_car -> { // 展示购物车弹框
                popupWindowDialog?.showPopupWindow(popupView, findViewById<LinearLayout>(R.id.meal_parts_search_rootView))
            }
            R.id.window_popup_clear -> { // 清空
                clearData()
            }
            R.id.window_commit -> { // 提交
                // The launching intent is sent back as the result, carrying windowList under
                // parts_model.
                val intent = intent
                intent.putExtra("parts_model", windowList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 选择加入 底部弹框
     */
    private fun flatData(selectData: PartsDto) {
        // In single-pick mode the list is emptied first, so it ends holding at most the current
        // pick.
        if (isOnly) {
            windowList.clear()
        }
        // The contains checks keep a part from being added twice or removed when absent.
        if (selectData.isSelect) {
            // 选中加入集合
            if (!windowList.contains(selectData)) {
                windowList.add(selectData)
            }
        } else {
            // 取消选中删除
            if (windowList.contains(selectData)) {
                windowList.remove(selectData)
            }
        }

        // A full refresh, because rows may have been cleared, added and removed in one step.
        windowPartsAdapter?.notifyDataSetChanged()

    }

    /**
     * 清空
     */
    private fun clearData() {
        // With nothing picked, this only closes the popup.
        if (windowPartsAdapter?.data!!.size > 0) {
            windowPartsAdapter?.data!!.forEach {
                if (it.isSelect) {
                    it.isSelect = false
                }
            }
            // The search rows share these objects, so a full refresh shows them unpicked. Their
            // counts are left unchanged.
            mealPartsAdapter?.notifyDataSetChanged()
            // A new list is created and handed to the adapter, so windowList and the popup keep
            // sharing one list.
            windowList = ArrayList()
            windowPartsAdapter?.setNewData(windowList)
            setNumberAndPrice(BigDecimal.ZERO, BigDecimal.ZERO)
        }
        popupWindowDialog?.dismissPopupWindow()
    }

    /**
     * Teardown runs before super.onDestroy: it closes the keyboard, removes the bar window, closes
     * the popup and stops the debounced search.
     */
    override fun onDestroy() {
        val mEditText: EditText = findViewById(R.id.meal_parts_search_edit)
        KeyBoardUtil.closeKeyBord(mEditText, this)
        val windowManager= getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The bar was added straight to WindowManager, so it is removed here.
        windowManager.removeViewImmediate(bottomLayout)
        popupWindowDialog?.dismissPopupWindow()
        // Stops pending debounced searches from calling searchData after the activity is gone.
        if (!subscribe?.isDisposed!!) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    /**
     * During paging, an error marks the footer as failed so the user can retry. Otherwise it goes
     * to the base class.
     */
    override fun showError(errorMsg: String) {
        if (isLoadMore) {
            mealPartsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(errorMsg)
        }
    }

    /**
     * Same routing as showError, for presenter messages.
     */
    override fun showDefaultMsg(msg: String) {
        if(isLoadMore){
            mealPartsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(msg)
        }
    }

    /**
     * 刷新数据成功回调
     */
    override fun getMealPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        // A failed or empty first page leaves the current rows unchanged.
        if (data.code == HttpStatus.Success && data.biz != null && data.biz!!.size > 0) {
            pageIndex += 1
            // New rows replace the old ones, so any stored tap position no longer applies.
            currentClickPosition = -1
            mealPartsAdapter?.setNewData(data.biz.toMutableList())
            // Decides from this page's size whether paging stays on.
            setLoadMore(data.biz)
        }
    }

    /**
     * 加载更多数据成功回调
     */
    override fun getMoreMealPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        // Example: page 2 returns 10 items, so the rows are appended, pageIndex becomes 3 and the
        // footer stays ready. Four items would end paging.
        if (data.code == HttpStatus.Success && data.biz != null && data.biz!!.size > 0) {
            pageIndex += 1
            mealPartsAdapter?.addData(data.biz!!)
            if (data.biz!!.size >= 10) {
                mealPartsAdapter?.loadMoreModule?.loadMoreComplete()
            } else {
                mealPartsAdapter?.loadMoreModule?.loadMoreEnd()
            }
        } else if (data.code == HttpStatus.Success) {
            // A successful but empty page also ends paging.
            mealPartsAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * The footer shows a failure so the page can be retried.
     */
    override fun getMoreMealPartsListFail() {
        mealPartsAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * 配件搜索失败回调 可以空实现
     */
    override fun getMealPartsListFail() {

    }

    /**
     * 加载更多获取数据
     */
    private fun loadMoreData() {
        // Routes later errors to the footer until the next new search.
        isLoadMore = true
        // The request uses the last searched keyword and the next page number, so paging follows
        // the results currently shown.
        val data = MealPartRequestData(pageIndex, searchName, 0, customId, carId, ids)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
        mPresenter?.getMoreMealPartsList(requestBody)
    }

    /**
     * Example: a first page of 10 parts registers the listener, and a page of 6 shows the end
     * footer at once.
     */
    private fun setLoadMore(datas: List<PartsDto>) {
        // A page of at least 10 items is treated as possibly having more. The load-more listener
        // is registered only then, and a short page ends paging.
        if (datas.size >= 10) {
            mealPartsAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMoreData()
                }
            })
        } else {
            mealPartsAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * Part of the MVP view contract. It has no work to do here.
     */
    override fun start() {
    }
}
