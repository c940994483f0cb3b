/*
 * Lets the user pick parts for an order from a paged server list, mirrors the picked items into a
 * popup cart, and returns the picks to the caller. initView reads the intent extras and creates
 * the loading dialog. initData builds both adapters and their listeners. start requests page one
 * through the presenter, and the success callbacks fill the list and turn on paging. The same
 * PartsDto objects sit in both the main adapter's data and windowList, so a quantity change made
 * in either list is redrawn in the other by an indexOf lookup. The totals are recomputed from the
 * main list after each change.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartsInfoDto
import com.renbera.sz.module_order.synthesize.adapter.PartsAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowPartsAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.PartsPresenter

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_parts.*

import okhttp3.FormBody
import okhttp3.MediaType

class PartsActivity : BaseMvpActivity<PartsContact.View, PartsContact.Presenter>(), PartsContact.View,
    View.OnClickListener {

    override fun createPresenter(): PartsContact.Presenter {
        return PartsPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_parts
    }

    /**
     * Holds the fetched parts, page by page; it is the list the totals are summed from.
     */
    private var partsAdapter: PartsAdapter? = null
    /**
     * Shows windowList inside the popup, so both lists refer to the same item objects.
     */
    private var windowPartsAdapter: WindowPartsAdapter? = null

    private var popupWindowDialog: PopupWindowDialog? = null
    private var popupView: View? = null
    /**
     * Next page to request. It starts at 1 and goes up only after a successful, non-empty
     * response, so a failed or empty fetch asks for the same page again.
     */
    private var CURRENT_PAGE = 1
    private var ORDER_ID: Int = 0
    /**
     * Adapter position of the row last toggled, or -1 before any click; single-select mode uses it
     * to clear the earlier choice.
     */
    private var CURRENT_CLICK_POSITION = -1
    /**
     * Set true once paging starts and not set back to false in this class; while true, errors go
     * to loadMoreFail instead of the base error display.
     */
    private var isLoadMore = false
    /**
     * Single-select mode read from the extras and passed on to every child screen this activity
     * opens.
     */
    var isOnly = false
    private var dialog: LoadingDialog? = null
    /**
     * Currently selected items, added and removed by flatData; it is the list handed back on
     * commit.
     */
    private var windowList: ArrayList<PartsDto> = ArrayList()
    /**
     * Read from the extras and only passed on to MealPartsActivity.
     */
    var ids: ArrayList<Int>? = null


    /**
     * Sends page CURRENT_PAGE for ORDER_ID as a JSON body. It dereferences dialog with !!, so it
     * must run after initView has created the dialog.
     */
    override fun start() {
        val partsInfoDto = PartsInfoDto("", CURRENT_PAGE, ORDER_ID, 0, null, null)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(partsInfoDto)
        )
        dialog!!.show()
        mPresenter?.getPartsList(body)
    }

    override fun initView() {
        super.initView()
        // Both ids default to 0 when the extra is missing and are only passed on to the meal-parts
        // screen.
        val carId = intent.getIntExtra("carId", 0)
        val customId = intent.getIntExtra("customId", 0)
        ids = intent.getIntegerArrayListExtra("ids")
        ORDER_ID = intent.getIntExtra("orderId", 0)
        isOnly = intent.getBooleanExtra("isOnly", false)
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)
        orderTitle.text = "选择配件"
        orderMenu.text = "套餐配件"
        orderMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@PartsActivity, MealPartsActivity::class.java)
                intent.putExtra("isOnly", isOnly)
                intent.putExtra("carId", carId)
                intent.putExtra("customId", customId)
                intent.putIntegerArrayListExtra("ids", ids)
                // When this returns RESULT_OK, onActivityResult passes the child's parts_model on
                // as this screen's result and finishes.
                startActivityForResult(intent, OrderTimeActivity.MEALPARTS)
            }
        })
        orderReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }


    private fun initPopupView() {
        popupWindowDialog = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            this,
            null
        )
        // Inflated once and reused each time layout_car opens the popup.
        popupView = View.inflate(this, R.layout.layout_member_popup, null)
        val layout_clear = popupView?.findViewById<TextView>(R.id.window_popup_clear)
        val recyclerView =
            popupView?.findViewById<RecyclerView>(R.id.window_popup_recyclerView)

        // These views belong to the activity layout, not the popup, but they share the single
        // onClick handler.
        layout_car.setOnClickListener(this)
        layout_clear?.setOnClickListener(this)
        window_commit.setOnClickListener(this)
        parts_search?.setOnClickListener(this)
        parts_new?.setOnClickListener(this)

        windowPartsAdapter =
            WindowPartsAdapter(R.layout.item_window_parts, windowList)
        recyclerView?.adapter = windowPartsAdapter
        windowPartsAdapter?.addChildClickViewIds(R.id.operation_minus, R.id.opertion_add)
        // Runs when a quantity is typed into a popup row. It finds the same object in the main
        // list, redraws that row and recomputes the totals.
        windowPartsAdapter?.setNumberEditListener(object : WindowPartsAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val partsDto = windowPartsAdapter?.data?.get(position) as PartsDto
                    partsAdapter?.data?.indexOf(partsDto)?.let { indexOf ->
                        partsAdapter?.notifyItemChanged(indexOf, position)
                    }
                    calculateTotalPrice()
                }
            }

        })
        windowPartsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val partsDto = adapter.data[position] as PartsDto
            when (view.id) {
                R.id.operation_minus -> {
                    // The minus button never takes a quantity below 1: 3 becomes 2, but 1 stays 1.
                    // The early return also skips calculateTotalPrice. Only deselecting the item
                    // removes it.
                    if (partsDto.selectNumber.compareTo(BigDecimal.ONE) <= 0) return@setOnItemChildClickListener
                    partsDto.selectNumber = partsDto.selectNumber.subtract(BigDecimal.ONE)
                    // The position is passed as the payload object, so the adapter receives a
                    // non-null payload for a partial rebind of the row.
                    windowPartsAdapter?.notifyItemChanged(
                        position,
                        position
                    )
                    partsAdapter?.data?.indexOf(partsDto)?.let { indexOf ->
                        partsAdapter?.notifyItemChanged(indexOf, position)
                    }
                }
                R.id.opertion_add -> {
                    partsDto.selectNumber = partsDto.selectNumber.add(BigDecimal.ONE)
                    windowPartsAdapter?.notifyItemChanged(
                        position,
                        position
                    )
                    partsAdapter?.data?.indexOf(partsDto)?.let { indexOf ->
                        partsAdapter?.notifyItemChanged(indexOf, position)
                    }
                }
            }
            calculateTotalPrice()
        }
    }

    override fun initData() {
        // Starts empty and is filled by getPartsListSuccess.
        partsAdapter = PartsAdapter(R.layout.item_parts, ArrayList<PartsDto>())
        parts_recyclerView.adapter = partsAdapter
        initPopupView()
        initItemChildClick()
    }

    private fun initItemChildClick() {
        partsAdapter?.addChildClickViewIds(
            R.id.item_parts_layout,
            R.id.operation_minus,
            R.id.opertion_add
        )
        partsAdapter?.setNumberEditListener(object : PartsAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val partsDto = partsAdapter?.data?.get(position) as PartsDto
                    windowPartsAdapter?.notifyItemChanged(windowList.indexOf(partsDto), position)
                    calculateTotalPrice()
                }
            }

        })
        partsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val partsDto = adapter.data[position] as PartsDto
            when (view.id) {
                R.id.item_parts_layout -> {
                    // In single-select mode, clicking another item deselects the previous one
                    if (isOnly && CURRENT_CLICK_POSITION != -1 && CURRENT_CLICK_POSITION != position) {
                        // Earlier positions stay valid because paging only appends rows. The
                        // previous item is reset here, while flatData clears windowList in this
                        // mode.
                        val data = adapter.data[CURRENT_CLICK_POSITION] as PartsDto
                        data.isSelect = false
                        data.selectNumber = BigDecimal.ZERO
                        partsAdapter?.notifyItemChanged(CURRENT_CLICK_POSITION)
                    }
                    CURRENT_CLICK_POSITION = position
                    // Clicking the same row again flips it back. Selecting sets the quantity to 1
                    // and deselecting sets it to 0, so a selected item always starts at one unit.
                    partsDto.isSelect = !partsDto.isSelect
                    if (partsDto.isSelect) {
                        partsDto.selectNumber = BigDecimal.ONE
                    } else {
                        partsDto.selectNumber = BigDecimal.ZERO
                    }
                    partsAdapter?.notifyItemChanged(position)
                    // Copies the new selection state into the popup list.
                    flatData(partsDto)
                }
                R.id.operation_minus -> {
                    if (partsDto.selectNumber.compareTo(BigDecimal.ONE) <= 0) return@setOnItemChildClickListener
                    partsDto.selectNumber = partsDto.selectNumber.subtract(BigDecimal.ONE)
                    partsAdapter?.notifyItemChanged(
                        position,
                        position
                    )
                    // If the item is not in the popup list, indexOf gives -1.
                    val indexOf = windowList.indexOf(partsDto)
                    windowPartsAdapter?.notifyItemChanged(indexOf, position)
                }
                R.id.opertion_add -> {
                    partsDto.selectNumber = partsDto.selectNumber.add(BigDecimal.ONE)
                    partsAdapter?.notifyItemChanged(
                        position,
                        position
                    )
                    val indexOf = windowList.indexOf(partsDto)
                    windowPartsAdapter?.notifyItemChanged(indexOf, position)
                }
            }
            calculateTotalPrice()
        }
    }

    /**
     * Sums only the selected rows of the main list. Example: 12.50 × 2 plus 3.00 × 1 gives a total
     * of 28.00 and a count of 3. The count is total units, not distinct items.
     */
    private fun calculateTotalPrice() {
        var totalPrice: BigDecimal = BigDecimal.ZERO
        var goodNumber = BigDecimal.ZERO
        partsAdapter?.data!!.forEach {
            if (it.isSelect) {
                goodNumber = goodNumber.add(it.selectNumber)
                if (it.balanceSumCostPrice == null) {
                    // A missing price is written back into the item as zero, so it adds nothing to
                    // the total.
                    it.balanceSumCostPrice = BigDecimal.ZERO
                }
                totalPrice = totalPrice.add(it.balanceSumCostPrice?.multiply(it.selectNumber))
            }
        }
        setNumberAndPrice(totalPrice, goodNumber)
    }

    /**
     * The count badge is hidden when the count is zero or less.
     */
    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber: BigDecimal) {
        window_total_price?.text = totalPrice.toString()
        if (goodNumber.compareTo(BigDecimal.ZERO) > 0) {
            window_good_number?.visibility = View.VISIBLE
            window_good_number?.text = goodNumber.toString()
        } else {
            window_good_number?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_car -> {
                popupWindowDialog?.showPopupWindow(popupView, parts_rootView)
            }
            R.id.window_popup_clear -> {
                clearData()
            }
            R.id.window_commit -> {
                // Returns windowList on this activity's own launching intent; ArrayList is
                // Serializable.
                intent.putExtra("parts_model", windowList as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
            // The search and new-part screens get the order id and mode, and their results end
            // this screen as well.
            R.id.parts_search -> {
                val intent = Intent(this, PartsSearchActivity::class.java)
                intent.putExtra("isOnly", isOnly)
                intent.putExtra("orderId", ORDER_ID)
                startActivityForResult(intent, OrderTimeActivity.PARTSSEARCH)
            }
            R.id.parts_new -> {
                val intent = Intent(this, PartsNewActivity::class.java)
                intent.putExtra("isOnly", isOnly)
                intent.putExtra("orderId", ORDER_ID)
                startActivityForResult(intent, OrderTimeActivity.PARTSNEW)
            }
        }
    }

    /**
     * Keeps windowList in step with one toggled item. Index stays -1 if selecting an item that is
     * already present, so nothing is redrawn. When deselecting, the index is read before removal.
     * Example: [A, B], deselect A gives index 0, A is removed and row 0 is redrawn as removed.
     */
    private fun flatData(selectData: PartsDto) {
        if (isOnly) {
            // Single-select mode rebuilds the cart from scratch, so it holds at most the one item
            // just selected.
            windowList.clear()
        }
        var index = -1
        if (selectData.isSelect) {
            if (!windowList.contains(selectData)) {
                windowList.add(selectData)
                index = windowList.size - 1
            }
        } else {
            index = windowList.indexOf(selectData)
            if (windowList.contains(selectData)) {
                windowList.remove(selectData)
            }
        }

        if (isOnly) {
            // The list was cleared, so a full refresh replaces the per-row insert and remove
            // calls.
            windowPartsAdapter?.notifyDataSetChanged()
        } else if (index != -1) {
            if (selectData.isSelect) {
                windowPartsAdapter?.notifyItemInserted(index)
            } else {
                windowPartsAdapter?.notifyItemRemoved(index)
            }
        }

    }

    /**
     * Unselects every cart item, redraws the main list and swaps in a new empty windowList. The
     * adapter must get the new list through setNewData, because it still points to the old one.
     * The quantities on the objects are not reset here. The popup closes even when the cart was
     * already empty.
     */
    private fun clearData() {
        if (windowPartsAdapter?.data!!.size > 0) {
            windowPartsAdapter?.data!!.forEach {
                if (it.isSelect) {
                    it.isSelect = false
                }
            }
            partsAdapter?.notifyDataSetChanged()
            windowList = ArrayList<PartsDto>()
            windowPartsAdapter?.setNewData(windowList)
            setNumberAndPrice(BigDecimal.ZERO, BigDecimal.ZERO)
        }
        popupWindowDialog?.dismissPopupWindow()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from search and meal parts are passed straight through as this screen's result;
        // the local selection is not merged in.
        if (requestCode == OrderTimeActivity.PARTSSEARCH || requestCode == OrderTimeActivity.MEALPARTS) {
            if (resultCode == RESULT_OK) {
                intent.putExtra("parts_model", data?.getSerializableExtra("parts_model"))
                setResult(RESULT_OK, intent)
                finish()
            }
        } else if (requestCode == OrderTimeActivity.PARTSNEW) {
            if (resultCode == RESULT_OK) {
                intent.putExtra("parts_model", data?.getSerializableExtra("parts_model"))
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Closes the popup so it is not left showing after the activity is destroyed.
        popupWindowDialog?.dismissPopupWindow()
        super.onDestroy()
    }

    /**
     * The first page replaces the list and advances CURRENT_PAGE. A null reduceMoney is normalised
     * to zero. A non-success code or an empty page only dismisses the dialog.
     */
    override fun getPartsListSuccess(data: HttpResult<List<PartsDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                CURRENT_PAGE++
                data.biz.forEach {
                    it.reduceMoney = it.reduceMoney ?: BigDecimal.ZERO
                }
                partsAdapter?.setNewData(data.biz.toMutableList())
                setLoadMore(data.biz)
            }
        }
    }

    /**
     * Paging is turned on only when the first page is full. Example: 7 items means no load-more
     * listener, so the list is treated as complete.
     */
    private fun setLoadMore(data: List<PartsDto>) {
        if (data.size >= 10) {
            partsAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMoreData()
                }
            })
        }
    }

    /**
     * While paging, failures mark the load-more footer as failed so the user can retry, and no
     * dialog is involved.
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
     * Outside paging, the message is shown through the base showError.
     */
    override fun showDefaultMsg(msg: String) {
        if (isLoadMore) {
            partsAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(msg)
        }
    }

    /**
     * Uses CURRENT_PAGE as already advanced by the last success; after page 1 it requests page 2.
     */
    private fun loadMoreData() {
        isLoadMore = true
        val partsInfoDto = PartsInfoDto("", CURRENT_PAGE, ORDER_ID, 0, null, null)
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(partsInfoDto)
        )
        mPresenter?.getMorePartsList(body)
    }

    override fun getPartsListFail() {
        dialog?.dismiss()
    }

    /**
     * A full page of 10 or more means more may exist, so paging completes and stays open. Fewer
     * items, or none, ends paging. Example: 10 gives loadMoreComplete, and 4 gives loadMoreEnd.
     */
    override fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                CURRENT_PAGE++
                data.biz.forEach {
                    it.reduceMoney = it.reduceMoney ?: BigDecimal.ZERO
                }
                partsAdapter?.addData(data.biz)
                if (data.biz.size >= 10) {
                    partsAdapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    partsAdapter?.loadMoreModule?.loadMoreEnd()
                }
            } else {
                partsAdapter?.loadMoreModule?.loadMoreEnd()
            }
        } else {
            // A non-success code leaves CURRENT_PAGE unchanged, so a retry asks for the same page.
            partsAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    override fun getMorePartsListFail() {
        partsAdapter?.loadMoreModule?.loadMoreFail()
    }
}
