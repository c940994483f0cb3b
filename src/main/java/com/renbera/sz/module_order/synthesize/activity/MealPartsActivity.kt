/*
 * Shows a paged list of parts loaded through the presenter and lets the user select parts and set
 * their quantities, then hands the chosen parts back to the calling screen. start sends a JSON
 * request for pageIndex, and the success callbacks fill or extend mealPartsAdapter. Taps on the
 * main list change isSelect and selectNumber on the PartsDto objects themselves, and flatData
 * mirrors the selected objects into windowList, which the popup's WindowPartsAdapter shows.
 * Because both lists hold the same instances, each adapter finds the other's row with indexOf and
 * refreshes it, and calculateTotalPrice then recomputes the bottom bar. initView must run before
 * start, because start dereferences dialog with !!.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MealPartRequestData
import com.renbera.sz.module_order.synthesize.adapter.MealPartsAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowPartsAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.MealPartsContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.MealPartsPresenter

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_meal_parts.*

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Acts as the MVP view for the parts request and as the click listener for the bottom bar, the
 * popup's clear button, the commit button and the search entry.
 */
class MealPartsActivity : BaseMvpActivity<MealPartsContact.View, MealPartsContact.Presenter>(), MealPartsContact.View, View.OnClickListener {

    /**
     * Starts at 1 and is incremented only after a successful non-empty page, so the next request
     * asks for the following page.
     */
    private var pageIndex = 1
    private var gooNumberText: TextView? = null
    private var totalPriceText: TextView? = null
    private var bottomLayout: View? = null
    private var popupView: View? = null
    private var mealPartsAdapter: MealPartsAdapter? = null
    private var windowPartsAdapter: WindowPartsAdapter? = null
    private var popupWindowDialog: PopupWindowDialog? = null
    /**
     * The main-list position last toggled, or -1 before any toggle; it is used only in
     * single-select mode to reset the previous choice.
     */
    private var currentClickPosition = -1
    private var isOnly: Boolean = false
    /**
     * Holds the selected parts as the same objects found in mealPartsAdapter's data; it is handed
     * to windowPartsAdapter, and flatData changes it before notifying that adapter.
     */
    private var windowList = ArrayList<PartsDto>()  // 数据集合
    private var customId = 0
    private var carId = 0
    private var ids: ArrayList<Int>? = null
    /**
     * Set when the first load-more starts and never reset, so from then on errors go to the
     * load-more footer instead of the dialog.
     */
    private var isLoadMore = false
    private var dialog: LoadingDialog? = null

    override fun createPresenter() = MealPartsPresenter()

    override fun attachLayoutRes() = R.layout.activity_meal_parts

    /**
     * Requests the page given by pageIndex, filtered by the customer, car and ids read from the
     * intent.
     */
    override fun start() {
        val data = MealPartRequestData(pageIndex, "", 0, customId, carId, ids)
        // The Gson output is sent as the request body with a JSON content type.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
        dialog!!.show()
        mPresenter?.getMealPartsList(body)
    }

    override fun initView() {
        super.initView()
        carId = intent.getIntExtra("carId", 0)
        customId = intent.getIntExtra("customId", 0)
        isOnly = intent.getBooleanExtra("isOnly", false)
        // If the extra is missing this is null, and the null is passed on to every request and to
        // the search screen.
        ids = intent.getIntegerArrayListExtra("ids")
        // The same dialog instance is shown by start and dismissed by the first-page callbacks and
        // by showError.
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)
        orderTitle.text = "套餐配件"
        orderMenu.visibility = View.GONE
        orderReturn.setOnClickListener { finish() }
    }

    /**
     * 初始化弹出view相关
     */
    private fun initPopupView() {
        // The cart bar is added straight to the WindowManager as its own bottom-anchored window,
        // outside the activity layout, so onDestroy must remove it.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // FLAG_NOT_FOCUSABLE keeps key focus with the activity, so the back key still reaches it
        // while the bar is shown.
        val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT  // 透明
        )
        layoutParams.gravity = Gravity.BOTTOM
        bottomLayout = View.inflate(this, R.layout.layout_bottom_car, null)
        val carLayout = bottomLayout?.findViewById<FrameLayout>(R.id.layout_car)  // 底部购物车
        totalPriceText = bottomLayout?.findViewById(R.id.window_total_price)  // 购物车总价格
        gooNumberText = bottomLayout?.findViewById(R.id.window_good_number)  // 购物车商品数量
        val commit = bottomLayout?.findViewById<TextView>(R.id.window_commit) // 立即下单

        // 弹出popupwindow实现
        popupWindowDialog = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupView = View.inflate(this, R.layout.layout_member_popup, null) // 弹出详情
        val clearData = popupView?.findViewById<TextView>(R.id.window_popup_clear) // 弹出详情清空
        val windowRecyclerView = popupView?.findViewById<RecyclerView>(R.id.window_popup_recyclerView) // 弹出详情列表

        windowManager.addView(bottomLayout, layoutParams)
        carLayout?.setOnClickListener(this)
        clearData?.setOnClickListener(this)
        commit?.setOnClickListener(this)
        // The search entry lives in the activity layout but is wired here together with the bar's
        // clicks.
        val partsSearch = findViewById<LinearLayout>(R.id.meal_parts_search)  // 搜索
        partsSearch?.setOnClickListener(this)

        // 弹出详情适配器初始化
        windowPartsAdapter = WindowPartsAdapter(R.layout.item_window_parts, windowList)
        windowRecyclerView?.adapter = windowPartsAdapter
        windowPartsAdapter?.addChildClickViewIds(R.id.operation_minus, R.id.opertion_add) // 弹出详情添加
        // Called when a quantity is edited directly in a popup row; it finds the same object in
        // the main list and redraws that row, passing the popup position as a partial-update
        // payload.
        windowPartsAdapter?.setNumberEditListener(object : WindowPartsAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val selectData = windowPartsAdapter?.data?.get(position) as PartsDto  // 详情适配器当前数据
                    val selectIndex = mealPartsAdapter?.data?.indexOf(selectData)
                    if (selectIndex != null) {
                        mealPartsAdapter?.notifyItemChanged(selectIndex, position)
                    }
                    calculateTotalPrice()
                }
            }
        })
        // 弹出详情添加点击事件
        windowPartsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val selectData = adapter.data[position] as PartsDto
                when (view.id) {
                    R.id.operation_minus -> {  // 递减
                        // 当前商品为1的时候不可在递减了
                        if (selectData.selectNumber <= BigDecimal.ONE) {
                            return
                        }
                        selectData.selectNumber = selectData.selectNumber.subtract(BigDecimal.ONE)
                        windowPartsAdapter?.notifyItemChanged(position, position)
                        // 通知订单列表刷新
                        val indexOf = mealPartsAdapter?.data?.indexOf(selectData)
                        if (indexOf != null) {
                            mealPartsAdapter?.notifyItemChanged(indexOf, position)
                        }
                    }
                    R.id.opertion_add -> {  // 递增
                        selectData.selectNumber = selectData.selectNumber.add(BigDecimal.ONE)
                        windowPartsAdapter?.notifyItemChanged(position, position)
                        // 通知订单列表刷新
                        val indexOf = mealPartsAdapter?.data?.indexOf(selectData)
                        if (indexOf != null) {
                            mealPartsAdapter?.notifyItemChanged(indexOf, position)
                        }
                    }
                }
                // 计算总价格
                calculateTotalPrice()
            }
        })
    }

    override fun initData() {
        // 列表
        mealPartsAdapter = MealPartsAdapter(R.layout.item_meal_parts, ArrayList<PartsDto>())
        meal_parts_recyclerView.adapter = mealPartsAdapter
        initPopupView() // 初始化view
        initItemChildClick()
    }

    /**
     * 点击相关事件
     */
    private fun initItemChildClick() {
        // Only taps on the row body and on the plus and minus buttons reach the listener below.
        mealPartsAdapter?.addChildClickViewIds(R.id.item_meal_parts_layout, R.id.operation_minus, R.id.opertion_add)
        // When a quantity is edited in a main-list row, this mirrors the change into the matching
        // popup row, if there is one, and recomputes the total.
        mealPartsAdapter?.setNumberEditListener(object : MealPartsAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val selectData = mealPartsAdapter?.data?.get(position) as PartsDto  // 订单列表当前数据
                    val selectIndex = windowPartsAdapter?.data?.indexOf(selectData)
                    if (selectIndex != null) {
                        windowPartsAdapter?.notifyItemChanged(selectIndex, position)
                    }
                    calculateTotalPrice()
                }
            }
        })
        mealPartsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val selectData = adapter.data[position] as PartsDto
                when (view.id) {
                    R.id.item_meal_parts_layout -> {  // 选中和取消选中
                        // 如果只能选择一个的话，先将recyclerView上一次点击个置空
                        if (isOnly && currentClickPosition != -1 && currentClickPosition != position) {
                            val currentSelect = adapter.data[currentClickPosition] as PartsDto
                            currentSelect.isSelect = false
                            currentSelect.selectNumber = BigDecimal.ZERO
                            mealPartsAdapter?.notifyItemChanged(currentClickPosition)
                        }
                        currentClickPosition = position
                        // Toggling on sets the quantity to 1 and toggling off sets it to 0, so a
                        // deselected part never carries a leftover count.
                        selectData.isSelect = !selectData.isSelect
                        if (selectData.isSelect) {
                            selectData.selectNumber = BigDecimal.ONE
                        } else {
                            selectData.selectNumber = BigDecimal.ZERO
                        }
                        mealPartsAdapter?.notifyItemChanged(position) // 刷新点击的条目

                        // 数据处理这一块
                        flatData(selectData)
                    }
                    R.id.operation_minus -> {  // 递减
                        // 当前商品为1的时候不可在递减了
                        if (selectData.selectNumber <= BigDecimal.ONE) {
                            return
                        }
                        selectData.selectNumber = selectData.selectNumber.subtract(BigDecimal.ONE)
                        mealPartsAdapter?.notifyItemChanged(position, position)
                        // 通知配件列表刷新
                        val indexOf = windowPartsAdapter?.data?.indexOf(selectData)
                        if (indexOf != null) {
                            windowPartsAdapter?.notifyItemChanged(indexOf, position)
                        }
                    }
                    R.id.opertion_add -> {  // 递增
                        selectData.selectNumber = selectData.selectNumber.add(BigDecimal.ONE)
                        mealPartsAdapter?.notifyItemChanged(position, position)
                        // 通知配件列表刷新
                        val indexOf = windowPartsAdapter?.data?.indexOf(selectData)
                        if (indexOf != null) {
                            windowPartsAdapter?.notifyItemChanged(indexOf, position)
                        }
                    }
                }
                // 计算总价格
                calculateTotalPrice()
            }
        })
    }

    /**
     * 价格计算
     */
    private fun calculateTotalPrice() {
        // Sums only the selected parts of the main list, as price times quantity. For example,
        // 12.50 × 2 plus 3.00 × 1 gives a count of 3 and a total of 28.00.
        var totalPrice = BigDecimal.ZERO // 总价格
        var goodNumber = BigDecimal.ZERO  // 数量
        val datas = mealPartsAdapter?.data!!
        for (part in datas) {
            if (part.isSelect) {  // 选中的才计算
                goodNumber = goodNumber.add(part.selectNumber)
                if (part.balanceSumCostPrice == null){
                    // A missing price is written back as zero, so the part adds nothing to the
                    // total but its quantity still counts.
                    part.balanceSumCostPrice = BigDecimal.ZERO
                }
                // 当前这个的总价为： 进货单价乘以数量
                val multiplyMoney = part.balanceSumCostPrice?.multiply(part.selectNumber)
                totalPrice = totalPrice.add(multiplyMoney)  //总价格增加
            }
        }
        setNumberAndPrice(totalPrice, goodNumber)
    }

    /**
     * 中间TextView(商品数量、商品总金额)展示
     */
    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber: BigDecimal) {
        // BigDecimal.toString keeps the scale, so a total of 28.00 prints as "28.00".
        totalPriceText?.text = totalPrice.toString()
        // The count badge is hidden when nothing is counted.
        if (goodNumber > BigDecimal.ZERO) {
            gooNumberText?.visibility = View.VISIBLE
            gooNumberText?.text = goodNumber.toString()
        } else {
            gooNumberText?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_car -> {  // 打开弹出的详情列表
                popupWindowDialog?.showPopupWindow(popupView, findViewById<LinearLayout>(R.id.meal_parts_rootView))
            }
            R.id.window_popup_clear -> clearData() // 清除选中的数据
            R.id.meal_parts_search -> { // 跳转搜索配件
                // The search screen gets the same filters and selection mode; its result is
                // handled in onActivityResult.
                val intent = Intent(this, MealPartsSearchActivity::class.java)
                intent.putExtra("isOnly", isOnly)
                intent.putExtra("carId", carId)
                intent.putExtra("customId", customId)
                intent.putExtra("ids", ids)
                startActivityForResult(intent, OrderTimeActivity.MEALPARTSSEARCH)  // 跳转搜索页面
            }
            R.id.window_commit -> { // 立即配件
                // The activity's own launch intent is reused, so the original extras go back along
                // with the selected parts.
                val intent = intent
                val partsList = windowList
                intent.putExtra("parts_model", partsList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A selection made on the search screen is forwarded unchanged to this screen's caller,
        // and this screen closes; other results only reach the superclass.
        if (requestCode == OrderTimeActivity.MEALPARTSSEARCH && resultCode == Activity.RESULT_OK) {
            val intent = intent
            val partsList = data?.getSerializableExtra("parts_model") //window包装好的数据
            intent.putExtra("parts_model", partsList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 将所有选中的数据，提取到集合中
     * @param selectData 被选中的item
     */
    private fun flatData(selectData: PartsDto) {
        // Read before any clearing, so in multi-select mode it tells whether the part was already
        // listed and where it was.
        val oldIndex = windowList.indexOf(selectData)
        if (isOnly) {
            // In single-select mode the list is emptied first, so it holds at most the part just
            // tapped.
            windowList.clear()
        }
        if (selectData.isSelect) {
            if (!windowList.contains(selectData)) {
                windowList.add(selectData)
            }
        } else {
            if (windowList.contains(selectData)) {
                windowList.remove(selectData)
            }
        }
        // Multi-select example: with two parts listed, selecting a new one appends it at index 2
        // and calls notifyItemInserted(2); deselecting a listed part removes it at its old index.
        if (isOnly) {
            windowPartsAdapter?.notifyDataSetChanged()
        } else if (selectData.isSelect && oldIndex == -1) {
            val indexOf = windowList.indexOf(selectData)
            windowPartsAdapter?.notifyItemInserted(indexOf)
        } else if (!selectData.isSelect && oldIndex != -1) {
            windowPartsAdapter?.notifyItemRemoved(oldIndex)
        }
    }

    /**
     * 清空数据
     */
    private fun clearData() {
        // Only the popup's items are deselected; their quantities are kept but ignored by
        // calculateTotalPrice, which skips unselected parts.
        if (windowPartsAdapter?.data!!.size > 0) {
            for (part in windowPartsAdapter?.data!!) {
                if (part.isSelect) {
                    part.isSelect = false
                }
            }
            mealPartsAdapter?.notifyDataSetChanged()
            // A new list replaces windowList rather than clearing the old one, and the popup
            // adapter is given the new list, so later flatData calls update what the popup shows.
            windowList = ArrayList()
            windowPartsAdapter?.setNewData(windowList)
            val totalPrice = BigDecimal.ZERO
            val goodNumber = BigDecimal.ZERO
            // The totals are zeroed directly, because nothing in the cart remains selected.
            setNumberAndPrice(totalPrice, goodNumber)
        }
        // The popup is dismissed whether or not anything was cleared.
        popupWindowDialog?.dismissPopupWindow()
    }

    override fun onDestroy() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Removes the bar window added in initPopupView, before the activity goes away.
        windowManager.removeViewImmediate(bottomLayout)
        popupWindowDialog?.dismissPopupWindow()
        super.onDestroy()
    }

    /**
     * 加载更多
     */
    private fun setLoadMore(data: List<PartsDto>) {
        // The load-more listener is registered only when the first page has at least 10 items; a
        // shorter first page means there is no more to load.
        if (data.size >= 10) {
            mealPartsAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMoreData()
                }
            })
        }
    }

    /**
     * 错误回调
     */
    override fun showError(errorMsg: String) {
        // During paging, a failure marks the footer as failed so the user can retry; otherwise the
        // base error handling runs and the loading dialog closes.
        if (isLoadMore) {
            mealPartsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(errorMsg)
            dialog?.dismiss()
        }
    }

    /**
     * 提示回调
     */
    override fun showDefaultMsg(msg: String) {
        // Outside paging, the message is shown through the base showError, and the dialog is left
        // as it is.
        if (isLoadMore) {
            mealPartsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(msg)
        }
    }

    /**
     * 加载更多数据
     */
    private fun loadMoreData() {
        isLoadMore = true
        // Uses pageIndex as already advanced by the last successful page.
        val data = MealPartRequestData(pageIndex, "", 0, customId, carId, ids)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
        mPresenter?.getMoreMealPartsList(body)
    }

    /**
     * A successful non-empty first page replaces the list and may enable paging; an empty or
     * failed result leaves the list and pageIndex unchanged.
     */
    override fun getMealPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                pageIndex++
                mealPartsAdapter?.setNewData(data.biz.toMutableList())
                setLoadMore(data.biz)
            }
        }
    }

    override fun getMealPartsListFail() {
        dialog?.dismiss()
    }

    /**
     * Appends each non-empty page; a full page of 10 or more keeps paging open, while a short or
     * empty page ends it, and a non-success code marks the footer as failed.
     */
    override fun getMoreMealPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                pageIndex++
                mealPartsAdapter?.addData(data.biz)
                if (data.biz.size >= 10) {
                    mealPartsAdapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    mealPartsAdapter?.loadMoreModule?.loadMoreEnd(false)
                }
            } else {
                mealPartsAdapter?.loadMoreModule?.loadMoreEnd(false)
            }
        } else {
            mealPartsAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * A failed request leaves pageIndex unchanged, so a retry asks for the same page.
     */
    override fun getMoreMealPartsListFail() {
        mealPartsAdapter?.loadMoreModule?.loadMoreFail()
    }
}
