/*
 * Shows one workshop schedule, picked by the "scheduleId" intent extra, and lets the user start,
 * pause or finish construction items, dispatch workers in a batch and change the quality
 * inspector. Each load runs the same two-step chain, and so does each successful action. A rights
 * query for module ids 485 to 491 comes back in dynamicQueryRights, which merges the answer into
 * workPermissions and then asks for the schedule detail. queryWorkShopDispatchDetailById then
 * fills the header, the construction list and the quality-check section. The employee list for the
 * inspector picker is fetched once, in initData, and kept in groups.
 */
package com.renbera.sz.module_construction.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.adapter.ResultContentAdapter
import com.renbera.sz.module_construction.adapter.WorkshopScheduleAdapter
import com.renbera.sz.module_construction.bean.ConstructionDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RepairConstructionDispatchDto
import com.renbera.sz.module_construction.bean.ResultContent
import com.renbera.sz.module_construction.bean.RightForStoreUserDto
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkQualityManDto
import com.renbera.sz.module_construction.bean.WorkshopProject
import com.renbera.sz.module_construction.bean.WorkshopScheduleDto
import com.renbera.sz.module_construction.bean.WorkshopScheduleResultDto
import com.renbera.sz.module_construction.mvp.contract.WorkshopScheduleDetailContract
import com.renbera.sz.module_construction.mvp.presenter.WorkshopScheduleDetailPresenter
import com.renbera.sz.module_construction.utils.CommonUtil

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The presenter made in createPresenter sends each request and hands the result back to the
 * matching override below. Every override either shows a message, starts the refresh chain again
 * or dismisses the loading dialog.
 */
class WorkshopScheduleDetailActivity : BaseMvpActivity<WorkshopScheduleDetailContract.View, WorkshopScheduleDetailContract.Presenter>(), WorkshopScheduleDetailContract.View{

    /**
     * This one loading dialog is shared by all requests. It is shown before a request goes out and
     * dismissed by the detail callback, by a failed rights result, by a failed action or by
     * showError.
     */
    private var dialog: LoadingDialog? = null
    private var maintainAdapter: WorkshopScheduleAdapter? = null
    private var carAdapter: ResultContentAdapter? = null
    /**
     * Request code for the single-dispatch screen; a RESULT_OK return that carries data triggers a
     * refresh in onActivityResult.
     */
    val SEND_WORK = 1911
    /**
     * Stays 0 until initData reads the intent extra, and 0 is also the value when the extra is
     * absent; every request body in this screen carries it.
     */
    var scheduleId: Int = 0
    private var doubleWheelDialog: DoubleWheelDialog? = null
    /**
     * 接待人员信息
     */
    private val groupList: MutableList<EmployeeResultDto> = ArrayList()

    /**
     * Copy of the last successful employee result; getAdviserId and showAdvisersDialog read it
     * with !!, so it must be loaded before the picker is used.
     */
    internal var groups: MutableList<EmployeeResultDto>? = null
    /**
     * Keyed by module id. Entries 485 to 491 start as true in initData and are then overwritten by
     * whatever the rights query returns.
     */
    internal var workPermissions: HashMap<Int, Boolean> = HashMap()
    /**
     * While true, requestDynamicQueryRights skips showing the dialog; the rights callback sets it
     * back to false.
     */
    internal var ifClickBtn: Boolean = false
    /**
     * 施工项目数据
     */
    var maintainList = mutableListOf<WorkshopProject>()
    /**
     * 车辆质检列表
     */
    private var carResults = mutableListOf<ResultContent>()
    /**
     * Labels offered as pause reasons; getPauseId turns each one into the id sent with a pause
     * request.
     */
    var pauseReasons = mutableListOf<String>("等待客户答复","等待保险公司定损","等待配件","等待施工","等待洗车")
    /**
     * Holds the employee name chosen in the picker until modifyQualityMan either writes it to the
     * screen or drops it; it is cleared in both branches.
     */
    private var selectQMan: String = ""
    override fun attachLayoutRes(): Int {
        return R.layout.activity_workshop_schedule_detail
    }

    /**
     * Closes the screen directly rather than going through the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun createPresenter(): WorkshopScheduleDetailContract.Presenter {
        return WorkshopScheduleDetailPresenter()
    }

    /**
     * Nothing is needed here, because loading starts from initData.
     */
    override fun start() {}

    override fun initView() {
        super.initView()
        val menuBtn = findViewById<TextView>(R.id.constructionMenu)
        menuBtn.visibility = View.GONE

        val returnBtn = findViewById<FrameLayout>(R.id.constructionReturn)
        returnBtn.setOnClickListener(BackClickListener(this))
        // The dialog is only created here and is not cancellable; it is first shown by
        // requestDynamicQueryRights.
        dialog = LoadingDialog.showDialog(this, "加载中...", false)
    }

    override fun initData() {
        super.initData()

        // Runs in parallel with the rights chain, and the picker depends on its result having
        // arrived.
        getAllAdvisers()
        maintainAdapter = WorkshopScheduleAdapter(R.layout.item_workshop_maintain, maintainList)
        // These ids are the per-row buttons whose taps go to the listener set in setJudgeClick.
        maintainAdapter?.addChildClickViewIds(R.id.maintainWorkBtn, R.id.maintainStartBtn,R.id.reMaintainWorkBtn,
            R.id.maintainPauseBtn, R.id.maintainFinishBtn)
        setJudgeClick()
        val maintainRecycler = findViewById<RecyclerView>(R.id.maintainSendWorkRecycler)
        maintainRecycler.adapter = maintainAdapter

        carAdapter = ResultContentAdapter(R.layout.item_result_content, carResults)
        val carRecycler = findViewById<RecyclerView>(R.id.checkCarRecycler)
        // Two columns for the quality-check result grid; the same view is looked up again on the
        // next lines to attach the adapter.
        carRecycler.layoutManager = GridLayoutManager(this,2)
        val carResultRecycler = findViewById<RecyclerView>(R.id.checkCarRecycler)
        carResultRecycler.adapter = carAdapter
        // Defaults every queried module to allowed, so a module the server leaves out keeps
        // permission true.
        for (i in 485..491){
            workPermissions[i] = true
        }

        // Read after the adapters are set up but before the first request, because that request
        // leads to the detail query, which needs the id.
        scheduleId = intent.getIntExtra("scheduleId",0)
        // Starts the chain: rights query, then detail query.
        requestDynamicQueryRights()

        val qualityPeopleLayout = findViewById<RelativeLayout>(R.id.qualityPeopleLayout)
        qualityPeopleLayout.setOnClickListener(ShowAdvisersClickListener(this))
    }

    /**
     * 动态查询菜单权限
     */
    private fun requestDynamicQueryRights(){
        // Asks for the same seven module ids that initData defaults to true.
        val allStatusRequest = RightForStoreUserDto( mutableListOf(485,486,487,488,489,490,491))
        val allStatusBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(allStatusRequest)
        )
        if(!ifClickBtn){
            dialog?.show()
        }
        mPresenter?.dynamicQueryRights(allStatusBody)
    }

    /**
     * Maps a pause-reason label to its server id; for example "等待施工" gives 1 and "等待配件" gives 10.
     * Any label not in pauseReasons gives 0. The ids do not follow the order of pauseReasons.
     */
    fun getPauseId(index: String): Int{
        when(index){
            "等待客户答复" -> return 8
            "等待保险公司定损" -> return 9
            "等待配件" -> return 10
            "等待施工" -> return 1
            "等待洗车" -> return 11
        }
        return 0
    }

    /**
     * Wires the header's additional-work text and the construction rows' child buttons to listener
     * objects that hold this activity.
     */
    private fun setJudgeClick(){
        val additionalWorkLayout = findViewById<TextView>(R.id.maintain_item_additional)
        additionalWorkLayout.setOnClickListener(SetJudgeClickListener(this))



        maintainAdapter?.setOnItemChildClickListener(SetJudgeItemChildClickListener(this))

    }


    /**
     * Merges only entries whose moduleId and isHasPermissions are both non-null. An empty or null
     * list leaves the defaults as they are. On success the dialog stays up for the detail request;
     * on failure it is dismissed and the detail is not requested.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if(ifClickBtn){
            ifClickBtn = false
        }
        if (data.code == HttpStatus.Success){
            val moduleResult = data.biz.moduleHasRole
            if(moduleResult != null && moduleResult.size > 0){
                for (item in moduleResult){
                    val key = item.moduleId
                    val value = item.isHasPermissions
                    if(key != null && value != null){
                        workPermissions[key] = value
                    }
                }
            }
            // The detail is requested only after the permissions are merged, so the list is
            // rebuilt from the new workPermissions.
            requestWorkShopDispatchDetailById()

        }else{
            dialog?.dismiss()
        }
    }

    /**
     * 获取详情
     */
    private fun requestWorkShopDispatchDetailById(){
        val allStatusRequest = WorkshopScheduleDto(scheduleId)
        val allStatusBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(allStatusRequest)
        )

        mPresenter?.queryWorkShopDispatchDetailById(allStatusBody)
    }

    /**
     * Dismisses the dialog first whatever the result. On success each field is written only when
     * it is present, so a missing value keeps whatever the view showed before.
     */
    override fun queryWorkShopDispatchDetailById(data: HttpResult<WorkshopScheduleResultDto>) {
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
        if (data.code == HttpStatus.Success){
            val detailResult = data.biz
            if (detailResult != null){
                val logoUrlOriginal = detailResult.logo
                val carLogo = findViewById<ImageView>(R.id.carLogo)
                if (logoUrlOriginal.isNullOrEmpty()){
                    carLogo.setImageResource(R.drawable.scan_automobile)
                }
                else{
                    val logoUrlTrimmed = logoUrlOriginal.trim()
                    // 只有已知资源域名且去掉域名后仍有路径时才加载网络图片
                    val logoPrefix = when {
                        logoUrlTrimmed.startsWith("http://res.carshop.example") -> {
                            "http://res.carshop.example"
                        }
                        logoUrlTrimmed.startsWith("http://res.test.carshop.example") -> {
                            "http://res.test.carshop.example"
                        }
                        logoUrlTrimmed.startsWith("http://res.dev.test.carshop.example:58211") -> {
                            "http://res.dev.test.carshop.example:58211"
                        }
                        logoUrlTrimmed.startsWith("http://192.168.1.63:58211") -> {
                            "http://192.168.1.63:58211"
                        }
                        else -> {
                            null
                        }
                    }
                    if (logoPrefix != null && logoUrlTrimmed.replace(logoPrefix,"").isNotEmpty()){
                        Glide.with(this)
                            .load(logoUrlOriginal)
                            .into(carLogo)
                    }
                    else{
                        carLogo.setImageResource(R.drawable.scan_automobile)
                    }
                }


                if (!detailResult.carNo.isNullOrEmpty()){
                    findViewById<TextView>(R.id.carPlate).text = detailResult.carNo
                }

                if (!detailResult.carModel.isNullOrEmpty()){
                    val carModel = findViewById<TextView>(R.id.carModelTxt)
                    carModel.text = detailResult.carModel
                }

                if (!detailResult.startTime.isNullOrEmpty()){
                    val startDate = findViewById<TextView>(R.id.carDate)
                    startDate.text = detailResult.startTime
                }

                if (!detailResult.statusName.isNullOrEmpty()){
                    val statusName = findViewById<TextView>(R.id.carStatus)
                    // The colour comes from CommonUtil as a colour string and is parsed by
                    // Color.parseColor; a null statusId uses 0.
                    statusName.setTextColor(Color.parseColor(CommonUtil.getColorValue(detailResult.statusId ?: 0)))
                    statusName.text = detailResult.statusName
                }else{
                    // When the server sends no status name, the label is built from statusId: ids
                    // 1 to 8 have fixed labels and any other id shows "未知". If both values are
                    // null the status view is left unchanged.
                    detailResult.statusId?.let {id->
                        val status = findViewById<TextView>(R.id.carStatus)
                        status.setTextColor(Color.parseColor(CommonUtil.getColorValue(id)))
                        status.text = when(id){
                            1 -> "等待施工"
                            2 -> "作业中"
                            3 -> "已中断"
                            4 -> "质检打回"
                            5 -> "未派工"
                            6 -> "已完工"
                            7 -> "等待质检"
                            8 -> "质检通过"
                            else -> "未知"
                        }
                    }
                }

                val repairWork = detailResult.repairWork
                // Replaces the rows only when the server sends some. An empty or null repairWork
                // leaves the previous rows in place.
                if (!repairWork.isNullOrEmpty()){
                    if(maintainList.size > 0){
                        maintainList.clear()
                    }
                    maintainList.addAll(repairWork)
                    maintainAdapter?.notifyDataSetChanged()

                }

                if(!detailResult.employeeName.isNullOrEmpty()){
                    findViewById<TextView>(R.id.qualityEmpTxt).text = detailResult.employeeName
                }

                val checkWork = detailResult.qualityWork
                if (checkWork != null){

                    // As with the vehicle status, the check status label comes from statusName
                    // when present. Otherwise -1 and any unknown id map to "未派工", 0 to "等待检查" and
                    // 1 to "检查完成".
                    if (!checkWork.statusName.isNullOrEmpty()){
                        val statusCheck = findViewById<TextView>(R.id.checkCarStatus)
                        statusCheck.text = checkWork.statusName
                    }else{
                        checkWork.statusId?.let {
                            val statusCheck = findViewById<TextView>(R.id.checkCarStatus)
                            statusCheck.text = when(it){
                                -1 -> "未派工"
                                0 -> "等待检查"
                                1 -> "检查完成"
                                else -> "未派工"
                            }
                        }

                    }

                    // Button and grid visibility depends only on statusId, even when statusName is
                    // present.
                    checkWork.statusId?.let {
                        setCheckCarStatus(it)
                    }

                    val result = checkWork.result
                    // An empty or null result keeps the previous grid contents.
                    if(!result.isNullOrEmpty()){
                        if (carResults.size > 0){
                            carResults.clear()
                        }
                        carResults.addAll(result)
                        carAdapter?.notifyDataSetChanged()
                    }
                    val carResultLayout = findViewById<RelativeLayout>(R.id.checkCarDetailLayout)
                    // These listeners get the current checkWork, so they are replaced on every
                    // refresh to carry the latest data.
                    carResultLayout.setOnClickListener(ReportDetailClickListener(checkWork,this))

                    val carResultBtn = findViewById<Button>(R.id.checkCarDetailBtn)
                    carResultBtn.setOnClickListener(HybridClickListener(checkWork,this))
                }

                // These two buttons are wired whether or not qualityWork is present.
                val carWorkBtn = findViewById<Button>(R.id.checkCarWorkBtn)
                carWorkBtn.setOnClickListener(ChooseEmployeesClickListener(this))
                val carReworkBtn = findViewById<Button>(R.id.reCheckCarWorkBtn)
                carReworkBtn.setOnClickListener(ChooseEmployeesAgainClickListener(this))
            }
        }
    }

    /**
     * -1 and every other unlisted id give the same layout: only the dispatch button shows. Id 0
     * hides the dispatch button and shows the grid, the detail button and the re-check button. Id
     * 1 is the same as 0 except that the re-check button is hidden.
     */
    private fun setCheckCarStatus(id: Int){
        when(id){
            -1 -> {
                val maintainBtn = findViewById<Button>(R.id.checkCarWorkBtn)
                maintainBtn.visibility = View.VISIBLE

                val recycler = findViewById<RecyclerView>(R.id.checkCarRecycler)
                recycler.visibility = View.GONE

                val detailBtn = findViewById<Button>(R.id.checkCarDetailBtn)
                detailBtn.visibility = View.GONE

                val recheckBtn = findViewById<Button>(R.id.reCheckCarWorkBtn)
                recheckBtn.visibility = View.GONE
            }
            0 -> {

                val maintainBtn = findViewById<Button>(R.id.checkCarWorkBtn)
                maintainBtn.visibility = View.GONE

                val recycler = findViewById<RecyclerView>(R.id.checkCarRecycler)
                recycler.visibility = View.VISIBLE

                val detailBtn = findViewById<Button>(R.id.checkCarDetailBtn)
                detailBtn.visibility = View.VISIBLE

                val recheckBtn = findViewById<Button>(R.id.reCheckCarWorkBtn)
                recheckBtn.visibility = View.VISIBLE
            }
            1 -> {
                val maintainBtn = findViewById<Button>(R.id.checkCarWorkBtn)
                maintainBtn.visibility = View.GONE

                val recycler = findViewById<RecyclerView>(R.id.checkCarRecycler)
                recycler.visibility = View.VISIBLE

                val detailBtn = findViewById<Button>(R.id.checkCarDetailBtn)
                detailBtn.visibility = View.VISIBLE

                val recheckBtn = findViewById<Button>(R.id.reCheckCarWorkBtn)
                recheckBtn.visibility = View.GONE
            }
            else -> {
                val maintainBtn = findViewById<Button>(R.id.checkCarWorkBtn)
                maintainBtn.visibility = View.VISIBLE

                val recycler = findViewById<RecyclerView>(R.id.checkCarRecycler)
                recycler.visibility = View.GONE

                val detailBtn = findViewById<Button>(R.id.checkCarDetailBtn)
                detailBtn.visibility = View.GONE

                val recheckBtn = findViewById<Button>(R.id.reCheckCarWorkBtn)
                recheckBtn.visibility = View.GONE
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The data must be non-null even though its contents are not read.
        if (requestCode == SEND_WORK && resultCode == Activity.RESULT_OK){
            if(data != null){
                requestDynamicQueryRights()
            }
        }else if (requestCode == 707 && resultCode == Activity.RESULT_OK){
            if (data != null && data.getSerializableExtra("multipleEmployeesIds") != null){
                val employeeId = data.getSerializableExtra("multipleEmployeesIds")
                requestMultiplySendWork(employeeId as MutableList<Int>)
            }
        }
    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Other parts of the app can force a refresh by posting this exact message.
        if(event.message == "UpdateScheduleDetail"){
            requestDynamicQueryRights()
        }
    }

    /**
     * Only scheduleId, the employee id list and a final 0 are filled in; all other fields are sent
     * as null.
     */
    private fun requestMultiplySendWork(empIds: MutableList<Int>){
        val repairDispatchRequest = RepairConstructionDispatchDto(scheduleId,
            null, null,null,null,
            empIds,null,
            null,0)
        val phoneBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(repairDispatchRequest)
        )
        dialog?.show()
        mPresenter?.sendMultiplyMaintainWork(phoneBody)
    }

    /**
     * 施工操作 clickId 1开工、2中断、3完工
     */
    fun requestHandleWork(projectId: Int,statusId: Int?, clickId: Int){
        val repairDispatchRequest = ConstructionDto(scheduleId,projectId,statusId,null)
        val phoneBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(repairDispatchRequest)
        )
        dialog?.show()

        when(clickId){
            1 -> mPresenter?.startMaintainWork(phoneBody)
            2 -> mPresenter?.pauseMaintainWork(phoneBody)
            3 -> mPresenter?.finishMaintainWork(phoneBody)
        }
    }

    /**
     * This and the three callbacks below follow one pattern. On success a message shows and the
     * refresh chain keeps the dialog up until the detail arrives. On failure the dialog is
     * dismissed and the server message is shown, or a fixed text when it is null or empty.
     */
    override fun startMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            showMsg("开始成功")
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if(data.msg.isNullOrEmpty()) "开始失败" else data.msg!!)
        }
    }

    override fun pauseMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            showMsg("中断成功")
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if(data.msg.isNullOrEmpty()) "中断失败" else data.msg!!)
        }
    }

    override fun finishMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            showMsg("完成成功")
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if(data.msg.isNullOrEmpty()) "完成失败" else data.msg!!)
        }
    }

    override fun sendMultiplyMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            showMsg("批量派工成功")
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if(data.msg.isNullOrEmpty()) "批量派工失败" else data.msg!!)
        }
    }

    /**
     * Network errors can arrive during any request, so this is also where the shared dialog is
     * dismissed.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog?.isShowing!!) {
            dialog?.dismiss()
        }
    }

    private fun getAllAdvisers(){
        // A default BaseRequest is the whole body; no schedule data is needed to list employees.
        val jsonObject = BaseRequest()
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(jsonObject)
        )
        mPresenter?.queryAdvisers(requestBody)

    }

    /**
     * groups is replaced on each success, but groupList is only appended to and never cleared. An
     * empty or null result leaves both unchanged.
     */
    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == HttpStatus.Success){
            val groups = data.biz
            if(groups != null && groups.size > 0){

                this.groups = groups.toMutableList()
                groups.forEach {
                    groupList.add(it)
                }

            }

        }
    }

    override fun queryAdvisersFailure() {}

    /**
     * Returns the id of the first employee whose name matches, so with duplicate names the first
     * one wins; no match returns 0.
     */
    private fun getAdviserId(name: String):Int{
        groups!!.forEach {
            if (name == it.name){
                return it.id!!
            }
        }
        return 0
    }

    /**
     * Built once and cached; later calls only show the cached dialog. Employees with a null
     * groupName go under "未分组". toSet keeps first-seen order. For example, groups [A in g1, B with
     * null, C in g1] give columns [g1, 未分组] and the map g1 → [A, C], 未分组 → [B].
     */
    fun showAdvisersDialog() {
        if (doubleWheelDialog == null){
            if(groups!!.size > 0){

                val adviser = hashMapOf<String,List<String>>()
                val typeList = mutableListOf<String>()
                groups!!.forEach {
                    if (it.groupName != null){
                        typeList.add(it.groupName!!)
                    }else{
                        typeList.add("未分组")
                    }
                }
                val set: Set<String> = typeList.toSet()
                for (type in set) {
                    val adviserList = mutableListOf<String>()
                    groups!!.forEach {
                        if (it.groupName != null){
                            if (type == it.groupName){
                                adviserList.add(it.name!!)
                            }
                        } else{
                            if (type == "未分组"){
                                adviserList.add(it.name!!)
                            }
                        }

                    }
                    if (adviserList.size > 0) adviser[type] = adviserList
                }

                doubleWheelDialog =  DoubleWheelDialog(this,set.toMutableList(),
                    adviser
                )
                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener{
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // item[1] is the employee name from the second wheel. It is saved so the
                        // success callback can show it, and it is turned into an id by name
                        // lookup.
                        selectQMan = item[1]
                        requestModifyQualityMan(getAdviserId(item[1]))
                    }

                })
            }
        }
        else{
            doubleWheelDialog?.show()
        }

    }

    /**
     * 更改质检员
     */
    private fun requestModifyQualityMan(personId: Int){
        val params = WorkQualityManDto(scheduleId,personId)
        val phoneBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(params)
        )
        dialog?.show()
        mPresenter?.modifyQualityMan(phoneBody)
    }

    /**
     * On success the chosen name is shown at once, before the refresh brings back employeeName
     * from the detail. The refresh writes that field again only when the server sends a non-empty
     * name.
     */
    override fun modifyQualityMan(data: HttpResult<Any>) {
        if(data.code == HttpStatus.Success){
            showMsg("更换质检员成功")
            val tipContent = findViewById<TextView>(R.id.qualityEmpTxt)
            tipContent.text = selectQMan
            selectQMan = ""
            requestDynamicQueryRights()

        }else{
            selectQMan = ""
            dialog?.dismiss()
            showMsg(if(data.msg.isNullOrEmpty()) "更换质检员失败" else data.msg!!)
        }
    }
}
