/*
 * Lets the user dispatch a maintenance work order and send it to the server through the presenter.
 * initView reads the order and project from the intent, then setBasic starts two requests: a
 * permission query and a work-location query. The permission reply then triggers the work-group
 * query, and the group reply closes the loading dialog. Worker choice comes back from another
 * screen through onActivityResult. workPermissions, groupId and empIds are shared by the pickers
 * and by requestSendSingleMaintainWork, which builds the dispatch request and hands the reply to
 * sendSingleMaintainWork.
 */
package com.renbera.sz.module_construction.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.google.gson.Gson
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.baselibs.widget.LongTextDialog
import com.renbera.sz.module_construction.R
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.RepairConstructionDispatchDto
import com.renbera.sz.module_construction.bean.RightForStoreUserDto
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkCommonResult
import com.renbera.sz.module_construction.bean.WorkshopProject
import com.renbera.sz.module_construction.mvp.contract.MaintainSendWorkContract
import com.renbera.sz.module_construction.mvp.presenter.MaintainSendWorkPresenter

import kotlinx.android.synthetic.main.activity_maintain_send_work.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

class MaintainSendWorkActivity : BaseMvpActivity<MaintainSendWorkContract.View, MaintainSendWorkContract.Presenter>(), MaintainSendWorkContract.View {

    /**
     * Permission flags keyed by module id. Only key 485 is read here, and it decides whether the
     * user may choose the work group and whether the group is validated at submit.
     */
    private var workPermissions = HashMap<Int, Boolean>()
    private var orderId: Int = 0
    private var dialog: LoadingDialog?=null
    private var projectInfo: WorkshopProject?=null
    private var wareGroups: List<WorkCommonResult>?=null
    private var wareGroupsNames: List<String>?=null
    private var workLocations: List<WorkCommonResult>?=null
    private var workLocationsNames: List<String>?=null

    /**
     * Group id to submit. A value of 0 or less makes the submit step look the id up by the group
     * name shown on screen.
     */
    private var groupId: Int = 0
    private var isRework: Int = 0
    /**
     * Ids of the employees chosen in the worker picker. They are sent unchanged in the dispatch
     * request.
     */
    private var empIds: MutableList<Int> = ArrayList()

    override fun start() {

    }

    override fun createPresenter(): MaintainSendWorkContract.Presenter = MaintainSendWorkPresenter()

    override fun attachLayoutRes(): Int  = R.layout.activity_maintain_send_work

    override fun initView() {
        super.initView()
        // The dialog opened here is closed by queryWorkGroup or showError.
        dialog = LoadingDialog.showDialog(this,"加载中...",false)
        constructionReturn.setOnClickListener { onBackPressed() }
        constructionMenu.text = "确定派工"
        constructionMenu.setOnClickListener { requestSendSingleMaintainWork() }
        dialog?.show()
        setDHM()
        // Defaults for all seven queried module ids, so the `!!` lookups of key 485 find a value
        // before the server answers or when it omits an id.
        workPermissions[485] = true
        workPermissions[486] = true
        workPermissions[487] = true
        workPermissions[488] = true
        workPermissions[489] = true
        workPermissions[490] = true
        workPermissions[491] = true
        // Without the extra, orderId stays 0 and is submitted as such.
        orderId = intent.getIntExtra("orderId",0)
        // setBasic, and with it every network query, runs only when a projectInfo extra is
        // present.
        if (intent.getSerializableExtra("projectInfo") != null){
            projectInfo = intent.getSerializableExtra("projectInfo") as WorkshopProject
            setBasic(projectInfo)
        }
        isRework = intent.getIntExtra("isRework",0)
        sendWorker.setOnClickListener {
            // Request code 707 is matched in onActivityResult. The current group name is passed to
            // the chooser.
            ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                    .withInt("aimAt",4)
                    .withString("groupName",sendGroup.content)
                    .navigation(this@MaintainSendWorkActivity,707)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is used only when both the id list and the name list extras are present.
        if (requestCode == 707 && resultCode == Activity.RESULT_OK){
            if (data?.getSerializableExtra("multipleEmployeesIds") != null && data.getSerializableExtra("multipleEmployees") != null){
                val empNames = data.getSerializableExtra("multipleEmployees") as MutableList<String>
                val stringBuilder = StringBuilder()
                // Names are joined with "、" and the trailing separator is dropped. For example,
                // ["A","B"] becomes "A、B、" and then "A、B".
                empNames.forEach { stringBuilder.append("$it、") }
                sendWorker.content = stringBuilder.dropLast(1).toString()
                val empIdsList = data.getSerializableExtra("multipleEmployeesIds") as MutableList<Int>
                // An empty id list keeps the previously chosen employees.
                if ( empIdsList.size > 0){
                    empIds.clear()
                    empIds.addAll(empIdsList)
                }
                // Takes the group of the chosen employees, or 0 when the extra is absent. The
                // group name shown is replaced only when permission 485 is set.
                groupId = data.getIntExtra("firstGroupId",0)
                val groupName = data.getStringExtra("firstGroupName")
                if (workPermissions[485]!!) sendGroup.content = groupName!!
            }
        }
    }

    /**
     * When text is entered in any of days, hours or minutes, each empty partner field is filled
     * with "0". Typing "2" into days sets hours to "0". That change fires the hours watcher, which
     * sets minutes to "0". The minutes watcher then finds both partners filled and stops.
     */
    private fun setDHM() {
        wasteDays.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing a field leaves the other two as they are.
                if (s?.isNotEmpty()!!){
                    if (wasteHours.text == null || wasteHours.text.isEmpty()){
                        wasteHours.setText("0")
                    }
                    if (wasteMinutes.text == null || wasteMinutes.text.isEmpty()){
                        wasteMinutes.setText("0")
                    }
                }
            }
        })
        wasteHours.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty()!!){
                    if (wasteDays.text == null || wasteDays.text.isEmpty()){
                        wasteDays.setText("0")
                    }
                    if (wasteMinutes.text == null || wasteMinutes.text.isEmpty()){
                        wasteMinutes.setText("0")
                    }
                }
            }
        })
        wasteMinutes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty()!!){
                    if (wasteDays.text == null || wasteDays.text.isEmpty()){
                        wasteDays.setText("0")
                    }
                    if (wasteHours.text == null || wasteHours.text.isEmpty()){
                        wasteHours.setText("0")
                    }
                }
            }
        })
    }

    /**
     * Shows the project name and type when they are non-empty. It then starts the permission and
     * location requests, which run independently.
     */
    private fun setBasic(data: WorkshopProject?) {
        if (data != null){
            val projectName = data.projectName
            if (!projectName.isNullOrEmpty()){
                constructionTitle.text = projectName
            }
            //检修项目类型
            val projectTypeName = data.projectTypeName
            if (!projectTypeName.isNullOrEmpty()){
                projectType.content = projectTypeName
            }
            // Work groups are requested from the permission reply, not from here.
            requestDynamicQueryRights()
            requestQueryWorkLocation()
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * 查询权限
     */
    private fun requestDynamicQueryRights(){
        // These ids are the same seven keys that get defaults in initView.
        val request = RightForStoreUserDto(mutableListOf(485, 486, 487, 488, 489, 490, 491))
        val json = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.dynamicQueryRights(json)
    }
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        // Only entries with both moduleId and isHasPermissions set overwrite a flag. On failure or
        // an empty list, the defaults stay.
        if (data.code == HttpStatus.Success && data.biz.moduleHasRole != null && data.biz.moduleHasRole.size > 0){
            data.biz.moduleHasRole.forEach {
                if (it.moduleId != null && it.isHasPermissions != null)
                    workPermissions[it.moduleId] = it.isHasPermissions
            }
        }
        // The group query follows every permission reply, whether it succeeded or not.
        requestQueryWorkGroup()
    }

    /**
     * 检修派工 查询班组
     */
    private fun requestQueryWorkGroup() {
        val request = BaseRequest()
        val json = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWorkGroup(json)
    }

    /**
     * 根据班组名称查询ID
     */
    private fun getWorkGroupId(name: String):Int {
        // Returns the id of the first entry whose name matches exactly, or 0 when nothing matches
        // or the groups are not loaded yet.
        wareGroups?.forEach { if (name == it.name) return it.id!! }
        return 0
    }

    override fun queryWorkGroup(data: HttpResult<List<WorkCommonResult>>) {
        // Dismissed on every reply, so a failed group query also ends the loading state.
        dialog?.dismiss()
        if (data.code == HttpStatus.Success && data.biz != null && data.biz.size > 0){
            val groupDatas = data.biz
            wareGroups = groupDatas
            wareGroupsNames = ArrayList()
            // Keeps only entries with a non-empty name and a non-null id, so a selectable name can
            // be mapped back to an id by getWorkGroupId.
            groupDatas.forEach { if (!it.name.isNullOrEmpty() && it.id != null) (wareGroupsNames as ArrayList<String>).add(it.name!!) }
            if (wareGroupsNames!!.size > 0){
                // The picker is attached only when at least one name exists. Otherwise tapping the
                // field does nothing.
                sendGroup.setOnClickListener {
                    // Permission is checked on each click, so a later change to workPermissions
                    // takes effect without re-attaching the listener.
                    if (!workPermissions[485]!!) {
                        showMsg("您无权限选择派工班组")
                        return@setOnClickListener
                    }
                    LongTextDialog(this@MaintainSendWorkActivity, wareGroupsNames!!,sendGroup.content).setSelectItemListener(object :LongTextDialog.SelectSingleWheelItemListener{
                        override fun onSelectSingleWheelItem(item: String) {
                            sendGroup.content = item
                            // Discards the group id that came from the worker picker, so
                            // submission resolves the id from this newly chosen name.
                            groupId = 0
                        }
                    })
                }
            }
        }
    }

    /**
     * 检修派工 查询作业地点
     */
    private fun requestQueryWorkLocation() {
        val request = BaseRequest()
        val json = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        mPresenter?.queryWorkLocation(json)
    }

    /**
     * 根据作业地点名称查询ID
     */
    private fun getWorkLocationsId(name: String):Int {
        // Same first-exact-match lookup over the locations, returning 0 when nothing matches or
        // the list is not loaded.
        workLocations?.forEach { if (name == it.name) return it.id!! }
        return 0
    }

    override fun queryWorkLocation(data: HttpResult<List<WorkCommonResult>>) {
        // Unlike the group reply, this one leaves the loading dialog open.
        if (data.code == HttpStatus.Success && data.biz != null && data.biz.size > 0){
            val groupDatas = data.biz
            workLocations = groupDatas
            workLocationsNames = ArrayList()
            // Same filtering as for groups: a name is added only when it is non-empty and its id
            // is non-null.
            groupDatas.forEach { if (!it.name.isNullOrEmpty() && it.id != null) (workLocationsNames as ArrayList<String>).add(it.name!!) }
            if (workLocationsNames!!.size > 0){
                sendWorkLocation.setOnClickListener {
                    LongTextDialog(this@MaintainSendWorkActivity, workLocationsNames!!,sendWorkLocation.content).setSelectItemListener(object :LongTextDialog.SelectSingleWheelItemListener{
                        override fun onSelectSingleWheelItem(item: String) {
                            sendWorkLocation.content = item
                        }
                    })
                }
            }
        }
    }

    /**
     * 检修派工
     */
    fun requestSendSingleMaintainWork() {
        // Empty duration fields are sent as "0". The texts are passed as strings without any
        // parsing.
        val days = if (wasteDays.text == null || wasteDays.text.isEmpty()) "0" else wasteDays.text.toString()
        val hours = if (wasteHours.text == null || wasteHours.text.isEmpty()) "0" else wasteHours.text.toString()
        val minutes = if (wasteMinutes.text == null || wasteMinutes.text.isEmpty()) "0" else wasteMinutes.text.toString()
        val request: RepairConstructionDispatchDto
        // With permission 485 a group name is required before sending. Without it, no group check
        // is made.
        if (workPermissions[485]!!){
            val groupName = sendGroup.content
            if (groupName == null || groupName.isEmpty()){
                showMsg("请选择派工班组")
                return
            }
            // If the worker picker set groupId to 12, that id is sent. If the user picked a name
            // from the list, groupId is 0, so the trimmed name is looked up. A name not in the
            // list is sent as 0.
            if (groupId <= 0){
                groupId = getWorkGroupId(sendGroup.content!!.trim())
            }
            val projectId = projectInfo?.projectId
            val locationName = sendWorkLocation.content
            // A location name that is not in the loaded list is sent as id 0.
            val locationId = getWorkLocationsId(locationName!!.trim())
            request = RepairConstructionDispatchDto(orderId,projectId,days,hours,minutes,empIds,locationId,groupId,isRework)
            val json = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
            dialog?.show()
            mPresenter?.sendSingleMaintainWork(json)
        }else {
            // Without permission 485 the request always carries group id 0, whatever the pickers
            // set.
            groupId = 0
            val projectId = projectInfo?.projectId
            val locationName = sendWorkLocation.content
            val locationId = getWorkLocationsId(locationName!!.trim())
            request = RepairConstructionDispatchDto(orderId,projectId,days,hours,minutes,empIds,locationId,groupId,isRework)
            val json = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
            dialog?.show()
            mPresenter?.sendSingleMaintainWork(json)
        }
    }

    override fun sendSingleMaintainWork(data: HttpResult<Any>) {
        dialog?.dismiss()
        // On success it shows a message, posts the "UpdateScheduleDetail" event so subscribers can
        // refresh, and closes the screen. Otherwise it shows the server's message, or a default
        // failure text when that message is empty.
        if (data.code == HttpStatus.Success) {
            showMsg("派工成功")
            EventBus.getDefault().post(MessageEvent("UpdateScheduleDetail"))
            finish()
        }else{
            showMsg(if (data.msg.isNullOrEmpty()) "派工失败" else data.msg)
        }
    }

    override fun showError(errorMsg: String) {
        // Dismisses the loading dialog after the base class handles the error, so a failed request
        // does not leave the screen blocked.
        super.showError(errorMsg)
        dialog?.dismiss()
    }
}

/**
 * The rows' text, read and written through ContainerView's getContent and setContent.
 */
private var ContainerView.content: String
    get() = getContent()
    set(value) = setContent(value)
