/*
 * Lets the user search additional items by keyword, pick some, set their quantities and return the
 * picked list to the calling screen. Typed text goes into a PublishSubject that is debounced for
 * 500 ms. Each non-empty result reaches searchData, which asks the presenter for page 1; the View
 * callbacks then fill the result list and turn on load-more paging. Picked AdditionDto objects sit
 * both in the search adapter's data and in windowList, which backs the popup cart adapter. A
 * quantity change in either list therefore finds the matching row in the other list with indexOf,
 * notifies it, and recomputes the totals. A bottom bar added straight to the WindowManager shows
 * the total and the count, opens the cart popup, clears it, or returns windowList with RESULT_OK;
 * onDestroy removes that bar and disposes the search subscription.
 */
package com.renbera.sz.module_order.synthesize.activity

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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.KeyBoardUtil
import com.renbera.sz.baselibs.utils.SoftKeyBoardListener
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.synthesize.adapter.AdditionalSearchAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowAdditionAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.AdditionalSearchContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.AdditionalSearchPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_additional_search.*

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * 附加项目页面
 */
class AdditionalSearchActivity : BaseMvpActivity<AdditionalSearchContact.View, AdditionalSearchContact.Presenter>(), AdditionalSearchContact.View, View.OnClickListener {

    /**
     * Holds the search results; its data is replaced by each new search and appended to by
     * load-more.
     */
    private var additionalAdapter: AdditionalSearchAdapter? = null

    /**
     * Cart adapter built in initPopupView over windowList; it must be handed a new list whenever
     * windowList is reassigned.
     */
    private var windowPartsAdapter: WindowAdditionAdapter? = null
    /**
     * Picked items, holding the same AdditionDto objects that the search list shows; only items
     * with isSelect are counted in the totals.
     */
    private var windowList = ArrayList<AdditionDto>()

    /**
     * The popup shows popupView above the root layout when the cart area of the bottom bar is
     * tapped.
     */
    private var popupWindowDialog: PopupWindowDialog? = null
    private var popupView: View? = null
    /**
     * Both TextViews live in bottomLayout and stay null until initPopupView runs.
     */
    private var totalPriceText: TextView? = null
    private var gooNumberText: TextView? = null

    /**
     * Fed by the search field's TextWatcher; subscribe is the debounced search pipeline and is
     * disposed in onDestroy.
     */
    private var publishSubject: PublishSubject<String>? = null
    private var subscribe: Disposable? = null

    /**
     * Last page loaded for the current keyword; searchData resets it to 1 and it only grows after
     * a successful load-more reply.
     */
    private var pageIndex = 1

    /**
     * Sends failures to loadMoreFail instead of the general error display; loadMoreData sets it
     * and searchData clears it.
     */
    private var isLoadMore = false

    /**
     * Keyword of the latest search, reused by loadMoreData so later pages match the first one.
     */
    private var searchName = ""

    /**
     * Bar attached through WindowManager.addView, so it floats over the activity and must be
     * removed by hand in onDestroy.
     */
    private var bottomLayout: View? = null

    override fun createPresenter(): AdditionalSearchContact.Presenter = AdditionalSearchPresenter()

    override fun attachLayoutRes() = R.layout.activity_additional_search

    /**
     * Nothing is loaded at start; the first request comes from typed text.
     */
    override fun start() {
    }

    /**
     * Hides the old results until the reply arrives, resets paging, and posts
     * VipCustomerDto(keyword, 1) serialized by Gson as a utf-8 JSON body.
     */
    private fun searchData(searchContent: String) {
        additional_recyclerView.visibility = View.GONE
        pageIndex = 1
        isLoadMore = false
        searchName = searchContent
        val vipSearchDto = VipCustomerDto(searchContent, pageIndex)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipSearchDto))
        mPresenter?.getSearchAdditionList(body)
    }

    override fun initView() {
        super.initView()
        initTitleView()
        val searchEdit = findViewById<EditText>(R.id.addition_search_edit)
        // Hides the floating bottom bar while the soft keyboard is open and shows it again when
        // the keyboard closes; the ?. call does nothing while bottomLayout is still unset.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                bottomLayout?.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                bottomLayout?.visibility = View.VISIBLE
            }
        })
        // Focuses the search field and opens the keyboard so the user can type at once.
        searchEdit.requestFocus()
        KeyBoardUtil.openKeyBord(searchEdit,this)

    }

    private fun initTitleView() {
        val title = findViewById<TextView>(R.id.orderTitle)
        title.text = "附加项目"
        val menu = findViewById<TextView>(R.id.orderMenu)
        menu.visibility = View.GONE
        val backLayout = findViewById<FrameLayout>(R.id.orderReturn)
        // Closes the keyboard from the search field before finishing, so it does not stay open
        // over the previous screen.
        backLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val searchEdit = findViewById<EditText>(R.id.addition_search_edit)
                KeyBoardUtil.closeKeyBord(searchEdit, this@AdditionalSearchActivity)
                finish()
            }
        })
    }

    /**
     * Builds the floating bottom bar and the cart popup. FLAG_NOT_FOCUSABLE keeps input focus and
     * the keyboard on the search field. MATCH_PARENT width with Gravity.BOTTOM pins the bar across
     * the bottom of the screen.
     */
    private fun initPopupView() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        layoutParams.gravity = Gravity.BOTTOM
        bottomLayout = View.inflate(this, R.layout.layout_bottom_car, null)
        val carLayout = bottomLayout?.findViewById<FrameLayout>(R.id.layout_car)
        totalPriceText = bottomLayout?.findViewById(R.id.window_total_price)
        gooNumberText = bottomLayout?.findViewById(R.id.window_good_number)
        val commitPay = bottomLayout?.findViewById<TextView>(R.id.window_commit)

        popupWindowDialog = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)

        //初始化popup的view
        val popupInitView = View.inflate(this, R.layout.layout_member_popup, null)
        popupView = popupInitView
        val clearData = popupView?.findViewById<TextView>(R.id.window_popup_clear)
        val popupRecyclerView = popupView?.findViewById<RecyclerView>(R.id.window_popup_recyclerView)

        // From here bottomLayout is attached to the window; onDestroy removes it with
        // removeViewImmediate.
        windowManager.addView(bottomLayout, layoutParams)

        // All three controls go through this activity's onClick, which switches on the view id.
        carLayout?.setOnClickListener(this)
        clearData?.setOnClickListener(this)
        commitPay?.setOnClickListener(this)


        windowPartsAdapter = WindowAdditionAdapter(R.layout.item_window_parts, windowList)
        popupRecyclerView?.adapter = windowPartsAdapter
        windowPartsAdapter?.addChildClickViewIds(R.id.operation_minus, R.id.opertion_add)
        windowPartsAdapter?.setNumberEditListener(object : WindowAdditionAdapter.NumberEditListener {
            // Called after a quantity is typed into a cart row; a negative position is ignored.
            override fun numberEdit(position: Int) {
                if (position < 0){
                    return
                }
                // Finds the same item in the search results and refreshes that row, passing
                // position as a partial-update payload, before recomputing the totals.
                val editSelect = windowPartsAdapter?.data!![position]
                additionalAdapter?.data?.indexOf(editSelect)?.let { editIndex ->
                    additionalAdapter?.notifyItemChanged(editIndex,position)
                }
                calculateTotalPrice()
            }
        })
        windowPartsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val midifySelect = adapter.data[position] as AdditionDto
                when (view.id) {
                    R.id.operation_minus -> {
                        //减
                        if (midifySelect.number <= BigDecimal.ONE) {
                            return
                        }
                        midifySelect.number = midifySelect.number.subtract(BigDecimal.ONE)
                        windowPartsAdapter?.notifyItemChanged(position,position)
                        additionalAdapter?.data?.indexOf(midifySelect)?.let { modifyIndex ->
                            additionalAdapter?.notifyItemChanged(modifyIndex, position)
                        }
                    }
                    R.id.opertion_add -> {
                        midifySelect.number = midifySelect.number.add(BigDecimal.ONE)
                        windowPartsAdapter?.notifyItemChanged(position,position)
                        additionalAdapter?.data?.indexOf(midifySelect)?.let { addIndex ->
                            additionalAdapter?.notifyItemChanged(addIndex, position)
                        }
                    }
                }
                // Reached only when a quantity actually changed, since the minus floor returns
                // early.
                calculateTotalPrice()
            }
        })
    }

    /**
     * The count badge is shown only for a count above zero, so an empty cart shows the price text
     * alone.
     */
    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber: BigDecimal) {
        totalPriceText?.text  = totalPrice.toString()
        if (goodNumber > BigDecimal.ZERO){
            gooNumberText?.visibility = View.VISIBLE
            gooNumberText?.text = goodNumber.toString()
        }else
            gooNumberText?.visibility = View.GONE
    }

    /**
     * The search adapter must exist before initPopupView and the listeners use it, and initSearch
     * comes last so no search can reply before the lists are wired.
     */
    override fun initData() {
        additionalAdapter = AdditionalSearchAdapter(R.layout.item_additional_search, ArrayList())
        additional_recyclerView.adapter = additionalAdapter

        initPopupView()

        initItemChildClick()

        initSearch()

    }

    private fun initSearch() {
        publishSubject = PublishSubject.create()
        val searchEdit = findViewById<EditText>(R.id.addition_search_edit)
        searchEdit.addTextChangedListener(object : TextWatcher {
            // Emits after every edit, deletions included; the filtering happens downstream.
            override fun afterTextChanged(s: Editable?) {
                //抛出String字符串
                publishSubject?.onNext(s.toString())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // debounce passes only the last text after 500 ms without typing, so typing "ab" quickly
        // sends one search for "ab". Empty text is dropped, so clearing the field leaves the last
        // results in place. debounce emits on RxJava's computation scheduler, so observeOn moves
        // the call back to the main thread, because searchData touches views.
        subscribe = publishSubject?.debounce(500, TimeUnit.MILLISECONDS)
                ?.filter {
                    //判断搜索框中是否有输入内容,如果没有输入内容，则不进行搜索查询
                    it.isNotEmpty()
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    searchData(it)
                })
    }

    /**
     * Wires the search rows: tapping a row toggles its selection, and the minus and plus buttons
     * change the quantity, each keeping the cart row in step.
     */
    private fun initItemChildClick() {
        additionalAdapter?.addChildClickViewIds(R.id.item_additional_search_layout, R.id.operation_minus, R.id.opertion_add)
        additionalAdapter?.setNumberEditListener(object : AdditionalSearchAdapter.NumberEditListener {
            // Called after a quantity is typed into a search row; the matching cart row is
            // refreshed by its index in windowList.
            override fun numberEdit(position: Int) {
                if (position < 0){
                    return
                }
                val editSelect = additionalAdapter?.data!![position]
                val editIndex = windowList.indexOf(editSelect)
                windowPartsAdapter?.notifyItemChanged(editIndex,position)
                calculateTotalPrice()
            }
        })
        additionalAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val modifySelect = adapter.data[position] as AdditionDto
                when (view.id) {
                    R.id.item_additional_search_layout -> {
                        // Picking an item starts it at quantity 1 and unpicking sets it to 0.
                        // flatData then adds it to or removes it from windowList, for example tap
                        // once to give number 1 in the cart, tap again to give number 0 and no
                        // cart entry.
                        modifySelect.isSelect = !modifySelect.isSelect
                        if (modifySelect.isSelect) {
                            modifySelect.number = BigDecimal.ONE
                        } else {
                            modifySelect.number = BigDecimal.ZERO
                        }
                        additionalAdapter?.notifyItemChanged(position)
                        flatData(modifySelect)
                    }
                    R.id.operation_minus -> {
                        //减
                        if (modifySelect.number <= BigDecimal.ONE) {
                            return
                        }
                        modifySelect.number = modifySelect.number.subtract(BigDecimal.ONE)
                        additionalAdapter?.notifyItemChanged(position,position)
                        val modifyIndex = windowList.indexOf(modifySelect)
                        windowPartsAdapter?.notifyItemChanged(modifyIndex,position)

                    }
                    R.id.opertion_add -> {
                        modifySelect.number = modifySelect.number.add(BigDecimal.ONE)
                        additionalAdapter?.notifyItemChanged(position,position)
                        val addIndex = windowList.indexOf(modifySelect)
                        windowPartsAdapter?.notifyItemChanged(addIndex,position)
                    }
                }
                calculateTotalPrice()
            }
        })
    }


    /**
     * Sums quantity and price × quantity over the selected items in windowList. A null price is
     * written back as zero on the item itself. For example, A at price 12.5 × 2 and B with a null
     * price × 1 give a total of 25.0 and a count of 3.
     */
    private fun calculateTotalPrice() {
        var totalPrice = BigDecimal.ZERO
        var totalNumber = BigDecimal.ZERO
        windowList.forEach {
            if (it.isSelect) {
                totalNumber = totalNumber.add(it.number)
                if (it.price == null) {
                    it.price = BigDecimal.ZERO
                }
                totalPrice = totalPrice.add(it.price?.multiply(it.number))
            }
        }
        setNumberAndPrice(totalPrice, totalNumber)
    }


    /**
     * The contains checks keep each item in windowList at most once. The whole cart list is then
     * refreshed, because an add or remove can shift every later row.
     */
    private fun flatData(selectData: AdditionDto) {
        if (selectData.isSelect) {
            if (!windowList.contains(selectData)) {
                windowList.add(selectData)
            }
        } else {
            if (windowList.contains(selectData)) {
                windowList.remove(selectData)
            }
        }
        windowPartsAdapter?.notifyDataSetChanged()
    }


    /**
     * Closes the keyboard, detaches the floating bar from the window, dismisses the popup and
     * stops the search pipeline before the base class tears down.
     */
    override fun onDestroy() {
        val searchEdit = findViewById<EditText>(R.id.addition_search_edit)
        KeyBoardUtil.closeKeyBord(searchEdit,this)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.removeViewImmediate(bottomLayout)
        popupWindowDialog?.dismissPopupWindow()

        if (!subscribe!!.isDisposed) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_car -> {
                // Shows the cart popup anchored to the activity's root layout.
                popupWindowDialog?.showPopupWindow(popupView, findViewById<LinearLayout>(R.id.addition_search_rootView))
            }
            R.id.window_popup_clear -> {
                clearData()
            }
            R.id.window_commit -> {
                //附加项目确认
                val intent = intent
                // Returns the cart list under "addition_model" on the intent that started this
                // activity, then closes it.
                intent.putExtra("addition_model", windowList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Unselects every cart item and redraws the search list so its rows lose their selected state.
     * It then starts an empty cart and zeroes the bar. The popup is dismissed even when the cart
     * was already empty.
     */
    private fun clearData() {
        if (windowList.size > 0) {
            windowList.forEach {
                if (it.isSelect) {
                    it.isSelect = false
                }
            }
            additionalAdapter?.notifyDataSetChanged()
            // The cart adapter still holds the old list object, so the new one has to be handed
            // over with setNewData.
            windowList = ArrayList()
            windowPartsAdapter?.setNewData(windowList)
            setNumberAndPrice(BigDecimal.ZERO, BigDecimal.ZERO)
        }
        popupWindowDialog?.dismissPopupWindow()
    }

    /**
     * During load-more, a failure only marks the load-more footer as failed and leaves the rows
     * already shown.
     */
    override fun showError(errorMsg: String) {
        if (isLoadMore) {
            additionalAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(errorMsg)
        }
    }

    /**
     * Default messages are shown through showError, with the same load-more routing.
     */
    override fun showDefaultMsg(msg: String) {
        if (isLoadMore) {
            additionalAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(msg)
        }
    }

    private fun setLoadMore(data: List<AdditionDto>) {
        // A full page of 10 means more results may exist, so load-more is enabled; a shorter page
        // ends load-more.
        if (data.size >= 10) {
            additionalAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMoreData()
                }
            })
        } else {
            additionalAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    private fun loadMoreData() {
        isLoadMore = true
        // The next page is requested and the page index moves forward only when it succeeds; the
        // query is the last searched keyword.
        val vipSearchDto = VipCustomerDto(searchName, pageIndex + 1)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipSearchDto))
        mPresenter?.getSearchMoreAdditionList(body)
    }

    /**
     * Only a Success code with a non-empty list fills and shows the results. An empty list hides
     * them, and any other code leaves them hidden as searchData left them.
     */
    override fun getSearchAdditionListSuccess(data: HttpResult<List<AdditionDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                additionalAdapter?.setNewData(data.biz.toMutableList())
                setLoadMore(data.biz)
                additional_recyclerView.visibility = View.VISIBLE
            } else {
                additional_recyclerView.visibility = View.GONE
            }
        }

    }

    /**
     * A failed first-page request keeps the result list hidden.
     */
    override fun getSearchAdditionListFailure() {
        additional_recyclerView.visibility = View.GONE
    }

    /**
     * pageIndex advances on any Success code, even with no rows. For example, after a page of 10,
     * a reply of 4 rows sets pageIndex to 2, appends the rows and ends load-more.
     */
    override fun getSearchMoreAdditionListSuccess(data: HttpResult<List<AdditionDto>>) {
        if (data.code == HttpStatus.Success) {
            pageIndex++
            if (data.biz != null && data.biz.size > 0) {
                additionalAdapter?.addData(data.biz)
                if (data.biz.size >= 10) additionalAdapter?.loadMoreModule?.loadMoreComplete()
                else
                    additionalAdapter?.loadMoreModule?.loadMoreEnd()

            } else {
                additionalAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }

    }

    /**
     * Marks the load-more footer as failed; pageIndex stays the same, so the next load-more asks
     * for the same page again.
     */
    override fun getSearchMoreAdditionListFailure() {
        additionalAdapter?.loadMoreModule?.loadMoreFail()
    }

}
