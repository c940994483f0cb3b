/*
 * Drives a service-order parts outbound screen with two tabs: one lists labour projects and their
 * parts, the other is a paged list of in/out records. start() first asks the presenter for four
 * module rights. That response always triggers the detail fetch and decides whether the picking,
 * procurement and return buttons are shown. Each of those buttons only sets a pending flag and
 * re-queries rights, so its action runs after the permission check. A flow-control switch decides
 * whether a part priced below cost blocks picking. Parts added from the search screen go through a
 * discount lookup and then an add request, and a successful add, delete or child-screen result
 * reloads the detail.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.PickOutFlowInfo
import com.renbera.sz.baselibs.bean.PickingInoutFlowDto
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.RejectedMaterialAdapter
import com.renbera.sz.module_repository.adapter.ServiceOutStorageAdapter
import com.renbera.sz.module_repository.bean.AddStockPartsOutTicketDto
import com.renbera.sz.module_repository.bean.DelStockPartsOutTicketDto
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.FlowControlRequestDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InOutTicketSerciceRecordDto
import com.renbera.sz.module_repository.bean.InOutTicketSerciceRecordResultDto
import com.renbera.sz.module_repository.bean.InoutticketLabourprojectDetail
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.LabourprojectPart
import com.renbera.sz.module_repository.bean.PartsIdRequestDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.PartsPercentRequestDto
import com.renbera.sz.module_repository.bean.RetreatOutFlowDto
import com.renbera.sz.module_repository.bean.RetreatOutFlowInfo
import com.renbera.sz.module_repository.bean.RightForStoreUserDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.SeriveProjectStockPartsDto
import com.renbera.sz.module_repository.mvp.contract.ServiceOutStorageContract
import com.renbera.sz.module_repository.mvp.presenter.ServiceOutStoragePresenter

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_service_out_storage.*

import okhttp3.FormBody
import okhttp3.MediaType
import org.aspectj.lang.JoinPoint

/**
 * Serves both as the MVP view that receives presenter callbacks and as the click listener for the
 * two tab headers and the three bottom buttons. Each presenter response arrives in the override
 * named after its request helper.
 */
class ServiceOutStorageActivity : BaseMvpActivity<ServiceOutStorageContract.View, ServiceOutStorageContract.Presenter>(), ServiceOutStorageContract.View, View.OnClickListener {

    /**
     * Supplies the presenter that every request helper below reaches through mPresenter.
     */
    override fun createPresenter(): ServiceOutStorageContract.Presenter {
        return ServiceOutStoragePresenter()
    }

    /**
     * Request codes for startActivityForResult and ARouter navigation, which onActivityResult uses
     * to tell which child screen returned. A PARTSADD result goes through the discount-and-add
     * chain, while PARTSEDIT, RETREAT and PICKING results reload the detail directly.
     */
    companion object {
        val PARTSADD = 101
        val PARTSEDIT = 102
        val RETREAT = 103
        val PICKING = 104

        /**
         * The click body the AspectJ closure runs: the screen's own onClick.
         */
        @JvmStatic
        fun onClick_aroundBody0(activity: ServiceOutStorageActivity?, view: View?, point: JoinPoint?) {
            activity?.onClick(view)
        }
    }

    /**
     * Delegated to Preference under the keys shown, with default true. key_OutboundOrder is
     * overwritten with module 27's permission in dynamicQueryRights.
     */
    private var Key_VisitCustomerDetail by Preference("Key_VisitCustomerDetail", true)
    private var key_OutboundOrder by Preference("key_OutboundOrder", true)
    var customProcess: CustomProgress? = null
    var fromWhere = 0

    var orderId = 0

    /**
     * Labour projects with their parts, shared by reference with serviceOutStorageAdapter.
     * setDetail clears and refills it in place so the adapter keeps the same list. The three
     * button actions scan it for parts whose isSelect is true.
     */
    var serviceOutStorageList: MutableList<InoutticketLabourprojectDetail> = ArrayList()
    /**
     * Accumulates record pages across requests. Every full reload clears it and resets page to 1
     * together, so earlier rows are not appended a second time.
     */
    private var rejectedMaterialList: MutableList<InOutTicketSerciceRecordResultDto> = ArrayList()
    private var serviceOutStorageAdapter: ServiceOutStorageAdapter? = null
    private var rejectedMaterialAdapter: RejectedMaterialAdapter? = null
    /**
     * Both are written when a row's add button is tapped. parentId is that row's id, and
     * doPartsAdd later makes it the parent of every part returned by the search screen.
     */
    private var adapterPosition = 0
    private var parentId = 0
    /**
     * Holds the parts returned by the search screen between the PARTSADD result and the discount
     * response. queryPartPercent writes discount and price into these same objects before
     * doPartsAdd reads them.
     */
    private var tempPartsList: ArrayList<StockPart>? = null
    /**
     * Copied from the last detail response and kept unchanged when that response reports null.
     * Both are sent with the discount query.
     */
    private var customerId = 0
    private var carId = 0
    /**
     * Permission switches that stay true until the rights response reports otherwise for modules
     * 289, 287 and 284 respectively.
     */
    private var outboundInvalid = true
    private var saveOutbound = true
    private var saveWarehousing = true
    /**
     * Pending-click flags. Each is set by its button and cleared only in the matching module
     * branch of dynamicQueryRights, which runs the action when the permission is also true.
     */
    private var isOutboundInvalidClick = false     //作废出库点击
    private var isSaveOutboundClick = false        //保存出库点击
    private var isSaveWarehousingClick = false     //保存入库点击
    /**
     * Stays true until flow-control key 117 says otherwise. When it is false, clickPicking refuses
     * to proceed if any selected part's rounded sell amount is below its rounded total cost.
     */
    private var accessoriesBelowCost = true
    private var dialog: LoadingDialog? = null
    var carNo = ""
    /**
     * Turned false by setDetail for the status labels of ids 20, 25 and 26. It is passed to the
     * adapter and can hide the return-material button.
     */
    private var isShowReturnMaterial = true        //是否显示退料

    /**
     * The next record page to request. It starts at 1 and advances only after a successful,
     * non-empty page.
     */
    private var page = 1

    override fun attachLayoutRes(): Int {
        return R.layout.activity_service_out_storage
    }

    override fun start() {
        // Rights go first because their response also fetches the detail. The flow-control switch
        // and the first record page are requested right after, without waiting for it.
        requestDynamicRights()
        getFlowControl()
        getInOutTicketSerciceRecordList()
    }

    private fun requestDynamicRights() {  //检查动态权限是否开启
        // Asks for modules 27, 284, 287 and 289. dynamicQueryRights has a branch for each of these
        // ids and ignores any other.
        var rightForStoreUserDto = RightForStoreUserDto(mutableListOf(27, 284, 287, 289))
        var json = Gson().toJson(rightForStoreUserDto)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        // The loading dialog shown here is dismissed when the rights response arrives.
        dialog?.show()
        mPresenter?.dynamicQueryRights(body)
    }

    override fun onClick(v: View?) {
        // The tab headers only switch layouts. The three buttons never act directly: they set
        // their pending flag and re-query rights so the action waits for a fresh permission
        // answer.
        when (v?.id) {
            R.id.tableLayout_out_detail ->
                setLayoutStyle(true)
            R.id.tableLayout_in_detail ->
                setLayoutStyle(false)
            R.id.btnPicking -> {
                isSaveOutboundClick = true
                requestDynamicRights()
            }
            R.id.btnRejectedMaterial -> {
                isOutboundInvalidClick = true
                requestDynamicRights()
            }
            R.id.btnProcurement -> {
                isSaveWarehousingClick = true
                requestDynamicRights()
            }
        }
    }

    /**
     * True shows the outbound detail tab and false shows the record tab. The first color goes to
     * the selected header and underline, and the second to the other.
     */
    private fun setLayoutStyle(isStandard: Boolean) {
        layout_out_detail.visibility = if (isStandard) View.VISIBLE else View.GONE
        layout_in_detail.visibility = if (isStandard) View.GONE else View.VISIBLE
        tableLayout_out_detail.setTextColor(if (isStandard) Color.parseColor("#1678FF") else Color.parseColor("#666666"))
        tableLayout_in_detail.setTextColor(if (isStandard) Color.parseColor("#666666") else Color.parseColor("#1678FF"))
        line_out_detail.visibility = if (isStandard) View.VISIBLE else View.GONE
        line_out_detail.setBackgroundColor(if (isStandard) Color.parseColor("#1678FF") else Color.parseColor("#666666"))
        line_detail.visibility = if (isStandard) View.GONE else View.VISIBLE
        line_detail.setBackgroundColor(if (isStandard) Color.parseColor("#666666") else Color.parseColor("#1678FF"))
    }

    override fun initView() {
        super.initView()
        repoTitle.text = "服务出库"
        repoRight.visibility = View.VISIBLE
        imageRight.visibility = View.VISIBLE
        imageRefresh.visibility = View.VISIBLE
        layout_bottom.visibility = View.VISIBLE
        repoMenu.visibility = View.GONE
        imageRight.visibility = View.GONE
        repoRight.visibility = View.GONE
        repoRight.setOnClickListener(ScanAddPartsClickListener(this))

        repoReturn.setOnClickListener(ServiceOutStorageActivityFinishListener(this))

        customProcess = CustomProgress(this)
        // Created once here. Requests show this dialog, and their responses dismiss it.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)

        // Both default to 0 when the launching intent omits them. orderId is the service record id
        // sent in every request.
        orderId = intent.getIntExtra("orderId", 0)
        fromWhere = intent.getIntExtra("fromWhere", 0)
        fromWhere = intent.getIntExtra("fromWhere", 0)

        orderRefresh.setOnClickListener(ServiceOutStorageActivityStartListener(this))

        // Pull-to-refresh reloads only the record list from page 1. The detail tab is not
        // refetched.
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            rejectedMaterialList.clear()
            rejectedMaterialAdapter!!.notifyDataSetChanged()
            getInOutTicketSerciceRecordList()
        }
    }

    /**
     * "UpdateOutRepoOrder" resets paging and reruns the whole start sequence: rights, which also
     * brings the detail, then flow control and records. "UpdateServiceOut" reloads only the
     * detail.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "UpdateOutRepoOrder" -> {
                page = 1
                rejectedMaterialList.clear()
                rejectedMaterialAdapter?.notifyDataSetChanged()
                start()
            }
            "UpdateServiceOut" -> getInoutticketServiceOutDetail()
        }
    }

    override fun initData() {

        rejectedMaterialAdapter = RejectedMaterialAdapter(R.layout.item_rejected_material, rejectedMaterialList)
        rejectedMaterialRecycler.adapter = rejectedMaterialAdapter
        // Opens MaterialDetailActivity for the tapped record with its id and typeId. An empty or
        // null warehouse name is replaced by a fixed placeholder.
        rejectedMaterialAdapter?.setOnItemClickListener { adapter, view, position ->
            val dto: InOutTicketSerciceRecordResultDto? = adapter.getItem(position) as InOutTicketSerciceRecordResultDto
            val intent = Intent(this, MaterialDetailActivity::class.java)
            intent.putExtra("orderId", dto?.id)
            intent.putExtra("type", dto?.typeId)
            intent.putExtra("warehouseName", if (dto?.warehouseName.isNullOrEmpty()) "未知" else dto?.warehouseName)
            startActivity(intent)
        }

        // The adapter shares serviceOutStorageList, so in-place changes plus a notify are enough
        // to redraw it.
        serviceOutStorageAdapter = ServiceOutStorageAdapter(R.layout.item_service_title, serviceOutStorageList)
        outStorageRecycler.adapter = serviceOutStorageAdapter
        // Removing the item animator lets notifyItemChanged on an expand toggle redraw the row in
        // place without the default change animation.
        outStorageRecycler.itemAnimator = null
        serviceOutStorageAdapter?.setPartsLayoutClickListener(object : ServiceOutStorageAdapter.PartsLayoutClickListener {
            // Opens the edit route with the part's projectId, stockpartId and the row's labour
            // project details. A RESULT_OK coming back under PARTSEDIT reloads the detail.
            override fun partsLayoutClick(data: LabourprojectPart, position: Int, seriveProjectId: Int, labourProjectId: Int, labourProjectName: String, versionId: Int) {
                ARouter.getInstance()
                        .build("/Repository/ServiceOutStorageEdit")
                        .withInt("position", position)
                        .withInt("serviceRecordId", orderId)
                        .withInt("seriveProjectId", data.projectId ?: 0)
                        .withInt("stockPartId", data.stockpartId!!)
                        .withInt("labourProjectId", labourProjectId)
                        .withString("labourProjectName", labourProjectName)
                        .withInt("versionId", versionId)
                        .navigation(this@ServiceOutStorageActivity, PARTSEDIT)
            }
        })
        serviceOutStorageAdapter?.setPartsDeleteClickListener(PartsDeleteListener(this))

        serviceOutStorageAdapter?.setRejectedMaterialClickListener(RejectedMaterialListener(this))

        // Only these two child view ids reach the child-click listener below.
        serviceOutStorageAdapter?.addChildClickViewIds(R.id.item_parts_add, R.id.item_order_arrow)

        serviceOutStorageAdapter?.setOnItemChildClickListener { adapter, view, position ->

            val item = adapter.data[position] as InoutticketLabourprojectDetail

            when (view.id) {
                R.id.item_parts_add -> {
                    // The search screen is started with orderId 0, and its result comes back under
                    // PARTSADD. The row position and id are stored right away and are read only
                    // when that result later arrives.
                    val intent = Intent(this, PartsSearchActivity::class.java)
                    intent.putExtra("orderId", 0)
                    startActivityForResult(intent, PARTSADD)
                    adapterPosition = position
                    parentId = item.id ?: 0
                }

                R.id.item_order_arrow -> {

                    // Flips the row's expanded flag and redraws only that row.
                    item.isVisable = !item.isVisable
                    adapter.notifyItemChanged(position)
                }
            }
        }

        // Routes the tab headers and the three buttons to onClick above.
        tableLayout_out_detail.setOnClickListener(this)
        tableLayout_in_detail.setOnClickListener(this)
        btnPicking.setOnClickListener(this)
        btnRejectedMaterial.setOnClickListener(this)
        btnProcurement.setOnClickListener(this)
    }

    private fun getInOutTicketSerciceRecordList() {
        // Requests 20 rows per page. This page size is why the response handler treats more than
        // 19 rows as a full page.
        var dto = InOutTicketSerciceRecordDto(orderId, page, 20)
        var json = Gson().toJson(dto)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.getInOutTicketSerciceRecordList(body)
    }

    /**
     * The response comes back in the deleteStockPartOutFlow override, which reloads the detail on
     * success.
     */
    internal fun deleteStockPartOutFlow(serviceRecordId: Int, seriveProjectId: Int) {
        val dto = DelStockPartsOutTicketDto(serviceRecordId, seriveProjectId)
        val json = Gson().toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.deleteStockPartOutFlow(body)
    }

    /**
     * Handles record pages. With 20 rows on page 1 the load-more listener is registered and page
     * becomes 2. With 7 rows, load-more is ended and page still advances. An empty page only ends
     * load-more, leaving page unchanged.
     */
    override fun getInOutTicketSerciceRecordList(data: HttpResult<List<InOutTicketSerciceRecordResultDto>>) {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        // A response that is neither a failure nor carries a body is ignored without any message.
        if (data.biz != null || data.code == HttpStatus.Fail) {
            when (data.code) {
                HttpStatus.Success -> {
                    if (data.biz != null && data.biz!!.isNotEmpty()) {
                        if (page > 1) {
                            rejectedMaterialList.addAll(data.biz!!)
                            rejectedMaterialAdapter?.notifyDataSetChanged()
                            // A full page of 20 rows marks load-more complete so another page can
                            // be requested. A shorter page means no further pages.
                            if (data.biz!!.size > 19) {
                                rejectedMaterialAdapter?.loadMoreModule?.loadMoreComplete()
                            } else {
                                rejectedMaterialAdapter?.loadMoreModule?.loadMoreEnd()
                            }
                        } else {
                            rejectedMaterialList.addAll(data.biz!!)
                            rejectedMaterialAdapter?.notifyDataSetChanged()
                            if (data.biz!!.size > 19) {
                                // The listener is registered only after a full first page. It
                                // reuses the same request, which now sends the already advanced
                                // page number.
                                rejectedMaterialAdapter?.loadMoreModule?.setOnLoadMoreListener {
                                    getInOutTicketSerciceRecordList()
                                }
                            } else {
                                rejectedMaterialAdapter?.loadMoreModule?.loadMoreEnd()
                            }
                        }
                        page += 1
                    } else {
                        rejectedMaterialAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }

                // Shows the server message, or a fixed fallback when it is empty.
                HttpStatus.Fail ->
                    if (data.msg.isNullOrEmpty()) showMsg("查询失败，请重试") else showMsg(data.msg)
            }
        }
    }

    /**
     * Shows the loading dialog. The response override dismisses it and passes the body to
     * setDetail.
     */
    private fun getInoutticketServiceOutDetail() {

        val dto = InoutticketServiceOutDetailDto(orderId)
        val json = Gson().toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        dialog?.show()
        mPresenter?.getInoutticketServiceOutDetail(body)
    }

    private fun setDetail(data: InoutticketServiceOutDetailResultDto) {

        // Only numbers of 11 to 15 characters are shown. For example, a 10-character mobile value,
        // or a null one, displays the placeholder instead.
        val mobile = if (data.mobile.isNullOrEmpty() || data.mobile!!.length > 15 || data.mobile!!.length < 11) "无手机号" else data.mobile

        // Null ids keep the previous values rather than resetting them to 0.
        if (data.customerId != null)
            customerId = data.customerId!!
        if (data.carId != null)
            carId = data.carId!!

        txt_service_number.text = data.no ?: ""
        carNo = data.carNo ?: ""
        txt_car_number.text = carNo
        txt_car_model.text = data.carModel ?: ""

        txt_belongs_customer.text = "${if (data.customerName != null) data.customerName + "/" else ""}$mobile"
        txt_vin_code.text = data.vin ?: ""
        // Totals are rounded half-up to two places, so 12.345 displays as ¥12.35. A null total
        // shows ¥0.00.
        txt_sales_total.text = "¥${data.stockPartSellTotal?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"}"
        txt_cost_total.text = "¥${data.stockPartCostTotal?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00"}"
        txt_order_type.text = if (data.serviceStatusId != null) getTypeStr(data.serviceStatusId!!) else ""

        // Compares the displayed label, so only status ids 20, 25 and 26 turn return material off.
        // Any unmapped id shows the fallback label and keeps return material on.
        isShowReturnMaterial = !(txt_order_type.text == "完工" || txt_order_type.text == "已结算" || txt_order_type.text == "已结单")
        // Only hides the return section when it is currently visible. A section already hidden
        // because module 289 was denied stays hidden.
        if (layout_rejected_material.visibility == View.VISIBLE) layout_rejected_material.visibility = if (isShowReturnMaterial) View.VISIBLE else View.GONE

        // The list is always cleared, but it is refilled, and the adapter flag set and notified,
        // only when the response has labour projects.
        serviceOutStorageList.clear()
        if (data.labourprojects != null) {
            serviceOutStorageList.addAll(data.labourprojects!!)
            serviceOutStorageAdapter?.setIsShowReturnMaterial(isShowReturnMaterial)
            serviceOutStorageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Dismisses the dialog first so it closes whether the response succeeds, fails or is ignored.
     */
    override fun getInoutticketServiceOutDetail(data: HttpResult<InoutticketServiceOutDetailResultDto>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.biz != null || data.code == HttpStatus.Fail) {
            when (data.code) {
                HttpStatus.Success -> {
                    if (data.biz != null) {
                        setDetail(data.biz!!)
                    }
                }

                HttpStatus.Fail ->
                    if (data.msg.isNullOrEmpty()) showMsg("查询失败，请重试") else showMsg(data.msg)
            }
        }
    }

    /**
     * Updates the button visibility and runs any pending click action for each returned module id.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if (dialog!!.isShowing) dialog!!.dismiss()
        // The detail fetch is issued on every rights response, successful or not. This is how the
        // start sequence and the button re-checks both refresh the detail.
        getInoutticketServiceOutDetail()
        if (data.code == HttpStatus.Success) {
            if (data.biz!!.moduleHasRole != null && data.biz!!.moduleHasRole!!.size > 0) {
                for (item in data.biz!!.moduleHasRole!!) {
                    if (item.moduleId != null) {
                        when (item.moduleId) {
                            //出库单
                            27 -> {
                                // Only persists the permission for module 27. No view depends on
                                // it here.
                                item.isHasPermissions?.let { key_OutboundOrder = it }
                            }
                            //保存出库
                            287 -> {
                                // Module 287 controls the picking button. A pending picking click
                                // runs clickPicking only when the permission is true, and
                                // otherwise shows a no-permission toast.
                                item.isHasPermissions?.let { saveOutbound = it }
                                layout_picking.visibility = if (saveOutbound) View.VISIBLE else View.GONE
                                if (isSaveOutboundClick) {
                                    isSaveOutboundClick = false
                                    if (saveOutbound) {
                                        clickPicking()
                                    } else {
                                        showToast(this, "您无权限操作！")
                                    }
                                }
                            }
                            //保存入库
                            284 -> {
                                // Module 284 controls the procurement button in the same way,
                                // running clickProcurement for a pending click.
                                item.isHasPermissions?.let { saveWarehousing = it }
                                layout_procurement.visibility = if (saveWarehousing) View.VISIBLE else View.GONE
                                if (isSaveWarehousingClick) {
                                    isSaveWarehousingClick = false
                                    if (saveWarehousing) {
                                        clickProcurement()
                                    } else {
                                        showToast(this, "您无权限操作！")
                                    }
                                }
                            }
                            //作废出库单
                            289 -> {
                                // Module 289 sets the return section's visibility and also pushes
                                // the flag into the adapter, then redraws every row so each one
                                // reflects the permission.
                                item.isHasPermissions?.let { outboundInvalid = it }
                                layout_rejected_material.visibility = if (outboundInvalid) View.VISIBLE else View.GONE
                                item.isHasPermissions?.let { outboundInvalid = it }
                                layout_rejected_material.visibility = if (outboundInvalid) View.VISIBLE else View.GONE
                                serviceOutStorageAdapter?.setOutboundInvalid(outboundInvalid)
                                serviceOutStorageAdapter?.notifyDataSetChanged()
                                if (isOutboundInvalidClick) {
                                    isOutboundInvalidClick = false
                                    if (outboundInvalid) {
                                        clickRejectedMaterial()
                                    } else {
                                        showToast(this, "您无权限操作！")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the selected parts that still have quantity to pick and hands them to the pick
     * route. If below-cost sales are disallowed, one selected part under cost aborts everything
     * with a toast.
     */
    private fun clickPicking() {
        var isPriceDown = false
        val partList: MutableList<PickOutFlowInfo> = ArrayList()

        if (serviceOutStorageList.size > 0) {
            for (labourProject in serviceOutStorageList) {
                // The inner loop's break only leaves one project, so this check stops the outer
                // loop as well.
                if (isPriceDown) break
                if (labourProject.labourprojectParts != null && labourProject.labourprojectParts!!.size > 0) {

                    for (part in labourProject.labourprojectParts!!) {
                        if (part.isSelect) {

                            // Both values are rounded half-up to two places before comparing. A
                            // sell amount of 9.995 becomes 10.00 and a cost of 10.004 becomes
                            // 10.00, so that part passes.
                            if (!accessoriesBelowCost) {
                                val sellPrice = (part.sellAmout ?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                                val costPrice = (part.totolCost?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                                if (sellPrice < costPrice) {
                                    isPriceDown = true
                                    break
                                }
                            }

                            // A part is sent only while its requested quantity exceeds what has
                            // already been picked. With 3 requested and 1 picked it is included;
                            // with 2 requested and 2 picked it is skipped.
                            val applyQty = (part.applyQty ?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                            val alreadyQty = (part.alreadyQty ?: BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP)
                            if (applyQty > alreadyQty) {///可用量大于0才允许领
                                partList.add(PickOutFlowInfo(
                                        //goodsId
                                        part.projectId,
                                        //goodsName
                                        labourProject.projectName,
                                        //goodsAttrId
                                        part.stockpartId,
                                        //goodsCode
                                        part.stockpartNo,
                                        //goodsName
                                        part.name,
                                        //applyQty(请求数量=维修数量)
                                        applyQty,
                                        //sellPrice
                                        part.sellPrice,
                                        //alreadyQty(已领数量)
                                        alreadyQty,
                                        //costPrice
                                        part.costPrice))
                            }
                        }
                    }
                }
            }
        }

        if (isPriceDown) {
            showToast(this@ServiceOutStorageActivity, "配件售价价低于成本价,不允许出库")
            return
        }

        // partList is only filled from serviceOutStorageList, so a non-empty partList guarantees
        // index 0 exists. The extra route values come from the first project and its first part,
        // not from the selected parts.
        if (partList.size > 0) {
            val dto = PickingInoutFlowDto(orderId, carNo, partList)
            ARouter.getInstance().build("/Repository/PickMaterial")
                    .withSerializable("picking", dto)
                    .withInt("origin", 0)
                    .withInt("serviceRecordId", orderId)
                    .withInt("seriveProjectId", if (serviceOutStorageList[0] != null && serviceOutStorageList[0].labourprojectParts != null && serviceOutStorageList[0].labourprojectParts!!.size > 0) (serviceOutStorageList[0].labourprojectParts!![0].projectId ?: 0) else 0)
                    .withInt("stockPartId", if (serviceOutStorageList[0] != null && serviceOutStorageList[0].labourprojectParts != null && serviceOutStorageList[0].labourprojectParts!!.size > 0) (serviceOutStorageList[0].labourprojectParts!![0].stockpartId ?: 0) else 0)
                    .withInt("labourProjectId", if (serviceOutStorageList[0] != null && serviceOutStorageList[0].labourprojectId != null) serviceOutStorageList[0].labourprojectId!! else 0)
                    .withString("labourProjectName", if (serviceOutStorageList[0] != null && serviceOutStorageList[0].projectName != null) serviceOutStorageList[0].projectName else "")
                    .navigation(this, PICKING)
        } else {
            showToast(this@ServiceOutStorageActivity, "请选择需要领取的配件")
        }
    }

    //采购配件
    private fun clickProcurement() {
        // Every selected part becomes a PartsFilter with its stock part id and project id, a price
        // of zero and a count of 0. A null id is sent as 0, and quantities play no part here.
        val partsFilter: MutableList<PartsFilter> = ArrayList()

        if (serviceOutStorageList.size > 0) {
            for (labourProject in serviceOutStorageList) {
                if (labourProject.labourprojectParts != null && labourProject.labourprojectParts!!.size > 0) {

                    for (part in labourProject.labourprojectParts!!) {
                        if (part.isSelect) {

                            partsFilter.add(PartsFilter(
                                    //PartsId
                                    part.stockpartId ?: 0,
                                    //PartsTypeId
                                    part.projectId ?: 0,
                                    //PartsPrice
                                    BigDecimal.ZERO,
                                    //PartsNum
                                    0))
                        }
                    }
                }
            }
        }
        // The procurement route is opened without a request code, so its result never reaches
        // onActivityResult.
        if (partsFilter.size > 0) {
            ARouter.getInstance().build("/Repository/Procurement")
                    .withInt("OutOrderId", orderId)
                    .withSerializable("PartsFilter", partsFilter as Serializable)
                    .navigation()
        } else {
            showToast(this@ServiceOutStorageActivity,"请选择需要采购的配件")
        }
    }

    //作废配件退料出库
    private fun clickRejectedMaterial() {
        // Collects the selected parts that have already been picked, so that quantity can be
        // returned.
        var retreatOutFlowInfo: MutableList<RetreatOutFlowInfo> = ArrayList()

        if (serviceOutStorageList.size > 0) {
            for (labourProject in serviceOutStorageList) {
                if (labourProject.labourprojectParts != null && labourProject.labourprojectParts!!.size > 0) {

                    for (part in labourProject.labourprojectParts!!) {
                        // A part must be selected and must have alreadyQty above zero. A selected
                        // part with 0 or null picked quantity is silently left out.
                        if (part.isSelect && part.alreadyQty != null && part.alreadyQty!! > BigDecimal.ZERO) {
                            retreatOutFlowInfo.add(RetreatOutFlowInfo(
                                    //goodsAttrId
                                    part.projectId,
                                    //stockPartId
                                    part.stockpartId,
                                    //goodsCode
                                    part.stockpartNo,
                                    //goodsName
                                    part.name,
                                    //alreadyQty(退回数量)
                                    part.alreadyQty,
                                    //sellPrice
                                    part.sellPrice,
                                    //applyQty(已领数量)
                                    part.applyQty,
                                    //costPrice
                                    part.costPrice
                            ))
                        }
                    }
                }
            }
        }

        if (retreatOutFlowInfo.size == 0) {
            showToast(this@ServiceOutStorageActivity, "请选择需要退料的配件")
            return
        }

        // ReturnMaterialActivity returns under RETREAT, and RESULT_OK reloads the detail.
        val retreatOutFlowDto = RetreatOutFlowDto(orderId, carNo, retreatOutFlowInfo)

        val intent = Intent(this@ServiceOutStorageActivity, ReturnMaterialActivity::class.java)
        intent.putExtra("retreat", retreatOutFlowDto as Serializable)
        startActivityForResult(intent, RETREAT)
    }

    private fun getFlowControl() {
        // Requests switch group 3. The response handler reads only key "117" from the answer.
        val dto = FlowControlRequestDto(mutableListOf<Int>(3))
        val json = Gson().toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.getFlowControl(body)
    }

    override fun getFlowControl(data: HttpResult<List<FlowControlDto>>) {
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz!!.isNotEmpty()) {

                    // The first entry with key "117" sets accessoriesBelowCost, and the loop stops
                    // there. Without such an entry the default true remains and no cost check is
                    // made.
                    for (item in data.biz!!) {
                        //(117)销售配件低于成本价
                        if (item.key == "117") {
                            accessoriesBelowCost = item.value
                            break
                        }
                    }
                }
            }

            HttpStatus.Fail ->
                if (data.msg.isNullOrEmpty()) showMsg("获取权限开关失败，请重试") else showMsg(data.msg)
        }
    }

    /**
     * On failure the dialog is dismissed and a message is shown. On success the detail reload
     * shows the dialog again and dismisses it when its response arrives.
     */
    override fun deleteStockPartOutFlow(data: HttpResult<Any>) {
        if (data.code != HttpStatus.Success) {
            dialog?.dismiss()
            if (data.msg.isNullOrEmpty()) showMsg("删除配件失败，请重试") else showMsg(data.msg)
        } else {
            showMsg("删除配件成功")
            getInoutticketServiceOutDetail()
        }
    }
    private fun addStockPartOutFlow(serviceRecordId: Int, seriveProjectStockParts: List<SeriveProjectStockPartsDto>) {
        val dto = AddStockPartsOutTicketDto(serviceRecordId, seriveProjectStockParts)
        val json = Gson().toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.addStockPartOutFlow(body)
    }

    /**
     * Mirrors the delete response: failure shows a message, and success refreshes the detail so
     * the new parts appear.
     */
    override fun addStockPartOutFlow(data: HttpResult<Any>) {
        if (data.code != HttpStatus.Success) {
            dialog?.dismiss()
            if (data.msg.isNullOrEmpty()) showMsg("新增配件失败，请重试") else showMsg(data.msg)
        } else {
            showMsg("新增配件成功")
            getInoutticketServiceOutDetail()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A PARTSADD result starts the discount query, and the parts are added only once the
        // discounts come back.
        if (requestCode == PARTSADD && resultCode == Activity.RESULT_OK) {

            tempPartsList = data?.getSerializableExtra("procurementAdd") as ArrayList<StockPart>
            queryPartsPercent()
        } else if (requestCode == PARTSEDIT && resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_OK && requestCode == RETREAT || resultCode == Activity.RESULT_OK && requestCode == PICKING) {
            getInoutticketServiceOutDetail()
        }
    }

    private fun doPartsAdd() {
        // Wraps each part from the search screen under parentId. The taxRate and price sent here
        // are the values queryPartPercent has just written.
        val addParts: MutableList<SeriveProjectStockPartsDto> = ArrayList()
        tempPartsList?.forEach {
            addParts.add(SeriveProjectStockPartsDto(
                    parentId,
                    it.stockPartsId,
                    it.stockName,
                    it.qty,
                    it.price,
                    it.taxRate
            ))

        }
        addStockPartOutFlow(orderId, addParts)
    }

    //查询配件折扣
    private fun queryPartsPercent() {
        // Sends each part's id, with 0 for a null id and 0 as the second field, together with the
        // customer and car ids from the last detail.
        var partsIdRequestDto: MutableList<PartsIdRequestDto> = ArrayList()
        tempPartsList!!.forEach {
            partsIdRequestDto.add(PartsIdRequestDto(it.stockPartsId ?: 0, 0))
        }
        var partsPercentRequestDto = PartsPercentRequestDto(
                customerId,
                carId,
                partsIdRequestDto)
        var json = Gson().toJson(partsPercentRequestDto)
        var body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryPartPercent(body)
    }

    override fun queryPartPercent(data: HttpResult<List<PartsPercentDto>>) {

        // Only a successful response leads to the add request. A failure shows a toast, and the
        // parts from the search screen are not added.
        when (data.code) {
            HttpStatus.Success -> {

                //获取配件折扣成功后再去添加配件请求网络
                for (i in 0 until tempPartsList!!.size) {
                    // Matches parts to response items by id and copies each item's discount into
                    // taxRate and its price into price. A part with no matching item keeps its
                    // values from the search screen.
                    for (item in data.biz!!) {
                        if (tempPartsList!![i].stockPartsId == item.id) {
                            tempPartsList!![i].taxRate = item.discount
                            tempPartsList!![i].price = item.price
                        }
                    }
                }
                doPartsAdd()
            }
            HttpStatus.Fail ->
                showToast(this@ServiceOutStorageActivity, "获取配件折扣失败")
        }
    }

    /**
     * Maps service status ids to display labels, with a fallback label for any other id. setDetail
     * compares these labels to decide whether return material stays available.
     */
    private fun getTypeStr(typeId: Int): String {
        return when (typeId) {
            4 -> "报价"
            5 -> "施工"
            8 -> "等待报价"
            20 -> "完工"
            25 -> "已结算"
            26 -> "已结单"
            else -> "未知"
        }

    }
}
