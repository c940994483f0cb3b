/*
 * Runs a screen for creating a return-material order against earlier stock outflows. Loading goes
 * through chained presenter calls, each sent from the previous callback: permissions, then the
 * employee list, then the returnable parts when a "retreat" extra was passed. The employee list
 * fills the group-and-name picker dialogs. The parts list feeds the adapter, and each part's
 * outqty is set to the sum of its batch quantities. Saving validates the three header fields,
 * flattens every batch of every part into order lines, and posts them as JSON. A successful save
 * finishes with RESULT_OK.
 */
package com.renbera.sz.module_repository.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.adapter.ReturnMaterialAdapter
import com.renbera.sz.module_repository.bean.CreateReturnlistDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.OutFlowStockpartInfo
import com.renbera.sz.module_repository.bean.OutTickeInoutflow
import com.renbera.sz.module_repository.bean.RetreatOutFlowDto
import com.renbera.sz.module_repository.bean.RetreatOutFlowResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.mvp.contract.ReturnMaterialContract
import com.renbera.sz.module_repository.mvp.presenter.ReturnMaterialPresenter
import kotlinx.android.synthetic.main.activity_return_material.*
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

class ReturnMaterialActivity : BaseMvpActivity<ReturnMaterialContract.View, ReturnMaterialContract.Presenter>(), ReturnMaterialContract.View {

    /**
     * Loading dialog created in initView; shown before the create and detail requests and
     * dismissed in their callbacks or in showError.
     */
    private var dialog: LoadingDialog? = null
    private var adapter: ReturnMaterialAdapter? = null
    /**
     * Same list instance handed to the adapter, so setDetail only appends to it; the save button
     * also checks its size.
     */
    private var partsList: MutableList<OutFlowStockpartInfo> = arrayListOf()
    /**
     * Read through the Preference delegate under key "FULL_NAME" with an empty default; used to
     * prefill the inbound person.
     */
    private var FULL_NAME by Preference("FULL_NAME", "")
    /**
     * Employees from the adviser query; getEmpId resolves names to ids against this list.
     */
    private var employees: List<EmployeeResultDto>? = null
    /**
     * Maps each group label to the names of its employees; used as the second wheel of the picker.
     */
    private var advisiors: HashMap<String, List<String>>? = null
    /**
     * Distinct group labels in first-seen order; used as the first wheel of the picker.
     */
    var uniGroups: Set<String>? = null
    /**
     * Loaded return detail; supplies serviceRecordId and carNo when the order is saved.
     */
    private var detailBean: RetreatOutFlowResultDto? = null
    /**
     * Taken from the "retreat" intent extra; when absent, no detail request is made and the parts
     * list stays empty.
     */
    private var retreatParam: RetreatOutFlowDto? = null
    /**
     * Defaults to true, so the inbound picker stays usable unless the permission reply carries an
     * explicit false for module 611.
     */
    private var modifyEntryPeople = true

    override fun createPresenter(): ReturnMaterialContract.Presenter = ReturnMaterialPresenter()

    override fun attachLayoutRes() = R.layout.activity_return_material

    /**
     * Only the permission query is sent here; the adviser and detail requests follow from later
     * callbacks.
     */
    override fun start() {
        requestPermissions()
    }

    override fun initData() {
        super.initData()
        if (intent.getSerializableExtra("retreat") != null) {
            retreatParam = intent.getSerializableExtra("retreat") as RetreatOutFlowDto
        }
        adapter = ReturnMaterialAdapter(R.layout.item_return_material, partsList)
        returnMaterialRecycler.layoutManager = LinearLayoutManager(this)
        returnMaterialRecycler.adapter = adapter
    }

    /**
     * Checks return person, inbound person and date in that order and stops at the first empty one
     * with a message.
     */
    internal fun requestCreateOrder() {
        val returnPeople = findViewById<TextView>(R.id.returnPeople).text.toString().trim()
        if (returnPeople.isEmpty()) {
            showMsg("请选择退料人")
            return
        }

        val inPeople = findViewById<TextView>(R.id.inPeople).text.toString().trim()
        if (inPeople.isEmpty()) {
            showMsg("请选择入库人")
            return
        }

        val inDate = findViewById<TextView>(R.id.inDate).text.toString().trim()
        if (inDate.isEmpty()) {
            showMsg("请选择时间")

            return
        }

        val outList = adapter?.getLatestData()

        val itemList: MutableList<OutTickeInoutflow> = arrayListOf()
        // Each batch entry of each part becomes one order line; parts with a null or empty batch
        // list add no lines, and the parent part's projectlist is copied onto every line.
        if (outList != null && outList.size > 0) {
            for (item in outList) {
                if (item.batchInFlowInfo != null && item.batchInFlowInfo?.size!! > 0 ) {
                    item.batchInFlowInfo?.let {
                        val nums = it.size
                        if (nums > 0) {
                            it.forEach { t ->
                                val infllowId = t.inFllowId
                                val stockPartsid = t.stockPartsid
                                // A null price or quantity is sent as 0.0.
                                val costPrice =t.costPrice?.toDouble() ?:0.0
                                val costTaxPrice = t.costPrice?.toDouble() ?:0.0
                                val qty = t.qty?.toDouble() ?:0.0
                                val projectlist = item.projectlist
                                val outInfllowId = t.outInfllowId

                                val tmp = OutTickeInoutflow(infllowId, stockPartsid, costPrice, costTaxPrice, qty, projectlist, outInfllowId)

                                itemList.add(tmp)
                            }
                        }
                    }
                }

            }
        }

        val serviceRecordId = detailBean?.serviceRecordId
        // carNo becomes an empty string when no detail was loaded or it is empty, while
        // serviceRecordId stays null in that case.
        val carNo = if (detailBean?.carNo.isNullOrEmpty()) "" else detailBean?.carNo

        // Both ids are 0 when the displayed name matches no employee.
        val returnPersonEmpId = getEmpId(returnPeople)

        val inPersonEmpId = getEmpId(inPeople)

        val remark = findViewById<EditText>(R.id.returnRemark).text.toString().trim()

        val createReturnData = CreateReturnlistDto(serviceRecordId, carNo, returnPeople, returnPersonEmpId, inPeople, inPersonEmpId, inDate, remark, itemList)

        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(createReturnData))

        // Dismissed again in createReturnMaterialOrder or showError.
        dialog?.show()

        mPresenter?.createReturnMaterialOrder(requestBody)
    }

    /**
     * On failure the screen stays open with the server message, or a default text, so the user can
     * save again.
     */
    override fun createReturnMaterialOrder(data: HttpResult<Any>) {
        dialog?.dismiss()
        if (data.code == HttpStatus.Success) {
            showMsg("退料成功")
            setResult(RESULT_OK)
            finish()
        } else {
            showMsg(if (data.msg.isNullOrEmpty()) "退料失败，请重试" else data.msg)
        }
    }

    /**
     * Hides the loading dialog so a failed request does not leave it on screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    private fun requestPermissions() {
        // Asks only about module id 611, the same id matched in queryPermissions.
        val data = RightForStoreUserDto(mutableListOf(611))
        val requestBody =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))

        mPresenter?.queryPermissions(requestBody)
    }

    /**
     * requestAdvisers runs whatever the outcome, so a failed permission query does not stop the
     * loading chain.
     */
    override fun queryPermissions(data: HttpResult<RightForStoreUserResultDto>) {
        if (data.code == HttpStatus.Success && data.biz.moduleHasRole != null && data.biz.moduleHasRole!!.size > 0) {
            data.biz.moduleHasRole?.let {
                it.forEach {
                    if (it.moduleId == 611) {
                        if (it.isHasPermissions != null) {
                            modifyEntryPeople = it.isHasPermissions!!
                        }
                    }
                }
            }
        }
        requestAdvisers()
    }

    private fun requestAdvisers() {
        val baseRequest = BaseRequest()
        val requestBody =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))

        mPresenter?.queryAdvisers(requestBody)
    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        // Needs a successful, non-empty list to enable the pickers; otherwise empNullCase makes
        // both pickers only show a message.
        if (data.code == HttpStatus.Success && data.biz != null && data.biz.size > 0) {
            employees = data.biz

            advisiors = HashMap()
            val groups: MutableList<String> = ArrayList()
            data.biz.forEach {
                // Employees without a group are collected under one fixed label, so they are
                // listed together in the first wheel.
                if (it.groupName == null) {
                    groups.add("未分组")
                } else {
                    groups.add(it.groupName!!)
                }
            }
            // toMutableSet drops duplicates and keeps first-seen order. For example, employees A
            // in X, B with no group and C in X give labels X and the ungrouped label, mapped to
            // [A, C] and [B].
            uniGroups = groups.toMutableSet()
            uniGroups!!.forEach {
                val names: MutableList<String> = arrayListOf()

                // Inner pass scans all employees once per label, matching the null group to the
                // ungrouped label.
                data.biz.forEach { item ->
                    if (item.groupName == null) {
                        if (it == "未分组") {
                            names.add(item.name!!)
                        }
                    } else {
                        if (it == item.groupName) {
                            names.add(item.name!!)
                        }
                    }
                }
                if (names.size > 0) {
                    advisiors!![it] = names
                }
            }

            empNotNullCase()
        } else {
            empNullCase()
        }
        // Sent after both branches, so a fullName from setDetail overwrites the FULL_NAME prefill
        // of the inbound person.
        retreatParam?.let {
            requestOutFlowDetail(it)
        }
    }

    private fun empNotNullCase() {
        // The prefill is skipped when the stored name equals the fixed administrator label.
        if (FULL_NAME.trim() != "超级管理员") {
            inPeople.text = FULL_NAME.trim()
        }

        // The picker gets the label list and the map; the second element of the selection is
        // written to the field.
        returnPeopleLayout.setOnClickListener {
            uniGroups!!.toMutableList()?.let { it1 ->
                DoubleWheelDialog(this@ReturnMaterialActivity, it1, advisiors!!)
                        .setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                            override fun onSelectDoubleWheelItem(item: List<String>) {
                                findViewById<TextView>(R.id.returnPeople).text = item[1]
                            }
                        })
            }
        }

        inPeopleLayout.setOnClickListener {
            // Only users allowed by the permission reply can change the inbound person; others get
            // a message.
            if (modifyEntryPeople) {
                uniGroups!!.toMutableList()?.let { it1 ->
                    DoubleWheelDialog(this@ReturnMaterialActivity, it1, advisiors!!)
                            .setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                                override fun onSelectDoubleWheelItem(item: List<String>) {
                                    findViewById<TextView>(R.id.inPeople).text = item[1]
                                }
                            })
                }
            } else {
                showMsg("您无权限操作!")
            }
        }
    }

    private fun empNullCase() {
        returnPeopleLayout.setOnClickListener {
            showMsg("未添加员工，请前往PC端添加")
        }

        inPeopleLayout.setOnClickListener {
            showMsg("未添加员工，请前往PC端添加")
        }
    }

    /**
     * Linear search on trimmed names; with duplicate names the first match wins, and 0 is returned
     * when none matches.
     */
    private fun getEmpId(name: String): Int {
        employees!!.forEach {
            if (name.trim() == it.name?.trim()) {
                return it.id!!
            }
        }
        return 0
    }

    private fun setNativeClick() {
        inDateLayout.setOnClickListener {
            DateDialog(this)
                    .setSelectDateListener(object : DateDialog.SelectDateListener {
                        override fun onSelectDateListener(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
                            // Pads each part to two digits and shifts month up by one; for
                            // example, month 2, day 5, hour 9 and minute 7 become 03, 05, 09 and
                            // 07.
                            val yearD = if (year < 10) "0${year}" else "${year}"
                            val monD = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
                            val dayD = if (day < 10) "0$day" else "$day"
                            val hourD = if (hour < 10) "0${hour}" else "${hour}"
                            val minuteD = if (minute < 10) "0${minute}" else "${minute}"
                            // Produces the form "year-MM-dd HH:mm", which is sent unchanged as
                            // inDate.
                            inDate.text = "$yearD-$monD-$dayD $hourD:$minuteD"
                        }
                    })
        }

        repoMenu.setOnClickListener {
            // Saving is blocked until parts have been loaded into partsList.
            if (partsList.size > 0) {
                requestCreateOrder()
            } else {
                showMsg("没有可退料的配件")
            }

        }


    }

    override fun initView() {
        super.initView()

        // Created once and reused by every request that shows a loading state.
        dialog = LoadingDialog.showDialog(this, "加载中...", false)

        findViewById<TextView>(R.id.repoTitle).text = "退料单"
        repoReturn.setOnClickListener {
            this.onBackPressed()
        }

        findViewById<TextView>(R.id.repoMenu).text = "保存"

        setNativeClick()
    }

    /**
     * Does not call super, so back only shows the confirmation dialog; the screen closes when
     * onMessageEvent receives "ConfirmQuitOrder".
     */
    override fun onBackPressed() {
        TipsDialog(this, "退料未完成，是否继续退出?", "是", "否")
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "ConfirmQuitOrder") {
            finish()
        }
    }

    /**
     * 后台获取当前可退件配件信息
     */
    private fun requestOutFlowDetail(param: RetreatOutFlowDto) {
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(param))
        dialog?.show()

        mPresenter?.queryOutFlowDetail(requestBody)
    }

    /**
     * Dismisses the loading dialog first so both outcomes clear it.
     */
    override fun queryOutFlowDetail(data: HttpResult<RetreatOutFlowResultDto>) {
        dialog?.dismiss()

        if (data.code == HttpStatus.Success) {
            setDetail(data)
        } else {
            val msg = if (data.msg.isNullOrEmpty()) "加载失败，请重试" else data.msg
            showMsg(msg)
        }
    }

    /**
     * Prefills inbound person and date only from non-empty values, then appends the parts and sets
     * each part's outqty to the sum of its batch qty values, counting a null qty as zero; for
     * example, batches 2, null and 3.5 give 5.5.
     */
    private fun setDetail(data: HttpResult<RetreatOutFlowResultDto>) {
        data.biz?.let {
            detailBean = it
            it.fullName?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.inPeople).text = it
                }
            }
            it.returnbillDate?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.inDate).text = it
                }
            }
            it.outFlowStockpartInfo?.let { it1 ->
                if (it1.size > 0) {
                    // addAll appends, so each successful detail load adds its rows after any
                    // already present.
                    partsList.addAll(it1)

                    if (partsList.size > 0) {
                        val m = partsList.size

                        for (i in 0 until m) {
                            if (partsList[i].batchInFlowInfo != null && partsList[i].batchInFlowInfo?.size!! > 0) {
                                partsList[i].batchInFlowInfo?.let { o ->
                                    if (o.size > 0) {
                                        var oqty = BigDecimal.ZERO
                                        partsList[i].batchInFlowInfo?.forEach { u ->
                                            oqty += u.qty?.let { p -> p }?: BigDecimal.ZERO
                                        }
                                        partsList[i].outqty = oqty
                                    }
                                }

                            }
                        }
                    }

                    // The adapter is refreshed only when a non-empty parts list was appended.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
