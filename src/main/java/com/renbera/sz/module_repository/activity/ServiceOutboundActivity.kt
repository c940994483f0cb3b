/*
 * Shows one service-station outbound ticket in two tabs: its part lines, loaded by orderId and
 * outTicketId, and a paged list of in-storage records tied to the ticket. It lets the user relate
 * a line to a stock part, or send the selected lines on to a procurement entry. start() fires
 * three presenter requests in turn: a rights check, the ticket detail and the first record page.
 * The presenter answers through the overridden contract callbacks, each of which branches on
 * HttpResult.code and reads biz. A row tap stores the chosen line in dataPosition, kzorderitemId,
 * orderNo and deletePart, which the popup choice and onActivityResult read later. EventBus links
 * the screen to others: it reloads on "UpdateServiceOut" and posts "UpdateServiceOutboundFragment"
 * when destroyed.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.KzPurchaseOutFlowPart
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ServiceOutboundAdapter
import com.renbera.sz.module_repository.adapter.ServiceOutboundInStorageAdapter
import com.renbera.sz.module_repository.bean.AddStockPartsOutTicketDto
import com.renbera.sz.module_repository.bean.DeleteKzRelationPart
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutTicketDto
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowDetailDto
import com.renbera.sz.module_repository.bean.KzPurchaseOutFlowDetailResultDto
import com.renbera.sz.module_repository.bean.ModuleRole
import com.renbera.sz.module_repository.bean.PartsIdRequestDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.PartsPercentRequestDto
import com.renbera.sz.module_repository.bean.RelationStockpartDto
import com.renbera.sz.module_repository.bean.RightForStoreUserDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.SeriveProjectStockPartsDto
import com.renbera.sz.module_repository.mvp.contract.ServiceOutboundContract
import com.renbera.sz.module_repository.mvp.presenter.ServiceOutboundPresenter

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_service_outbound.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

/**
 * Acts as the contract view for its own presenter. It also handles clicks on the two tab headers
 * and the bottom button through onClick, which initData registers.
 */
class ServiceOutboundActivity : BaseMvpActivity<ServiceOutboundContract.View, ServiceOutboundContract.Presenter>(), ServiceOutboundContract.View, View.OnClickListener {
    private var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", true)
    private var key_OutboundOrder: Boolean by Preference("key_OutboundOrder", true)
    private var dialog: LoadingDialog? = null
    private var customProcess: CustomProgress? = null
    /**
     * Last known permission for the bottom button. It starts true and changes only when a rights
     * answer carries a non-null isHasPermissions for module 284, so a missing value keeps the
     * earlier state.
     */
    private var saveWarehousing = true
    /**
     * Set by a bottom-button click so that the next rights answer decides whether clickProcurement
     * runs. The rights callback clears it before acting on it.
     */
    private var isSaveWarehousingClick = false
    private var orderId = 0
    private var outTicketId = 0
    /**
     * Filled from the tapped line's stockpartNo in the relation click and forwarded to
     * PartsRelevanceActivity.
     */
    private var orderNo = ""
    private var carNo = ""
    private var customerId = 0
    private var carId = 0
    private var parentId = 0
    private var tempPartsList: ArrayList<StockPart>? = null
    private var serviceOutboundAdapter: ServiceOutboundAdapter? = null
    private var stationWarehousingAdapter: ServiceOutboundInStorageAdapter? = null
    /**
     * One-based number of the next in-storage page to request. queryInStorageOrders increments it
     * after each non-empty success, and the refresh paths reset it to 1 while clearing the list.
     */
    private var page = 1
    private var serviceOutboundList: MutableList<KzPurchaseOutFlowPart> = mutableListOf()
    private var stationWarehousingList: MutableList<InoutTicketResultDto> = mutableListOf()
    private var partsType: MutableList<String> = mutableListOf("新建配件", "关联配件")
    private var popupWindow: PopupWindowDialog? = null
    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null
    /**
     * Index into serviceOutboundList of the line whose relation area was tapped. The popup's first
     * entry reads that line back from this index.
     */
    private var dataPosition = 0
    /**
     * Server id of the tapped line, sent as the order-item id when a relation is saved; it is 0
     * when the line has no id.
     */
    private var kzorderitemId = 0
    /**
     * Existing relation of the tapped line. It is built only when isRelation is true and is null
     * otherwise, so the relation request carries an old relation only for lines that already have
     * one.
     */
    private var deletePart: DeleteKzRelationPart? = null

    companion object {
        /**
         * Request codes that let onActivityResult tell a newly created part apart from an existing
         * part picked for relation.
         */
        val PARTSADD = 101
        val PARTSEDIT = 102
    }

    override fun createPresenter(): ServiceOutboundContract.Presenter {
        return ServiceOutboundPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_service_outbound
    }

    /**
     * Callers that want the record list rebuilt reset page and clear the list before calling this,
     * as onMessageEvent does.
     */
    override fun start() {
        requestDynamicRights()
        getKzPurchaseOutFlowDetail()
        getInOutTicketSerciceRecordList()
    }

    private fun requestDynamicRights() {
        // Asks for a single module id, the same one dynamicQueryRights looks for. Like every
        // request here, it is sent as a JSON body.
        val list: MutableList<Int> = mutableListOf()
        list.add(284)
        val dto = RightForStoreUserDto(list)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.dynamicQueryRights(requestBody)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tableLayout_out_detail -> {
                setLayoutStyle(true)
            }
            R.id.tableLayout_in_detail -> {
                setLayoutStyle(false)
            }
            R.id.btnProcurement -> {
                // The click does not open procurement directly. It marks the click and queries
                // rights again, and dynamicQueryRights goes on to clickProcurement only if the
                // module is allowed.
                isSaveWarehousingClick = true
                requestDynamicRights()
            }
        }
    }

    /**
     * true selects the outbound-lines tab and false the in-storage tab. The chosen tab gets blue
     * text and a blue underline, and the two content layouts switch so exactly one of them is
     * visible.
     */
    private fun setLayoutStyle(value: Boolean) {
        layout_out_detail.visibility = if (value) View.VISIBLE else View.GONE
        layout_in_detail.visibility = if (value) View.GONE else View.VISIBLE
        tableLayout_out_detail.textColor = if (value) Color.parseColor("#1678FF") else Color.parseColor("#666666")
        tableLayout_in_detail.textColor = if (value) Color.parseColor("#666666") else Color.parseColor("#1678FF")
        line_out_detail.visibility = if (value) View.VISIBLE else View.GONE
        line_out_detail.backgroundColor = if (value) Color.parseColor("#1678FF") else Color.parseColor("#666666")
        line_detail.visibility = if (value) View.GONE else View.VISIBLE
        line_detail.backgroundColor = if (value) Color.parseColor("#666666") else Color.parseColor("#1678FF")
    }

    override fun initView() {
        super.initView()
        repoTitle.text = "服务站出库单"
        repoRight.visibility = View.VISIBLE
        imageRight.visibility = View.VISIBLE
        imageRefresh.visibility = View.VISIBLE
        layout_bottom.visibility = View.VISIBLE

        repoMenu.visibility = View.GONE
        imageRight.visibility = View.GONE
        repoRight.visibility = View.GONE

        repoReturn.setOnClickListener { finish() }
        customProcess = CustomProgress(this)
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        // These two extras key every request on this screen; both default to 0 when the caller
        // leaves them out.
        orderId = intent.getIntExtra("orderId", 0)
        outTicketId = intent.getIntExtra("OutTicketId", 0)
        orderRefresh.setOnClickListener { start() }
        // Pull-to-refresh rebuilds only the in-storage tab. It sets page back to 1 and empties the
        // list before asking for the first page, so new results do not land after old ones.
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            stationWarehousingList.clear()
            stationWarehousingAdapter!!.notifyDataSetChanged()
            getInOutTicketSerciceRecordList()
        }
        initPopupWindow()
    }

    /**
     * Builds the two-choice popup once. Its adapter starts empty and is filled with partsType each
     * time a relation area is tapped.
     */
    private fun initPopupWindow() {
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView: RecyclerView? = popupView?.findViewById(R.id.order_popup_view_recyclerView) as RecyclerView?
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(
            R.style.order_popup_animStyle, true,
            PopupWindowDialog.ShowStyle.DOWM, this, null)

        // Branches on the item text, so these literals must match the partsType entries exactly.
        // Any other text only dismisses the popup.
        popupItemAdapter!!.setOnItemClickListener { adapter, _, position ->
            when (adapter.data[position] as String) {
                "新建配件" -> {
                    // Uses the line saved by the relation click and passes it whole as a
                    // Serializable. A successful result returns under PARTSADD.
                    val kzPurchaseOutFlowPart = serviceOutboundList[dataPosition]
                    ARouter.getInstance().build("/Order/PartsNew")
                            .withInt("fromWhere", 4)
                            .withSerializable("ServiceOutbound", kzPurchaseOutFlowPart as Serializable)
                            .withInt("relationId", orderId)
                            .navigation(this@ServiceOutboundActivity, PARTSADD)
                }
                "关联配件" -> {
                    // Opens the part picker with the order id and the tapped line's part number.
                    // The chosen part id comes back under PARTSEDIT.
                    val intent = Intent(this@ServiceOutboundActivity, PartsRelevanceActivity::class.java)
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("orderNo", orderNo)
                    startActivityForResult(intent, PARTSEDIT)
                }
            }
            popupWindow?.dismissPopupWindow()
        }
    }

    override fun initData() {
        stationWarehousingAdapter = ServiceOutboundInStorageAdapter(R.layout.item_outbound_in_storage, stationWarehousingList)
        stationWarehousingRecycler.adapter = stationWarehousingAdapter
        stationWarehousingAdapter?.setOnItemClickListener { adapter, view, position ->
            val inoutticketResultDto = adapter.getItem(position) as InoutTicketResultDto
            // Only records flagged viewable open a screen, and only typeId 6 has one, opened with
            // isKuaizhunPurchase 2. Viewable records of other types do nothing, records flagged
            // false show a message naming their type, and a null flag does nothing.
            inoutticketResultDto?.let {
                if (it.isCanViewDetail == true) {
                    when (it.typeId) {
                        6 -> {
                            val intent = Intent(this@ServiceOutboundActivity, ProcurementActivity::class.java)
                            intent.putExtra("purchaseEntryId", it.id as Serializable)
                            intent.putExtra("isKuaizhunPurchase", 2)
                            startActivity(intent)
                        }
                    }
                } else if (it.isCanViewDetail == false) {
                    showMsg("暂不支持查看${getTypeStr(it.typeId ?: 0)}详情")
                }
            }
        }

        serviceOutboundAdapter = ServiceOutboundAdapter(R.layout.item_service_bound, serviceOutboundList)
        outboundRecycler.adapter = serviceOutboundAdapter
        // With no item animator, the notifyItemChanged call from a check toggle redraws the row
        // without a change animation.
        outboundRecycler.itemAnimator = null
        // Only these two child views of a row raise child clicks.
        serviceOutboundAdapter?.addChildClickViewIds(R.id.layout_check, R.id.layout_relation)
        serviceOutboundAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val serviceOutbound = adapter.getItem(position) as KzPurchaseOutFlowPart
            when (view.id) {
                R.id.layout_check -> {
                    // Toggles selection on the data item itself, because clickProcurement reads
                    // isSelect straight from serviceOutboundList.
                    serviceOutbound.isSelect = !serviceOutbound.isSelect
                    adapter.notifyItemChanged(position)
                }
                R.id.layout_relation -> {
                    // All four fields are rewritten on every tap, so values from a previously
                    // tapped line do not carry into the popup actions.
                    dataPosition = position
                    kzorderitemId = serviceOutbound.id ?: 0
                    deletePart = null
                    orderNo = serviceOutbound.stockpartNo ?: ""
                    if (serviceOutbound.isRelation != null && serviceOutbound.isRelation!!) {
                        deletePart = DeleteKzRelationPart(serviceOutbound.ksywid, serviceOutbound.ksid)
                    }
                    popupItemAdapter?.setNewData(partsType)
                    popupWindow?.showPopupWindow(popupView, outbound_root_view)
                }
            }
        }

        tableLayout_out_detail.setOnClickListener(this)
        tableLayout_in_detail.setOnClickListener(this)
        btnProcurement.setOnClickListener(this)
    }

    /**
     * Closes the popup before the window goes away, then posts an event so listeners can refresh
     * once this screen ends.
     */
    override fun onDestroy() {
        popupWindow?.dismissPopupWindow()
        EventBus.getDefault().post(MessageEvent("UpdateServiceOutboundFragment"))
        super.onDestroy()
    }

    private fun getInOutTicketSerciceRecordList() {
        // Asks for one page of 20 records of this outbound ticket at the current page. The other
        // arguments are fixed filter values.
        val dto = InoutTicketDto(-1, 2, outTicketId, -1, "", "",
                0, 1, "", page, 20)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryInStorageOrders(requestBody)
    }

    /**
     * Appends each non-empty page and then increments page. A page of more than 19 records means
     * more may follow; a shorter page ends loading. Example: 20 records on page 1 install the
     * load-more listener and set page to 2; if page 2 then returns 7, they are appended, load-more
     * ends and page becomes 3.
     */
    override fun queryInStorageOrders(data: HttpResult<List<InoutTicketResultDto>>) {
        // Stops the spinner first, so it ends on every answer, including failures and early
        // returns.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Without biz, any code other than Fail returns here and leaves the list and the load-more
        // state unchanged.
        if (data.biz == null && data.code != HttpStatus.Fail) return
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null && data.biz!!.size > 0) {
                    if (page > 1) {
                        stationWarehousingList.addAll(data.biz!!)
                        stationWarehousingAdapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19) {
                            stationWarehousingAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            stationWarehousingAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    } else {
                        stationWarehousingList.addAll(data.biz!!)
                        stationWarehousingAdapter?.notifyDataSetChanged()
                        if (data.biz!!.size > 19) {
                            // The listener is installed only after a full first page. It reuses
                            // the incremented page, so the next scroll fetches page 2.
                            stationWarehousingAdapter?.loadMoreModule?.setOnLoadMoreListener {
                                getInOutTicketSerciceRecordList()
                            }
                        } else {
                            stationWarehousingAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    }
                    page++
                } else {
                    // An empty page ends load-more without changing page.
                    stationWarehousingAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) showMsg("查询失败，请重试") else showMsg(data.msg)
            }
        }
    }

    /**
     * Shows the detail on success, or on failure the server message or a fallback text.
     */
    override fun getKzPurchaseOutFlowDetail(data: HttpResult<KzPurchaseOutFlowDetailResultDto>) {
        // Dismisses the shared loading dialog, whichever request showed it.
        if (dialog?.isShowing!!) dialog?.dismiss()
        if (data.biz == null && data.code != HttpStatus.Fail) return
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz != null) {
                    setDetail(data.biz!!)
                }
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) showMsg("查询失败，请重试") else showMsg(data.msg)
            }
        }
    }

    private fun kzRelationStockpart(stockpartId: Int) {
        // Links the picked stock part to the tapped line of this order. deletePart carries the
        // line's previous relation when it had one.
        val dto = RelationStockpartDto(stockpartId, kzorderitemId, orderId, 0, deletePart)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.kzRelationStockpart(requestBody)
    }

    /**
     * On success it reloads the whole detail instead of patching the line locally, so the list
     * shows the server's relation state; the reload shows the dialog again.
     */
    override fun kzRelationStockpart(data: HttpResult<KzPurchaseOutFlowDetailResultDto>) {
        if (dialog?.isShowing!!) dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            getKzPurchaseOutFlowDetail()
        } else {
            dialog?.dismiss()
            if (data.msg.isNullOrEmpty()) showMsg("关联配件失败，请重试") else showMsg(data.msg)
        }
    }

    private fun getKzPurchaseOutFlowDetail() {
        val dto = KzPurchaseOutFlowDetailDto(orderId, outTicketId)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        dialog?.show()
        mPresenter?.getKzPurchaseOutFlowDetail(requestBody)
    }

    private fun setDetail(data: KzPurchaseOutFlowDetailResultDto) {
        // The content is assigned inside the if-expression, so the ticket number is written only
        // when the header will be visible.
        header_outbound_order.visibility = if (data.inoutticketNo.isNullOrEmpty()) {
            View.GONE
        } else {
            header_outbound_order.content = data.inoutticketNo
            View.VISIBLE
        }
        header_procurement_order.content = data.orderNo ?: ""
        header_service_station.content = data.stationName ?: ""
        header_order_goods.content = data.purchaser ?: ""
        header_outbound_time.content = data.outTime ?: ""
        // Totals are rounded half-up to two places: 12.345 becomes 12.35 and 3 becomes 3.00. A
        // null total shows 0.00.
        txt_count_total.text = if (data.total == null) "0.00" else data.total!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        txt_price_total.text = if (data.totalAmount == null) "0.00" else data.totalAmount!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        // Emptied first so that a reload replaces the lines instead of appending to them.
        serviceOutboundList.clear()
        if (data.parts != null) {
            serviceOutboundList.addAll(data.parts!!)
            serviceOutboundAdapter?.notifyDataSetChanged()
        }
    }

    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if (dialog?.isShowing!!) dialog?.dismiss()
        // A failed answer or an empty role list leaves saveWarehousing and the bottom layout as
        // they were.
        if (data.code == HttpStatus.Success && data.biz!!.moduleHasRole != null && data.biz!!.moduleHasRole!!.size > 0) {
            val list: List<ModuleRole> = data.biz!!.moduleHasRole!!
            for (item in list) {
                if (item.moduleId == null) continue
                when (item.moduleId) {
                    // Module 284 decides whether the warehousing button may be used
                    284 -> {
                        item.isHasPermissions?.let { saveWarehousing = it }
                        // The bottom button is shown or hidden on every rights answer, not only
                        // after a click.
                        layout_bottom.visibility = if (saveWarehousing) View.VISIBLE else View.GONE
                        if (isSaveWarehousingClick) {
                            isSaveWarehousingClick = false
                            if (saveWarehousing) {
                                clickProcurement()
                            } else {
                                showToast(this@ServiceOutboundActivity, "您无权限操作！")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the lines to send to procurement, each with its outstanding quantity, and opens the
     * procurement screen, or shows a message when no line qualifies.
     */
    private fun clickProcurement() {
        val partsFilterList: MutableList<PartsFilter> = mutableListOf()
        if (serviceOutboundList.size > 0) {
            for (stockPart in serviceOutboundList) {
                // A line qualifies only if it is checked, already related and has a stateId above
                // 0. Its quantity is qty minus inQty, with null read as 0: qty 5 and inQty 2 give
                // 3.
                if (stockPart.isSelect && stockPart.isRelation != null &&
                        stockPart.isRelation!! && stockPart.stateId != null &&
                        stockPart.stateId!! > 0) {
                   partsFilterList.add(PartsFilter(
                        stockPart.stockpartId ?: 0,
                        0,
                        BigDecimal(stockPart.qty ?: 0).subtract(stockPart.inQty?: BigDecimal.ZERO),
                        stockPart.outFlowId?: 0))
                }
            }
        }
        // The procurement screen gets the order id, the ticket id and header texts that setDetail
        // filled in, so it relies on the detail having loaded.
        if (partsFilterList.size > 0) {
            ARouter.getInstance().build("/Repository/Procurement")
                    .withInt("OutOrderId", orderId)
                    .withInt("isKuaizhunPurchase", 1)
                    .withString("StationName", header_service_station.content)
                    .withString("orderNo", header_procurement_order.content)
                    .withInt("outTicketId", outTicketId)
                    .withSerializable("PartsFilter", partsFilterList as Serializable)
                    .navigation()
        } else {
            showMsg("请选择需要已关联且未入库配件！")
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "UpdateServiceOut" -> {
                page = 1
                stationWarehousingList.clear()
                stationWarehousingAdapter?.notifyDataSetChanged()
                start()
            }
        }
    }

    /**
     * Posts the part list under the given service record id; the answer arrives in the
     * addStockPartOutFlow callback.
     */
    private fun addStockPartOutFlow(serviceRecordId: Int, seriveProjectStockParts: MutableList<SeriveProjectStockPartsDto>) {
        val dto = AddStockPartsOutTicketDto(serviceRecordId, seriveProjectStockParts)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.addStockPartOutFlow(requestBody)
    }

    /**
     * On success it reloads the detail so the new parts show up; on failure it dismisses the
     * dialog and shows the server message or a fallback.
     */
    override fun addStockPartOutFlow(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success) {
            showMsg("新增配件成功")
            getKzPurchaseOutFlowDetail()
        } else {
            dialog?.dismiss()
            if (data.msg.isNullOrEmpty()) showMsg("新增配件失败，请重试") else showMsg(data.msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A newly created part reloads the whole screen. A picked part is first related to the
        // tapped line, and the detail reloads after that request succeeds.
        if (requestCode == PARTSADD && resultCode == Activity.RESULT_OK) {
            start()
        } else if (requestCode == PARTSEDIT && resultCode == Activity.RESULT_OK) {
            // A missing result intent or extra gives 0, which is still sent as the stock part id.
            val stockpartId = data?.getIntExtra("StockPartId", 0) ?: 0
            kzRelationStockpart(stockpartId)
        }
    }

    private fun doPartsAdd() {
        // Builds one DTO per pending part, all under parentId, with the price and tax rate that
        // queryPartPercent wrote into each part.
        val list: MutableList<SeriveProjectStockPartsDto> = mutableListOf()
        tempPartsList?.let {
            for (item in it) {
                list.add(SeriveProjectStockPartsDto(parentId, item.stockPartsId, item.stockName, item.qty, item.price, item.taxRate))
            }
        }
        addStockPartOutFlow(orderId, list)
    }

    private fun queryPartsPercent() {
        val list: MutableList<PartsIdRequestDto> = mutableListOf()
        tempPartsList!!.forEach { list.add(PartsIdRequestDto(it.stockPartsId ?: 0, 0)) }
        val partsPercentRequest = PartsPercentRequestDto(customerId, carId, list)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(partsPercentRequest))
        mPresenter?.queryPartPercent(requestBody)
    }

    /**
     * For each pending part, copies discount into taxRate and price from the answer entry with the
     * same id; a part with no matching entry keeps its values. It then submits all pending parts.
     * Codes other than Success and Fail are ignored.
     */
    override fun queryPartPercent(data: HttpResult<List<PartsPercentDto>>) {
        when (data.code) {
            HttpStatus.Success -> {
                for (i in 0 until this.tempPartsList!!.size) {
                    val stockPart = this.tempPartsList!![i]
                    for (partsPercent in data.biz!!) {
                        if (stockPart.stockPartsId == partsPercent.id) {
                            stockPart.taxRate = partsPercent.discount
                            stockPart.price = partsPercent.price
                        }
                    }
                }
                doPartsAdd()
            }
            HttpStatus.Fail -> {
                showToast(this@ServiceOutboundActivity, "获取配件折扣失败")
            }
        }
    }

    /**
     * Gives the type label used in the message for records that cannot be opened. Any id outside
     * the listed ones gets the fallback label.
     */
    private fun getTypeStr(typeId: Int): String {
        return when (typeId) {
            6 -> "采购入库"
            7 -> "入库借调"
            8 -> "其它入库"
            12 -> "盘点入库"
            24 -> "平台采购入库"
            16 -> "期初入库"
            17 -> "退料入库"
            20 -> "商品组装入库"
            21 -> "商品拆卸入库"
            else -> "未知"
        }
    }
}
