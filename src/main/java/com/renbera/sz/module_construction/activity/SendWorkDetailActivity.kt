/*
 * Shows the detail of one dispatched job, either a maintenance/repair order (type 0) or a vehicle
 * quality check (type 1), chosen by the "type" and "orderId" intent extras. For type 0 the screen
 * first queries dynamic rights, and the rights callback then requests the maintenance detail. For
 * type 1 it requests the check detail directly. Each request serialises a DTO to a JSON body and
 * hands it to the presenter, whose callback dismisses or keeps the shared loading dialog and fills
 * the views. Start, pause and finish actions go through requestHandleWork, and each success
 * repeats the rights-then-detail chain so the screen reloads.
 */
package com.renbera.sz.module_construction.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.ConstructionDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RightForStoreUserDto
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkShopQualityDispatchDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto
import com.renbera.sz.module_construction.mvp.contract.SendWorkDetailContract
import com.renbera.sz.module_construction.mvp.presenter.SendWorkDetailPresenter

import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Acts as both the MVP view for SendWorkDetailContract and the Activity hosting the layout;
 * presenter callbacks below are the contract's view methods.
 */
class SendWorkDetailActivity : BaseMvpActivity<SendWorkDetailContract.View, SendWorkDetailContract.Presenter>(),
    SendWorkDetailContract.View {
    //类型 0保养。1质检
    private var type: Int = 0

    //质检订单id /保养报修id
    var orderId: Int = 0

    //按钮被点击
    var ifClickBtn: Boolean = false

    /**
     * One loading dialog shared by every request in this screen: requests show it, and the result
     * callbacks or showError dismiss it.
     */
    private var dialog: LoadingDialog? = null

    /**
     * Request code checked in onActivityResult; a result carrying this code, RESULT_OK and
     * non-null data reloads the check detail.
     */
    val SEND_WORK = 1911

    /**
     * Maps a permission module id to whether it is granted; initView seeds the ids 485 to 491 with
     * true, and dynamicQueryRights overwrites entries the server reports.
     */
    var workPermissions: HashMap<Int,Boolean> = hashMapOf()

    /**
     * The same five strings are the ones getPauseId recognises, so editing a label here without
     * changing getPauseId makes it map to 0.
     */
    var pauseReasons: MutableList<String> = mutableListOf(
        "等待客户答复",
        "等待保险公司定损",
        "等待配件",
        "等待施工",
        "等待洗车"
    )


    override fun start() {
    }

    override fun createPresenter(): SendWorkDetailContract.Presenter {
        return SendWorkDetailPresenter()
    }

    override fun attachLayoutRes(): Int = R.layout.activity_send_work_detail

    /**
     * Besides the base error handling, closes the loading dialog if it is up, so a failed request
     * does not leave the spinner on screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog!!.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Sets the toolbar title to "dispatch detail", hides the menu item, wires the back button,
     * creates the loading dialog and seeds the permission map.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.constructionTitle).text = "派工详情"
        findViewById<TextView>(R.id.constructionMenu).visibility = View.GONE
        findViewById<FrameLayout>(R.id.constructionReturn).setOnClickListener(SendWorkDetailBackClickListener(this))


        // Only stored here; initData and the request methods call show on it before each request.
        dialog = LoadingDialog.showDialog(this, "加载中...", false)

        //权限模块对应的key
        (485..491).forEach {
            // Every key starts as granted, so an id the rights query leaves out stays true.
            workPermissions[it] = true
        }

    }

    /**
     * Finishes the activity directly instead of calling the superclass handler.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Reads the job type and id, shows the dialog, switches the layout sections for that type and
     * starts the first request; a type other than 0 or 1 changes no sections and sends no request.
     */
    override fun initData() {
        super.initData()
        // Both extras default to 0, so a missing "type" is treated as a maintenance order.
        type = intent.getIntExtra("type", 0)
        orderId = intent.getIntExtra("orderId", 0)

        dialog?.show()
        when (type) {
            0 -> {
                findViewById<Button>(R.id.carViewDetail).visibility = View.GONE
                findViewById<Button>(R.id.maintainViewDetail).visibility = View.GONE

                findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.GONE

                findViewById<LinearLayout>(R.id.checkCarLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.maintainWorkLayout).visibility = View.VISIBLE

                // The maintenance detail is not requested here; dynamicQueryRights asks for it
                // only after the rights query succeeds.
                requestDynamicQueryRights()
            }
            1 -> {
                findViewById<Button>(R.id.carViewDetail).visibility = View.VISIBLE
                findViewById<Button>(R.id.maintainViewDetail).visibility = View.GONE

                findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.GONE

                findViewById<LinearLayout>(R.id.checkCarLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.maintainWorkLayout).visibility = View.GONE
                // Type 1 needs no rights query, so the check detail is requested straight away.
                requestCarCheckDetail()
            }
        }

    }

    /**
     * Any non-null data with SEND_WORK and RESULT_OK triggers the reload; the "reportId" value is
     * read only to gate on data being present and is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEND_WORK && resultCode == Activity.RESULT_OK) {
            data?.getIntExtra("reportId",0)?.let {
                dialog?.show()
                requestCarCheckDetail()
            }

        }
    }

    /**
     * Builds a JSON body holding only orderId as serviceRecordId and asks the presenter for the
     * quality-check detail; queryCarCheckDetail receives the result.
     */
    private fun requestCarCheckDetail() {
        // Arguments after the named one are positional; the remaining three are null for a plain
        // detail lookup.
        val dto = ConstructionDto(serviceRecordId = orderId, null, null, null)
        val gson = Gson()
        val strEntity = gson.toJson(dto)
        // Gson output is wrapped as a JSON request body; the same three steps are repeated in
        // every request method of this class.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        mPresenter?.queryCarCheckDetail(body)
    }

    /**
     * Fills the quality-check view from the response; a null biz leaves all views as they were,
     * and any null or empty field leaves that view's previous text.
     */
    override fun queryCarCheckDetail(data: HttpResult<WorkShopQualityDispatchDetailResultDto>) {
        dialog!!.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Logo rule: the trimmed URL must start with one of four known host prefixes and have
        // something left after removing it; only then is the untrimmed biz.logo loaded with Glide,
        // otherwise the default car drawable is shown.
        data.biz?.let { biz ->
            //logo
            val carLog: String? = biz.logo
            //加入校验
            if (carLog.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
            } else {
                // Example: a logo equal to this prefix alone leaves an empty remainder and falls
                // back to the drawable, while prefix plus a path loads the image.
                if (carLog.trim().startsWith("http://res.company.example")) {
                    val c = carLog.trim().replace("http://res.company.example", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        // Loads biz.logo as received, not the trimmed string that passed the
                        // check.
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else if (carLog.trim().startsWith("http://res.test.company.example")) {
                    var c = carLog.trim().replace("http://res.test.company.example", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else if (carLog.trim().startsWith("http://res.dev.test.company.example:58211")) {
                    var c = carLog.trim().replace("http://res.dev.test.company.example:58211", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else if (carLog.trim().startsWith("http://192.168.1.63:58211")) {
                    var c = carLog.trim().replace("http://192.168.1.63:58211", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else {
                    // Any other host, including a valid URL on an unlisted server, gets the
                    // default drawable.
                    findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                }
            }
            //状态
            biz.statusName?.let {
                // A status containing "not yet checked" turns the check-person row into a tappable
                // item with an arrow; any other status removes the arrow and the listener.
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carStatus).text = it
                    if (it.contains("未检")) {
                        findViewById<ContainerView>(R.id.checkPeople).showArrow()
                        findViewById<ContainerView>(R.id.checkPeople).setOnClickListener(CarCheckDetailClickListener(biz,this))
                    } else {
                        findViewById<ContainerView>(R.id.checkPeople).hideArrow()
                        findViewById<ContainerView>(R.id.checkPeople).setOnClickListener(null)
                    }
                }
            }
            //车牌号
            biz.carNo?.let {
                if (!it.isNullOrEmpty()) {
                    // This and the following fields only write when the value is non-empty, so a
                    // reload with an emptied field keeps the old text.
                    findViewById<TextView>(R.id.carPlate).text = it
                }
            }
            //车型
            biz.carModel?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carModelTxt).text = it
                }
            }
            //接车日期
            biz.startTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carDate).text = it
                }
            }
            //检车人员
            biz.employeeName?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.checkPeople).setContent(it)
                }
            }
            //派工时间
            biz.dispatchTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.carSendDate).setContent(it)
                }
            }
            //施工检车
            biz.checkTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.carCheckDate).setContent(it)
                }
            }
            //检车项目
            biz.checkName?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.carCheckProject).setContent(it)
                }
            }
            //服务顾问
            biz.serviceadVisor?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.carCheckPicker).setContent(it)
                }
            }
            //质检报告
            biz.reportId?.takeIf {
                it>0
            }?.let {
                // The report button gets a listener only for a positive reportId; otherwise
                // whatever listener it had stays.
                findViewById<Button>(R.id.carViewDetail).setOnClickListener(CarCheckReportClickListener(it,this))
            }
        }
    }

    /**
     * Same body as requestCarCheckDetail, sent to the maintenance detail query; called only from
     * dynamicQueryRights after a successful rights response.
     */
    private fun requestMaintainDetail() {
        val dto = ConstructionDto(serviceRecordId = orderId, null, null, null)
        val gson = Gson()
        val strEntity = gson.toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        mPresenter?.queryMaintainDetail(body)
    }

    /**
     * Fills the maintenance view and wires the start, pause and finish actions; as with the check
     * detail, a null biz changes nothing and null or empty fields keep the current text.
     */
    override fun queryMaintainDetail(data: HttpResult<WorkShopRepairDispatchDetailResultDto>) {
        dialog!!.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        data.biz?.let { biz ->
            //logo
            val carLog: String? = biz.logo
            //加入校验
            if (carLog.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
            } else {
                if (carLog.trim().startsWith("http://res.company.example")) {
                    val c = carLog.trim().replace("http://res.company.example", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else if (carLog.trim().startsWith("http://res.test.company.example")) {
                    var c = carLog.trim().replace("http://res.test.company.example", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else if (carLog.trim().startsWith("http://res.dev.test.company.example:58211")) {
                    var c = carLog.trim().replace("http://res.dev.test.company.example:58211", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else if (carLog.trim().startsWith("http://192.168.1.63:58211")) {
                    var c = carLog.trim().replace("http://192.168.1.63:58211", "");
                    if (c.isNotEmpty() && c.length > 0) {
                        Glide.with(this)
                            .load(biz.logo)
                            .into(findViewById<ImageView>(R.id.carLogo))
                    } else {
                        findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                    }
                } else {
                    findViewById<ImageView>(R.id.carLogo).setImageResource(R.drawable.scan_automobile)
                }
            }
            //状态
            biz.statusName?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carStatus).text = it
                    // Branches test substrings in order and the first match wins: "waiting" shows
                    // the second bottom bar and makes the check-person row tappable, "working"
                    // shows the first bar, "quality check" shows the first bar plus the returned
                    // reason, "done" and anything else show only the view-detail button.
                    if (it.contains("等待")) {
                        findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.VISIBLE
                        findViewById<Button>(R.id.maintainViewDetail).visibility = View.GONE
                        findViewById<ContainerView>(R.id.maintainBackReason).visibility = View.GONE
                        findViewById<ContainerView>(R.id.checkPeople).showArrow()
                        findViewById<ContainerView>(R.id.checkPeople).setOnClickListener(MaintainEmployeeClickListener(biz, this))
                    } else if (it.contains("作业")) {
                        findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.GONE
                        findViewById<Button>(R.id.maintainViewDetail).visibility = View.GONE
                        findViewById<ContainerView>(R.id.maintainBackReason).visibility = View.GONE
                        findViewById<ContainerView>(R.id.checkPeople).hideArrow()
                        findViewById<ContainerView>(R.id.checkPeople).setOnClickListener(null)
                    } else if (it.contains("质检")) {
                        findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.GONE
                        findViewById<Button>(R.id.maintainViewDetail).visibility = View.GONE
                        findViewById<ContainerView>(R.id.maintainBackReason).visibility = View.VISIBLE
                        // The reason row is made visible even when remark is null or empty, in
                        // which case it keeps its earlier content.
                        biz.remark?.let {
                            if (!it.isNullOrEmpty()) {
                                findViewById<ContainerView>(R.id.maintainBackReason).setContent(it)
                            }
                        }
                        findViewById<ContainerView>(R.id.checkPeople).hideArrow()
                    } else if (it.contains("已完")) {
                        findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.GONE
                        findViewById<Button>(R.id.maintainViewDetail).visibility = View.VISIBLE
                        findViewById<ContainerView>(R.id.maintainBackReason).visibility = View.GONE
                        findViewById<ContainerView>(R.id.checkPeople).hideArrow()
                    } else {
                        // Unrecognised statuses get the same layout as the "done" branch.
                        findViewById<LinearLayout>(R.id.maintainBottom).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.maintainBottom1).visibility = View.GONE
                        findViewById<Button>(R.id.maintainViewDetail).visibility = View.VISIBLE
                        findViewById<ContainerView>(R.id.maintainBackReason).visibility = View.GONE
                        findViewById<ContainerView>(R.id.checkPeople).hideArrow()
                    }
                }
            }
            //项目列表
            biz.projectId?.takeIf {
                it>0
            }?.let {
                // One intent carrying projectId is shared by the view-detail button and both
                // detail rows; with no positive projectId none of the three gets a listener.
                val intent = Intent(this, ViewControlActivity::class.java)
                intent.putExtra("projectId", it)
                findViewById<Button>(R.id.maintainViewDetail).setOnClickListener(MaintainIntentClickListener(intent,this))
                findViewById<LinearLayout>(R.id.layout_view_detail).setOnClickListener(MaintainIntentClickListener2(intent,this))
                findViewById<LinearLayout>(R.id.layout_view_detail1).setOnClickListener(MaintainIntentClickListener3(intent,this))
            }
            //开始\中断\完成
            findViewById<LinearLayout>(R.id.layout_start).setOnClickListener(StartWorkClickListener(biz,this))
            // These three listeners are attached on every load regardless of status, each holding
            // the current biz and this activity.
            findViewById<LinearLayout>(R.id.layout_interrupt).setOnClickListener(PauseWorkClickListener(biz,this))
            findViewById<LinearLayout>(R.id.layout_finish).setOnClickListener(FinishWorkClickListener(biz,this))


            //车牌号
            biz.carNo?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carPlate).text = it
                }
            }
            //车型
            biz.carModel?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carModelTxt).text = it
                }
            }
            //接车日期
            biz.startTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.carDate).text = it
                }
            }
            //检车人员
            biz.employeeName?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.checkPeople).setContent(it)
                }
            }
            //检车人员-项目
            biz.projectName?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.checkPeople).setTypeContent(it)
                }
            }
            //派工日期
            biz.dispatchTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.maintainSendDate).setContent(it)
                }
            }
            //班组
            biz.dispatchWorkGroupName?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.maintainSendGroup).setContent(it)
                }
            }
            //施工地点
            biz.dispatchWorkLocation?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.maintainSendLocation).setContent(it)
                }
            }
            //开始施工时间
            biz.startWorkTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.maintainStartDate).setContent(it)
                }
            }
            //预计完成时间
            biz.planFinishWorkTime?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.maintainPlanDate).setContent(it)
                }
            }
            //实际完成时间
            biz.workTimeconsum?.let {
                if (!it.isNullOrEmpty()) {
                    findViewById<ContainerView>(R.id.maintainDoneTime).setContent(it)
                }
            }
            //施工中断
            biz.stopWorkTimeconsum?.takeIf {
                it.isNotEmpty()
            }?.let {
                // Unlike the other fields this one only checks for empty after the null-safe call,
                // with the same effect of skipping null and empty values.
                findViewById<ContainerView>(R.id.maintainInterruptTime).setContent(it)
            }
        }
    }

    //查询动态权限
    private fun requestDynamicQueryRights() {
        // The requested module ids are the same seven ids seeded into workPermissions in initView.
        val dto = RightForStoreUserDto(mutableListOf(
            485,
            486,
            487,
            488,
            489,
            490,
            491
            ))
        val gson = Gson()
        val strEntity = gson.toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)

        // The dialog is shown here only when ifClickBtn is set; on the initial load initData has
        // already shown it, and after an action requestHandleWork has.
        if (ifClickBtn){
            dialog?.show()
        }
        mPresenter?.dynamicQueryRights(body)
    }


    //获取pauseId
    fun getPauseId(str:String):Int{
        // Converts a pause label from pauseReasons into the id sent to the server; for example
        // "waiting for parts" gives 10, and any text not in the list gives 0.
        return when(str){
            "等待客户答复"->8
            "等待保险公司定损"->9
            "等待配件"->10
            "等待施工"->1
            "等待洗车"->11
            else-> 0
        }
    }

    /**
     * Clears ifClickBtn whatever the outcome, then on success merges the rights into
     * workPermissions and chains to the maintenance detail request.
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        if (ifClickBtn){
            ifClickBtn = false
        }
        // On success the dialog stays open because requestMaintainDetail follows and its callback
        // dismisses it.
        if(data.code == HttpStatus.Success){
            data.biz.moduleHasRole?.let{
                if (it != null && it.size > 0) {
                    it.forEach {
                        if (it.moduleId != null && it.isHasPermissions != null){
                            // Entries with a null module id or null flag are skipped, so those ids
                            // keep their previous value.
                            workPermissions[it.moduleId] = it.isHasPermissions
                        }
                    }
                }
            }
            // Runs even when moduleHasRole is null or empty, so the detail still loads with the
            // default permissions.
            requestMaintainDetail()
        }else{
            // Failure ends the chain: the dialog closes and the server message is shown, or "load
            // failed" when it is empty.
            dialog?.dismiss()
            showMsg(if (data.msg.isNullOrEmpty()) "加载失败" else data.msg)
        }
    }


    //发送请求
    fun requestHandleWork(projectId:Int,statusId:Int?,clickId: Int){
        // Unlike the detail queries, this body also carries the project id and status id; statusId
        // may be null, for example when no pause reason applies.
        val dto = ConstructionDto(serviceRecordId = orderId, projectId, statusId, null)
        val gson = Gson()
        val strEntity = gson.toJson(dto)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)

        // The dialog stays up until the matching callback fails or the follow-up rights and detail
        // requests complete.
        dialog?.show()

        // clickId selects the action: 1 starts, 2 pauses and 3 finishes the work; any other value
        // sends nothing and leaves the dialog showing.
        when(clickId){
            1->{
                //开始
                mPresenter?.startMaintainWork(body)
            }
            2->{
                //中断
                mPresenter?.pauseMaintainWork(body)
            }
            3->{
                //完成
                mPresenter?.finishMaintainWork(body)
            }
        }

    }


    /**
     * On success the rights and then the detail are fetched again so the status, buttons and times
     * reflect the new state; on failure the server message or "start failed" is shown.
     */
    override fun startMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if (data.msg.isNullOrEmpty()) "开始失败" else data.msg)
        }
    }

    /**
     * Same success path as startMaintainWork; on failure shows the server message or "pause
     * failed".
     */
    override fun pauseMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if (data.msg.isNullOrEmpty()) "中断失败" else data.msg)
        }
    }

    /**
     * Same success path as startMaintainWork; on failure shows the server message or "finish
     * failed".
     */
    override fun finishMaintainWork(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            requestDynamicQueryRights()
        }else{
            dialog?.dismiss()
            showMsg(if (data.msg.isNullOrEmpty()) "完成失败" else data.msg)
        }
    }

}
