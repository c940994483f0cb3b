/*
 * Shows a server-paged list of add-on items, lets the user pick items and set their quantities,
 * and returns the picked set to the screen that opened it. The presenter fetches pages as JSON
 * bodies built from VipCustomerDto and the current page number, and its callbacks fill
 * additionalAdapter. Tapping a row toggles selection and flatData copies the same AdditionDto
 * object into windowList, which a popup cart shows through windowPartsAdapter. Quantity changes in
 * either list mutate that shared object, refresh both lists and recompute the totals. Commit, or a
 * result from the search screen, ends the activity with RESULT_OK.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.synthesize.adapter.AdditionalAdapter
import com.renbera.sz.module_order.synthesize.adapter.WindowAdditionAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.AdditionalContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.AdditionalPresenter

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_additional.*

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Description :附加项目
 */
class AdditionalActivity : BaseMvpActivity<AdditionalContact.View, AdditionalContact.Presenter>(),
    AdditionalContact.View,
    View.OnClickListener {

    /**
     * Created in initView; start() calls show() on it with !!, so initView must run before start.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Number of the next page to request; it starts at 1 and grows only when a page comes back
     * non-empty.
     */
    private var pageIndex: Int = 1
    private var additionalAdapter: AdditionalAdapter? = null
    private var popupWindowDialog: PopupWindowDialog? = null
    private var popupView: View? = null
    private var windowPartsAdapter: WindowAdditionAdapter? = null
    /**
     * Set to true once a load-more request is sent and never cleared here, so every later error
     * goes to the load-more footer instead of the error message.
     */
    private var isLoadMore: Boolean = false
    /**
     * Selected items, holding the same AdditionDto instances as additionalAdapter, so a change to
     * number or isSelect made through one list shows in the other after a refresh.
     */
    private var windowList: ArrayList<AdditionDto> = ArrayList()

    override fun createPresenter(): AdditionalContact.Presenter {
        return AdditionalPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_additional
    }

    override fun start() {
        // Sends an empty first argument with the page number; the body is the Gson JSON of this
        // DTO.
        val vipCustomerDto = VipCustomerDto("", pageIndex)
        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(vipCustomerDto)
        )
        dialog!!.show()
        mPresenter?.getAdditionList(requestBody)
    }

    override fun initView() {
        super.initView()
        // The loading dialog is built once here and reused for the first-page query.
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)
        orderTitle.text = "附加项目"
        orderMenu.visibility = View.GONE
        orderReturn.setOnClickListener {
            finish()
        }
        addition_search.setOnClickListener {
            val intent = Intent(this, AdditionalSearchActivity::class.java)
            // The search screen's result comes back in onActivityResult under this request code.
            startActivityForResult(intent, OrderTimeActivity.ADDITIONSEARCH)
        }
    }

    private fun initPopupView() {
        popupWindowDialog = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            this,
            null
        )
        // Inflated once and kept, so each showPopupWindow call shows the same cart view and its
        // adapter.
        popupView = View.inflate(this, R.layout.layout_member_popup, null)
        val clearData = popupView?.findViewById<TextView>(R.id.window_popup_clear)
        var itemRecyclerView = popupView?.findViewById<RecyclerView>(R.id.window_popup_recyclerView)
        // layout_car and window_commit come from the activity layout, while the clear button comes
        // from the popup view; all three are handled by onClick.
        layout_car.setOnClickListener(this)
        clearData?.setOnClickListener(this)
        window_commit.setOnClickListener(this)
        // The adapter is given the windowList reference itself, so later add and remove calls in
        // flatData show up here after notifyDataSetChanged.
        windowPartsAdapter = WindowAdditionAdapter(R.layout.item_window_parts, windowList)
        itemRecyclerView?.adapter = windowPartsAdapter
        windowPartsAdapter?.let {
            it.addChildClickViewIds(R.id.operation_minus, R.id.opertion_add)
        }
        windowPartsAdapter?.setNumberEditListener(object : WindowAdditionAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val additionDto: AdditionDto =
                        windowPartsAdapter?.data?.get(position) as AdditionDto
                    additionalAdapter?.data?.apply {
                        additionalAdapter?.notifyItemChanged(
                            indexOf(additionDto),
                            position
                        )
                    }
                    calculateTotalPrice()
                }
            }
        })
        windowPartsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val additionDto: AdditionDto = adapter.data[position] as AdditionDto
            when (view.id) {
                R.id.operation_minus -> {
                    // The cart's minus button stops at 1, so an item can't reach zero here; it
                    // leaves the cart only by deselecting its row or by clearing the cart.
                    if (additionDto.number <= BigDecimal.ONE) {
                        return@setOnItemChildClickListener
                    }
                    additionDto.number = additionDto.number.subtract(BigDecimal.ONE)
                    windowPartsAdapter?.notifyItemChanged(position, position)
                    additionalAdapter?.data?.apply {
                        additionalAdapter?.notifyItemChanged(
                            indexOf(additionDto),
                            position
                        )
                    }
                }
                R.id.opertion_add -> {
                    additionDto.number = additionDto.number.add(BigDecimal.ONE)
                    windowPartsAdapter?.notifyItemChanged(position, position)
                    additionalAdapter?.data?.apply {
                        additionalAdapter?.notifyItemChanged(
                            indexOf(additionDto),
                            position
                        )
                    }
                }
            }
            calculateTotalPrice()
        }
    }

    /**
     * The badge is hidden when the count is zero, so an empty cart shows only the price text.
     */
    private fun setNumberAndPrice(totalPrice: BigDecimal, goodNumber: BigDecimal) {
        window_total_price.text = totalPrice.toString()
        if (goodNumber > BigDecimal.ZERO) {
            window_good_number.visibility = View.VISIBLE
            window_good_number.text = goodNumber.toString()
        } else {
            window_good_number.visibility = View.GONE
        }
    }

    override fun initData() {
        additionalAdapter =
            AdditionalAdapter(R.layout.item_additional, ArrayList<AdditionDto>())
        additional_recyclerView.adapter = additionalAdapter
        // The popup and its adapter are set up before the child-click listeners, because those
        // listeners refresh windowPartsAdapter.
        initPopupView()
        initItemChildClick()
    }

    private fun initItemChildClick() {
        additionalAdapter?.addChildClickViewIds(
            R.id.item_additional_layout,
            R.id.operation_minus,
            R.id.opertion_add
        )
        additionalAdapter?.setNumberEditListener(object :
            AdditionalAdapter.NumberEditListener {
            override fun numberEdit(position: Int) {
                if (position >= 0) {
                    val additionDto: AdditionDto =
                        additionalAdapter?.data?.get(position) as AdditionDto
                    // An item changed in the main list is redrawn in the cart at its cart index,
                    // found by indexOf.
                    windowPartsAdapter?.notifyItemChanged(
                        windowList.indexOf(additionDto),
                        position
                    )
                    calculateTotalPrice()
                }
            }
        })
        additionalAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val additionDto: AdditionDto = adapter.data[position] as AdditionDto
            when (view.id) {
                R.id.item_additional_layout -> {
                    // Selecting sets the quantity to 1 and deselecting sets it to 0, so a selected
                    // item always starts at one unit.
                    additionDto.isSelect = !additionDto.isSelect
                    if (additionDto.isSelect) {
                        additionDto.number = BigDecimal.ONE
                    } else {
                        additionDto.number = BigDecimal.ZERO
                    }
                    additionalAdapter?.notifyItemChanged(position)
                    // Adds the item to the cart or removes it, based on the isSelect value just
                    // toggled.
                    flatData(additionDto)
                }
                R.id.operation_minus -> {
                    // Same lower bound of 1 as in the cart, so the minus button never deselects an
                    // item.
                    if (additionDto.number <= BigDecimal.ONE) {
                        return@setOnItemChildClickListener
                    }
                    additionDto.number = additionDto.number.subtract(BigDecimal.ONE)
                    additionalAdapter?.notifyItemChanged(position, position)
                    windowPartsAdapter?.notifyItemChanged(
                        windowList.indexOf(additionDto),
                        position
                    )
                }
                R.id.opertion_add -> {
                    additionDto.number = additionDto.number.add(BigDecimal.ONE)
                    additionalAdapter?.notifyItemChanged(position, position)
                    windowPartsAdapter?.notifyItemChanged(
                        windowList.indexOf(additionDto),
                        position
                    )
                }
            }
            calculateTotalPrice()
        }
    }

    /**
     * Sums only the selected items in windowList. For example, prices 20 and 5.5 with numbers 2
     * and 1 give a total of 45.5 and a count of 3.
     */
    private fun calculateTotalPrice() {
        var totalPrice: BigDecimal = BigDecimal.ZERO
        var goodNumber: BigDecimal = BigDecimal.ZERO
        windowList.forEach {
            if (it.isSelect) {
                goodNumber = goodNumber.add(it.number)
                if (it.price == null) {
                    // A missing price is written back to the item as zero, so the item adds
                    // nothing to the total and later passes skip this branch.
                    it.price = BigDecimal.ZERO
                }
                totalPrice = totalPrice.add(it.price?.multiply(it.number))
            }
        }
        setNumberAndPrice(totalPrice, goodNumber)
    }

    /**
     * 扁平化数据
     */
    private fun flatData(selectData: AdditionDto) {
        if (selectData.isSelect) {
            // The contains check keeps a repeated select from adding the same item twice.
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

    override fun onDestroy() {
        // The popup is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        popupWindowDialog?.dismissPopupWindow()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_car -> {
                popupWindowDialog?.showPopupWindow(popupView, addition_rootView)
            }
            R.id.window_popup_clear -> {
                //清空购物车
                clearData()
            }
            R.id.window_commit -> {
                // Reuses the intent that launched this activity as the result carrier; the cart
                // list is sent as a Serializable extra.
                val intent = intent
                intent.putExtra("addition_model", windowList as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OrderTimeActivity.ADDITIONSEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = intent
                // A pick made on the search screen is passed straight back as this screen's
                // result, skipping the local cart.
                intent.putExtra("addition_model", data?.getSerializableExtra("addition_model"))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 清空购物车
     */
    private fun clearData() {
        // Each cart item is marked unselected so the main list redraws it without a selection. The
        // quantities are left as they were.
        if (windowList.size > 0) {
            windowList.forEach {
                if (it.isSelect) {
                    it.isSelect = false
                }
            }
            additionalAdapter?.notifyDataSetChanged()
            // windowList now points to a new list, so setNewData must hand it to the cart adapter;
            // otherwise the adapter would keep showing the old list while flatData adds items to
            // the new one.
            windowList = ArrayList()
            windowPartsAdapter?.setNewData(windowList)
            setNumberAndPrice(BigDecimal.ZERO, BigDecimal.ZERO)
        }
        // The popup closes even when the cart was already empty.
        popupWindowDialog?.dismissPopupWindow()
    }

    override fun showError(errorMsg: String) {
        if (isLoadMore) {
            // During paging an error only marks the footer as failed, so the loaded rows stay on
            // screen.
            additionalAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            super.showError(errorMsg)
            dialog?.dismiss()
        }
    }

    override fun showDefaultMsg(msg: String) {
        if (isLoadMore) {
            additionalAdapter?.loadMoreModule?.loadMoreFail()
        } else {
            // Unlike showError, this branch does not dismiss the loading dialog.
            super.showError(msg)
        }
    }

    override fun getAdditionListSuccess(data: HttpResult<List<AdditionDto>>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            // An empty or null first page leaves pageIndex at 1 and installs no load-more
            // listener.
            if (data.biz != null && data.biz.size > 0) {
                pageIndex++
                additionalAdapter?.setNewData(data.biz.toMutableList())
                setLoadMore(data.biz)
            }
        }
    }

    private fun setLoadMore(data: List<AdditionDto>) {
        // A page of fewer than 10 rows is taken as the last page, so no load-more listener is
        // installed.
        if (data.size < 10) {
            return
        }
        additionalAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadMoreData()
            }
        })
    }

    private fun loadMoreData() {
        isLoadMore = true
        // pageIndex already points past the last page loaded. After the first page it is 2.
        val vipCustomerDto = VipCustomerDto("", pageIndex)
        val requestBody: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(vipCustomerDto)
        )
        mPresenter?.getMoreAdditionList(requestBody)
    }

    override fun getAdditionListFailure() {
        dialog?.dismiss()
    }

    override fun getMoreAdditionListSuccess(data: HttpResult<List<AdditionDto>>) {
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.size > 0) {
                pageIndex++
                additionalAdapter?.addData(data.biz)
                // A full page of 10 allows another load. A shorter page ends paging, and false
                // keeps the end-of-list footer visible.
                if (data.biz.size >= 10) {
                    additionalAdapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    additionalAdapter?.loadMoreModule?.loadMoreEnd(false)
                }
            } else {
                additionalAdapter?.loadMoreModule?.loadMoreEnd(false)
            }
        } else {
            // A response with a non-success code counts as a failed load, so the footer shows its
            // retry state.
            additionalAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    override fun getMoreAdditionListFailure() {
        additionalAdapter?.loadMoreModule?.loadMoreFail()
    }
}
