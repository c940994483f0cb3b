package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import okhttp3.FormBody
import okhttp3.MediaType

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(),
                           WashDetailContract.View {

    var washOrderId: Int = 0
    private var pickOrderId: Int = 0
    private var carId: Int = 0
    var customerId: Int = 0

    private var dialog: LoadingDialog? = null
    private var editDialog: LoadingDialog? = null

    /**
     * 1表示“审核”，2表示“收款”
     */
    var buttonClick: Int = 0

    private var globalProjects: List<LabouPrprojectResultDto>? = null
    private var employees: List<EmployeeResultDto>? = null
    private var washCombos: List<VipPackageResultDto>? = null
    private var washProjects: List<LabouPrprojectResultDto>? = null
    private var salers: MutableList<String>? = null
    private var workers: MutableList<String>? = null
    private var saleIds: MutableList<Int>? = null
    private var workIds: MutableList<Int>? = null

    var washDetail: WashCarOrderSingleResultDto? = null
    private var washParam: CreateWashCarOrderDto? = null
    private var statusId: String? = null

    // 已有洗车项目的 [项目id, 记录id]
    private var washProjectIds: Array<Int>? = null
    var isAlreadyPay: Boolean = false
    private var finPay: Boolean = false

    private fun isChooseCombo(): Boolean = washCombos != null && washCombos!!.isNotEmpty()
    private fun isChooseProject(): Boolean = washProjects != null && washProjects!!.isNotEmpty()

    /**
     * Validates the form and sends the save request. It stops with a message, without sending
     * anything, when no customer is shown or set, when neither a project nor a combo is chosen, or
     * when there is no network.
     */
    fun modifyWashOrder() {
        // The customer counts as chosen only while cusBefore is not VISIBLE and cusAfter is not
        // INVISIBLE.
        if (findViewById<RelativeLayout>(R.id.cusBefore).visibility != View.VISIBLE
                && findViewById<RelativeLayout>(R.id.cusAfter).visibility != View.INVISIBLE) {
            if (washDetail!!.customerId == null) {
                showMsg("请选择客户")
                return
            } else {
                if (salers == null || salers!!.isEmpty()) {
                    saleIds = ArrayList()
                } else {
                    if (null == saleIds) {
                        saleIds = ArrayList()
                    } else {
                        // The ID lists are rebuilt from the names on every save, so clearing them
                        // keeps IDs from piling up across repeated saves.
                        saleIds!!.clear()
                    }
                    for (name in salers!!) {
                        saleIds!!.add(getAdviserId(name))
                    }
                }

                if (workers == null || workers!!.isEmpty()) {
                    workIds = ArrayList()
                } else {
                    if (null == workIds) {
                        workIds = ArrayList()
                    } else {
                        workIds!!.clear()
                    }
                    for (name in workers!!) {
                        workIds!!.add(getAdviserId(name))
                    }
                }

                if (!isChooseCombo() && !isChooseProject()) {
                    showMsg("请选择洗车项目或者套餐！")
                    return
                }

                val projectList = ArrayList<ProjectList>()
                when {
                    //洗车项目
                    washProjects != null && washProjects!!.isNotEmpty() -> {
                        for (wp in washProjects!!) {
                            if (washProjectIds != null && washProjectIds!!.isNotEmpty()) {
                                // Only the first existing wash project is remembered, so only a
                                // project with that ID keeps its record ID. Every other project
                                // goes out with 0.
                                if (washProjectIds!![0] == wp.id) {
                                    projectList.add(ProjectList(washProjectIds!![1], wp.name, wp.price!!, wp.newPrice, wp.discount, wp.id))
                                } else {
                                    projectList.add(ProjectList(0, wp.name, wp.price!!, wp.newPrice, wp.discount, wp.id))
                                }
                            } else {
                                projectList.add(ProjectList(0, wp.name, wp.price!!, wp.newPrice, wp.discount, wp.id))
                            }
                        }
                    }
                }

                when {
                    //选择了套餐
                    washCombos != null && washCombos!!.size > 0 -> {
                        for (project in washCombos!!) {
                            // For this combo type, selectId matches a project ID in
                            // globalProjects. The entry takes its name and prices from that
                            // project but carries the combo's labourProjectId.
                            for (i in 0..(globalProjects!!.size - 1)) {
                                if (project.selectId == globalProjects!![i].id) {
                                    projectList.add(ProjectList(0, globalProjects!![i].name, globalProjects!![i].price!!,
                                            globalProjects!![i].newPrice, globalProjects!![i].discount, project.labourProjectId))
                                    //此类型的套餐，selectId是项目的id
                                }
                            }
                        }
                    }
                }

                var total = 0.0
                if (projectList.isNotEmpty()) {
                    for (project in projectList) {
                        // Entries with no newPrice add nothing to the total.
                        if (project.newPrice != null) total += project.newPrice!!
                    }
                }

                if (!NetWorkUtil.isConnected()) {
                    showMsg("网络无法连接")
                    return
                }

                // Unknown names for pickPeo, salers and workers all resolve to ID 0. The total is
                // rounded through a two-decimal string, so a sum of 19.9 and 0.1 that comes out as
                // 19.999999999999998 is sent as 20.0.
                washParam = CreateWashCarOrderDto(getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim()),
                        pickOrderId, washOrderId, customerId, carId, projectList, saleIds, workIds,
                        findViewById<TextView>(R.id.startOrder).text.toString().trim(),
                        findViewById<TextView>(R.id.planOrder).text.toString().trim(), "%.2f".format(total).toDouble(),
                        findViewById<EditText>(R.id.remark).text.toString().trim())

                val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(washParam))
                editDialog!!.show()
                mPresenter?.createWash(body)
            }
        } else {
            showMsg("请选择客户")
        }

    }

    override fun createWashSuccess(data: HttpResult<CreateWashCarOrderResultDto>) {
        if (editDialog!!.isShowing) {
            editDialog!!.dismiss()
        }
        // 100301 means the save succeeded. The success message appears only for a plain save. For
        // review (1) or payment (2), that action runs next instead.
        if (data.code == 100301) {
            if (buttonClick == 0) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("保存洗车单成功")
                } else {
                    showMsg(data.msg)
                }
            }

            when(buttonClick) {
                1 -> btnHandleOnClick()
                2 -> btnPayOnClick()
            }

        } else if (data.code == 100401) {
            // A failed save is reported for a plain save or a payment, but not for a review. Any
            // other code is ignored.
            if (buttonClick == 0 || buttonClick == 2) {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("保存洗车单失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }
        }
    }

    override fun createWashFailure(data: HttpResult<CreateWashCarOrderResultDto>) {
        if (editDialog?.isShowing == true) {
            editDialog!!.dismiss()
        }

        // Network failures are reported only for a plain save.
        if (buttonClick == 0) {
            if (data.msg.isNullOrEmpty()) {
                showMsg("保存洗车单失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }

    override fun queryWashDetail(data: HttpResult<WashCarOrderSingleResultDto>) {
        val detail = data.biz
        // Any other code, or an empty biz, leaves every field and the view unchanged.
        if (data.code == 100301 && detail != null) {
            washDetail = detail

            if (detail.washCarProjects != null && detail.washCarProjects!!.isNotEmpty()) {
                // Holds [labourProjectId, record id] of the first existing wash project, so a
                // resave can reuse that record.
                washProjectIds = arrayOf(0, 0)
                washProjectIds!![0] = washDetail!!.washCarProjects!![0].labourProjectId!!
                washProjectIds!![1] = washDetail!!.washCarProjects!![0].id!!
            }

            washDetail?.let {
                if (it.isPayAll != null) {
                    isAlreadyPay = it.isPayAll!!
                    // finPay follows isPayAll only in status 25.
                    if (washDetail?.serviceStatusId?.toString()?.trim() == "25") finPay = it.isPayAll!!
                }
            }

            // This runs after the isPayAll step, so status 24 or 25 marks the order as paid even
            // when isPayAll is false.
            washDetail?.serviceStatusId?.let {
                statusId = it.toString()
                when(it.toString().trim()) {
                    "24", "25" -> isAlreadyPay = true
                    else -> {}
                }
            }

            // Both initializers run after washDetail and the payment flags are set, since they
            // read the new state.
            initViewState()
            initProjectInfo()
        }
    }

    override fun queryWashDetailFailure(data: HttpResult<WashCarOrderSingleResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.msg.isNullOrEmpty()) {
            showMsg("查询详情失败，请重试")
        } else {
            showMsg(data.msg)
        }
    }

    /**
     * Returns the ID of the first employee whose name matches. It returns 0 when nothing matches
     * or the list is null or empty.
     */
    private fun getAdviserId(name: String): Int {
        if (employees != null && employees!!.isNotEmpty()) {
            for (e in employees!!) {
                if (name == e.name) {
                    return e.id!!
                }
            }
        }
        return 0
    }

}
