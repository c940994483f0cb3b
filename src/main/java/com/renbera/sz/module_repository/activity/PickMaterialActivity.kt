/*
 * Runs a parts-picking (stock-out) form for one service record, driven by a fixed chain of
 * presenter callbacks. It loads the record's labour projects, then the user's permissions, then
 * the employee list, and only then builds the list adapter and loads the pick detail passed in the
 * intent. Each callback starts the next request whatever code the previous response carried. The
 * loaded detail fills the form fields and the shared partsList that the adapter shows. On confirm,
 * the form and the parts that have batch entries are posted as JSON, and the result goes back
 * either as an activity result or as an EventBus message, chosen by origin.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PartsFilter
import com.renbera.sz.baselibs.bean.PickingInoutFlowDto
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.PickMaterialAdapter
import com.renbera.sz.module_repository.bean.CreatePickinglistDto
import com.renbera.sz.module_repository.bean.CreatePickinglistResultDto
import com.renbera.sz.module_repository.bean.CreateStockPartRelationProjectDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketLabourprojectDetail
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailDto
import com.renbera.sz.module_repository.bean.InoutticketServiceOutDetailResultDto
import com.renbera.sz.module_repository.bean.PickOutFlowStockpartInfo
import com.renbera.sz.module_repository.bean.PickingInoutFlowResultDto
import com.renbera.sz.module_repository.bean.QueryRadioDto
import com.renbera.sz.module_repository.bean.RightForStoreUserDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.StockPartInfo
import com.renbera.sz.module_repository.bean.StockpartbatchDto
import com.renbera.sz.module_repository.bean.StockpartbatchResultDto
import com.renbera.sz.module_repository.mvp.contract.PickMaterialContract
import com.renbera.sz.module_repository.mvp.presenter.PickMaterialPresenter

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_pick_material.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

class PickMaterialActivity : BaseMvpActivity<PickMaterialContract.View, PickMaterialContract.Presenter>(), PickMaterialContract.View {

    private var adapter: PickMaterialAdapter? = null
    /**
     * Holds the rows shown by the adapter, since initInfo hands this list to it. setDetail appends
     * the loaded parts here, and the UpdateServiceOut message clears it before reloading so rows
     * are not duplicated.
     */
    internal var partsList: MutableList<PickOutFlowStockpartInfo> = mutableListOf()
    private var employees: List<EmployeeResultDto>? = null
    /**
     * Distinct group names built by queryAdvisers in first-seen order, because toMutableSet keeps
     * insertion order. Employees with no group are listed under a fixed ungrouped label.
     */
    var uniGroups: MutableSet<String>? = null
    /**
     * Maps each group name to its employees' names. It stays null until a successful queryAdvisers
     * returns a non-empty list.
     */
    internal var advisiors: HashMap<String, List<String>>? = null
    private var dialog: LoadingDialog? = null
    private var scanParts: MutableList<StockPart> = mutableListOf()
    private var customProcess: CustomProgress? = null

    /**
     * Set by setDetail from the loaded pick detail. requestCreateOrder takes the serviceRecordId
     * it sends from here, not from the intent field.
     */
    private var detailBean: PickingInoutFlowResultDto? = null

    //外界接口数据
    private var serviceRecordId: Int = 0
    private var seriveProjectId: Int = 0
    private var stockPartId: Int = 0
    private var labourProjectId: Int = 0
    private var labourProjectName: String = ""
    /**
     * Read in initInfo from the intent extra. createPickOrder uses it to report success either as
     * RESULT_OK (0) or as an UpdateOutRepoOrder event (any other value).
     */
    private var origin = 0
    private var pickingParam: PickingInoutFlowDto? = null

    //人员信息
    private var FULL_NAME by Preference( "FULL_NAME","")
    /**
     * Both permission flags start as true and change only when queryPermissions receives a
     * non-null flag for the matching module id.
     */
    internal var modifyOutPeople: Boolean = true
    private var saveEntryRepo: Boolean = true

    internal var isShow: Boolean = false
    /**
     * Kept index-aligned with workDataTypes: both get one entry per labour project that has a
     * non-empty name, in the same order.
     */
    internal var workStringTypes: MutableList<String> = mutableListOf()
    private var workDataTypes: MutableList<QueryRadioDto> = mutableListOf()
    private var synthesizeOrderId: Int = 0

    override fun attachLayoutRes(): Int = R.layout.activity_pick_material

    override fun createPresenter(): PickMaterialContract.Presenter = PickMaterialPresenter()

    /**
     * Starts the load chain: service-out detail, then permissions, then employees, then initInfo
     * and the pick detail.
     */
    override fun start() {
        getInoutticketServiceOutDetail()
    }

    /* 生成单据 */
    fun requestCreateOrder() {
        // The four checks run in order, and the first empty field stops the submission with its
        // message before any request is built.
        val receiverName = pickPeople.text.toString().trim()
        if (receiverName.isEmpty()) {
            showMsg("请选择领料人")
            return
        }
        val pickName = outPeople.text.toString().trim()
        if (pickName.isEmpty()) {
            showMsg("请选择出库人")
            return
        }
        val operateTime = outDate.text.toString().trim()
        if (operateTime.isEmpty()) {
            showMsg("请选择出库时间")
            return
        }
        val billTime = ticketDate.text.toString().trim()
        if (billTime.isEmpty()) {
            showMsg("请选择单据时间")
            return
        }
        val requestPart = mutableListOf<PickOutFlowStockpartInfo>()
        // Only parts with at least one batch entry are submitted. For example, p1 with 2 batches
        // and p2 with none send just p1.
        if (partsList.size > 0) {
            for (info in partsList) {
                if ((info.pickbatchInFlowInfo?.size ?: 0) > 0) {
                    requestPart.add(info)
                }
            }
        }

        // Employee ids are looked up by display name through getEmpId, which yields 0 when the
        // employee list is missing or has no match. A null or empty carNo is sent as an empty
        // string.
        val request = CreatePickinglistDto(serviceRecordId = detailBean?.serviceRecordId,
            carNo = if (pickingParam?.carNo.isNullOrEmpty()) "" else pickingParam?.carNo, inoutreasonType = 6,
            pickemployeeId = getEmpId(receiverName), pickemployeeName = receiverName,
            outemployeeId = getEmpId(pickName), outemployeeName = pickName,
            outTime = operateTime, inoutticketTime = billTime,
            comment = pickRemark.text.toString().trim(), pickoutFlowStockpartInfo = requestPart)

        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))

        // The loading dialog stays up until createPickOrder or showError dismisses it.
        dialog?.show()
        mPresenter?.createPickOrder(body)
    }

    override fun createPickOrder(data: HttpResult<CreatePickinglistResultDto>) {
        dialog?.dismiss()

        if (data.code == HttpStatus.Success) {
            showMsg("领料成功")
            // origin 0 returns RESULT_OK to the launching activity. Any other origin instead
            // broadcasts UpdateOutRepoOrder so other screens can refresh. Both paths then close
            // this screen.
            if (origin == 0) {
                setResult(Activity.RESULT_OK)
            } else {
                val event = MessageEvent("UpdateOutRepoOrder")
                EventBus.getDefault().post(event)
            }
            finish()
        } else {
            // A failure message from the server is preferred over the generic retry text.
            showMsg(if (data.msg.isNullOrEmpty()) "领料失败，请重试" else data.msg)
        }
    }

    /* 请求采购入库详情 */
    private fun requestPartsInfo(parts: List<StockPartInfo>) {
        // Posts the given parts as a batch query. The callback dismisses the loading dialog.
        val request = StockpartbatchDto(stockparts = parts.toMutableList())
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))

        mPresenter?.getStockBatches(body)

    }

    override fun getStockBatches(data: HttpResult<StockpartbatchResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && (data.biz.stockParts?.size ?: 0) > 0) {

            }
        }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Every failed request also hides the loading dialog, so a network error does not leave it
        // spinning.
        dialog?.dismiss()
    }

    /* 请求员工列表 */
    private fun requestAdvisers() {
        val request = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryAdvisers(body)
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success) {
            // An empty or failed employee list falls back to the empNullCase listeners. In either
            // case initInfo runs afterwards, so the form is always built.
            if (data.biz == null || data.biz.size <= 0) {
                empNullCase()
            } else {
                employees = data.biz
                advisiors = HashMap()
                val names = mutableListOf<String>()
                // Builds group names with a fixed ungrouped label for null groups. Example: A(X),
                // B(null), C(X) gives groups {X, ungrouped}, and the map becomes X→[A, C],
                // ungrouped→[B]. re.name!! throws for an employee whose name is null.
                for (res in data.biz!!) {
                    if (res.groupName != null) {
                        names.add(res.groupName!!)
                    } else {
                        names.add("未分组")
                    }
                }

                uniGroups = names.toMutableSet()
                for (str in uniGroups!!) {
                    val list = mutableListOf<String>()
                    for (re in data.biz!!) {
                        if (re.groupName != null) {
                            if (str == re.groupName) {
                                list.add(re.name!!)
                            }
                        } else {
                            if (str == "未分组") {
                                list.add(re.name!!)
                            }
                        }
                    }
                    // Every group collected from the same list has at least one member, so each
                    // group gets an entry.
                    if (list.size > 0) {
                        advisiors!![str] = list
                    }
                }
                empNotNullCase()
            }
        } else {
            empNullCase()
        }
        initInfo()
    }

    private fun empNotNullCase() {
        // Pre-fills the out-person with the stored FULL_NAME unless it is the super-administrator
        // label. setDetail may overwrite it later, because it runs after this step.
        if (FULL_NAME.trim() != "超级管理员") {
            outPeople.text = FULL_NAME.trim()
        }
        pickPeopleLayout.setOnClickListener(EmpNotNullCaseClickListener(this))
        outPeopleLayout.setOnClickListener(EmpNotNullOutClickListener(this))
    }

    private fun empNullCase() {
        pickPeopleLayout.setOnClickListener(EmpNullPickClickListener(this))
        outPeopleLayout.setOnClickListener(EmpNullOutClickListener(this))
    }

    /**
     * Returns the id of the first employee whose trimmed name matches, or 0 when none matches.
     * employees is set by a successful queryAdvisers; until then this returns 0.
     */
    private fun getEmpId(name: String): Int {
        var empId = 0
        for (dto in employees.orEmpty()){
            if (name.trim() == dto.name?.trim()){
                // A matching employee whose id is null throws here.
                empId = dto.id!!
                break
            }
        }
        return empId
    }

    /*- 核实权限 */
    private fun requestPermissions() {
        // 611：修改出库人权限，284：采购入库权限
        val request = RightForStoreUserDto(
            mutableListOf(
            611,
            284
        ))
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryPermissions(body)
    }

    override fun queryPermissions(data: HttpResult<RightForStoreUserResultDto>) {
        if (data.code == HttpStatus.Success) {
            // Permissions missing from the response keep their default true. The loop only flips a
            // flag, and hides buyIn, when the server gives an explicit value.
            if (data.biz.moduleHasRole != null && data.biz.moduleHasRole?.size!! > 0) {
                for (rol in data.biz.moduleHasRole!!){
                    if (rol.moduleId != null) {
                        when (rol.moduleId) {
                            611 -> {
                                if (rol.isHasPermissions != null) {
                                    modifyOutPeople = rol.isHasPermissions
                                }
                            }
                            284 -> {
                                if (rol.isHasPermissions != null) {
                                    saveEntryRepo = rol.isHasPermissions
                                    if (!saveEntryRepo) {
                                        buyIn.visibility = View.GONE
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        }
        // Called whatever the permission response was, so the chain always continues to the
        // employee list.
        requestAdvisers()
    }

    /*- 获取领料所需信息 */
    private fun getInoutticketServiceOutDetail() {
        val request = InoutticketServiceOutDetailDto(id = serviceRecordId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        dialog?.show()
        mPresenter?.getInoutticketServiceOutDetail(body)
    }

    override fun getInoutticketServiceOutDetail(data: HttpResult<InoutticketServiceOutDetailResultDto>) {
        // The lists are cleared first so a reload triggered by UpdateServiceOut does not append
        // duplicate projects.
        workStringTypes.clear()
        workDataTypes.clear()
        if (data.code == HttpStatus.Success) {
            if (data.biz != null && data.biz.labourprojects != null) {
                workTypes = data.biz.labourprojects
                if (workTypes != null) {
                    for (wot in workTypes!!) {
                        if (!wot.projectName.isNullOrEmpty()) {
                            workStringTypes.add(wot.projectName!!)
                            // Projects are stored as unselected radio entries (false) keyed by
                            // their id, and wot.id!! throws for a named project without an id.
                            workDataTypes.add(QueryRadioDto(wot.projectName, wot.id!!, false))
                        }
                    }
                }
            }
        }
        // Called even on a failed response, so permissions are still checked.
        requestPermissions()
    }

    private var workTypes: List<InoutticketLabourprojectDetail>? = null
    /* 原生控件点击事件 */
    private fun setNativeClick() {
        outDateLayout.setOnClickListener(PickMaterialActivitySetNativeClick1(this))
        ticketDateLayout.setOnClickListener(PickMaterialActivitySetNativeClick2(this))
        confirmOutRepo.setOnClickListener(PickMaterialActivitySetNativeClick3(this))
        buyIn.setOnClickListener(PickMaterialActivitySetNativeClick4(this))
    }

    /* 初始化ui */
    override fun initView() {
        super.initView()

        // The dialog is created non-cancelable here. getInoutticketServiceOutDetail shows it, and
        // queryInFlowDetail or showError dismisses it.
        dialog = LoadingDialog.showDialog(this, "加载中...", false)
        customProcess = CustomProgress(this)

        /* 顶部标题栏初始化 */
        repoTitle.text = "领料单"
        repoReturn.setOnClickListener(PickMaterialBackClickListener(this))
        repoMenu.visibility = View.GONE
        /* 顶部标题栏初始化 */

        setNativeClick()

        // Missing extras default to 0. serviceRecordId is what getInoutticketServiceOutDetail and
        // requestStockPartRelationProject send.
        serviceRecordId = intent.getIntExtra("serviceRecordId", 0)
        seriveProjectId = intent.getIntExtra("seriveProjectId", 0)
        stockPartId = intent.getIntExtra("stockPartId", 0)
        labourProjectId = intent.getIntExtra("labourProjectId", 0)
        labourProjectName = intent.getStringExtra("labourProjectName")
    }

    override fun onBackPressed() {
        // super is not called, so back does not close the screen directly. The screen closes only
        // when a ConfirmQuitOrder message reaches onMessageEvent.
        TipsDialog(this, "领料未完成，是否继续退出?", "是", "否")
    }

    /* 监听eventbus事件 */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when {
            event.message == "ConfirmQuitOrder" -> {
                this.finish()
            }
            event.message == "UpdateServiceOut" -> {
                // Clearing before start() matters, because setDetail appends to partsList rather
                // than replacing it.
                partsList.clear()
                adapter?.notifyDataSetChanged()
                start()
            }
        }
    }

    /* 列表adapter初始化 */
    private fun initInfo() {
        // customProcess!! depends on initView having created it. The adapter receives the already
        // filled work-type lists and the shared partsList.
        adapter = PickMaterialAdapter(R.layout.item_pick_material, partsList, workStringTypes, customProcess!!, workDataTypes)
        pickMaterialRecycler.layoutManager = LinearLayoutManager(this)
        pickMaterialRecycler.adapter = adapter
        adapter?.addChildClickViewIds(R.id.item_part_work_layout)
        adapter?.setOnItemChildClickListener(ItemChildClickListener(this))

        // Only 0 and 1 load the pick detail. Any other value leaves the list empty.
        origin = intent.getIntExtra("origin", 0)
        if (origin == 0) {
            doOriginZero()
        } else if (origin == 1) {
            doOriginOne()
        }
    }

    /**
     * Maps a project name back to its id. Because the loop does not break, the last matching entry
     * wins, and an unknown name gives 0.
     */
    fun getProjectId(name: String): Int {
        var pjId = 0
        for (wd in workDataTypes) {
            if (wd.name == name) {
                pjId = wd.value
            }
        }

        return pjId
    }

    /* 跳转入口回调 */
    private fun doOriginZero() {
        val bean = intent.getSerializableExtra("picking")
        if (bean != null) {
            // The extra is cast to PickingInoutFlowDto. An extra of another type would throw here.
            pickingParam = bean as PickingInoutFlowDto?
            requestInFlowDetail(pickingParam!!)
        } else {
            dialog?.dismiss()
            showMsg("领料信息加载失败，请重试")
        }
    }

    private fun doOriginOne() {
        val bean = intent.getSerializableExtra("picking")
        if (bean != null) {
            pickingParam = bean as PickingInoutFlowDto?
            requestInFlowDetail(pickingParam!!)
        } else {
            dialog?.dismiss()
            showMsg("领料信息加载失败，请重试")
        }
    }

    /**
     * Sends the intent's picking parameters unchanged as the JSON body.
     */
    private fun requestInFlowDetail(param: PickingInoutFlowDto) {
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))
        mPresenter?.queryInFlowDetail(body)
    }

    override fun queryInFlowDetail(data: HttpResult<PickingInoutFlowResultDto>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            setDetail(data)
        } else {
            showMsg(if (data.msg.isNullOrEmpty()) "加载失败，请重试" else data.msg)
        }
    }

    /**
     * Links a stock part to a labour project for this service record with the given quantity.
     */
    fun requestStockPartRelationProject(stockpartId: Int, projectId: Int, qty: Double) {
        val request = CreateStockPartRelationProjectDto(servicerecordId = serviceRecordId, stockpartId = stockpartId, projectId = projectId, qty = qty)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.createStockPartRelationProject(body)
    }

    override fun createStockPartRelationProject(data: HttpResult<Any>) {
        // Only a Fail code is reported. Success and any other code are silent.
        if (data.code == HttpStatus.Fail) {
            showMsg(if (data.msg.isNullOrEmpty()) "关联工时失败，请重试" else data.msg)
        }
    }

    private fun setDetail(result: HttpResult<PickingInoutFlowResultDto>) {
        if (result.biz != null) {
            detailBean = result.biz!!
            // Each form field is overwritten only when the detail carries a non-empty value, so
            // earlier defaults such as the stored FULL_NAME stay otherwise.
            if (!detailBean!!.fullName.isNullOrEmpty()) {
                outPeople.text = detailBean!!.fullName
            }
            if (!detailBean!!.pickemployeeName.isNullOrEmpty()) {
                pickPeople.text = detailBean!!.pickemployeeName
            }
            if (!detailBean!!.outTime.isNullOrEmpty()) {
                outDate.text = detailBean!!.outTime
            }
            if (!detailBean!!.inoutticketTime.isNullOrEmpty()) {
                ticketDate.text = detailBean!!.inoutticketTime
            }
            if (detailBean!!.pickoutFlowStockpartInfo != null && detailBean!!.pickoutFlowStockpartInfo!!.size > 0) {
                partsList.addAll(detailBean!!.pickoutFlowStockpartInfo!!)
                adapter?.notifyDataSetChanged()
            }

            // Counts parts that still lack batch entries. If every part already has batches, the
            // buy-in button is hidden, and it may also already be hidden for lack of permission.
            // part.projectId!! throws for such a part with no projectId.
            val orderParts = mutableListOf<PartsFilter>()
            if (partsList.size > 0) {
                for (part in partsList) {
                    if ((part.pickbatchInFlowInfo?.size ?: 0) > 0) {
                        continue
                    }
                    orderParts.add(PartsFilter(part.stockPartId!!, part.projectId!!, BigDecimal.ZERO, 0))
                }
            }

            if (orderParts.size <= 0) {
                buyIn.visibility = View.GONE
            }
        }
    }

    fun doBuyInParts() {
        // Collects the same batch-less parts as setDetail, but takes the first entry of
        // projectlist as the project, and throws if that list is null or empty.
        val orderParts = mutableListOf<PartsFilter>()
        if (partsList.size > 0) {
            for (part in partsList) {
                if ((part.pickbatchInFlowInfo?.size ?: 0) > 0) {
                    continue
                }
                orderParts.add(PartsFilter(part.stockPartId!!, part.projectlist!![0], BigDecimal.ZERO, 0))
            }
        }

        if (orderParts.size > 0) {
            // Opens the procurement route with this service record's id. The list can travel as a
            // Serializable extra because mutableListOf produces an ArrayList.
            ARouter.getInstance().build("/Repository/Procurement").withInt("OutOrderId", serviceRecordId).withSerializable("PartsFilter", orderParts as Serializable).navigation()
        } else {
            showMsg("没有需要采购入库的配件")
        }
    }

}
