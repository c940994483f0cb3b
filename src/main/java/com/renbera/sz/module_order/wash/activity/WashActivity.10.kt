package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.constant.AppConstant
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import okhttp3.FormBody
import okhttp3.MediaType

class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(),
    WashContract.View {
    private var childOpenWight: Boolean = false
    private var mainOpenWeight: Boolean = false
    private var ifPickEqualSale: Boolean = false
    var cusInfo: ReceivingCarOrderInfoResultDto? = null
    private var globalProjects: List<LabouPrprojectResultDto>? = null
    private var washProjects: List<LabouPrprojectResultDto>? = null
    private var washCombos: List<VipPackageResultDto>? = null
    private var projectAdapter: ProjectAdapter? = null
    private var dialog: LoadingDialog? = null
    var sendDialog: LoadingDialog? = null

    private var Key_ModifyVisitEmployee by Preference(AppConstant.Key_ModifyVisitEmployee, false)
    private var Key_OrderFiance by Preference(AppConstant.Key_OrderFiance, false)
    private var Key_EditOrder by Preference(AppConstant.Key_EditOrder, false)
    private var TEMP_CAR_NO by Preference(AppConstant.Key_TempCarNo, "")
    private var FULL_NAME by Preference(AppConstant.FULL_NAME, "")
    private var CHECK_CAR_EMPLOYEE by Preference(AppConstant.Key_VisitEmployee, "")
    private var Key_VisitCustomerDetail by Preference(AppConstant.Key_VisitCustomerDetail, false)

    override fun queryProjectDiscountFail(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        findViewById<RecyclerView>(R.id.proRecycler).visibility = View.VISIBLE
        val selectProjects = mutableListOf<Boolean>()
        // One false flag per project, so the list opens with nothing selected; the flag list must
        // match globalProjects in size.
        for (i in globalProjects!!.indices) {
            selectProjects.add(false)
        }
        this.projectAdapter = ProjectAdapter(this, globalProjects!!, selectProjects, false)
        findViewById<RecyclerView>(R.id.proRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.proRecycler).adapter = projectAdapter
        projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
            override fun onSelectProjectsListener(projects: MutableList<LabouPrprojectResultDto>) {
                washProjects = projects
                // Refreshed from the adapter so the combo totals below read each project's current
                // newPrice.
                globalProjects = projectAdapter!!.getCurrentData()
                if (washCombos != null && washCombos!!.size > 0) {
                    var prices = 0.00
                    for (wc in washCombos!!) {
                        for (gp in globalProjects!!) {
                            // A combo adds the newPrice of every project whose id equals its
                            // select id; projects with no newPrice add nothing. With matches
                            // priced 30.00 and 20.50 the label reads "¥50.50元".
                            if (wc.getSelectId() == gp.id && gp.newPrice != null) prices += gp.newPrice!!
                        }
                    }
                    findViewById<TextView>(R.id.sumPrice).text =
                        ("¥" + String.format("%.2f", prices) + "元")
                } else {
                    findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                }

                // Selected projects take precedence over the combo total
                if (washProjects != null && washProjects!!.size > 0) {
                    var prices = 0.00
                    for (i in washProjects!!) {
                        if (i.newPrice != null) {
                            prices += i.newPrice!!
                        }
                    }
                    findViewById<TextView>(R.id.sumPrice).text =
                        ("¥" + String.format("%.2f", prices) + "元")
                } else {
                    findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                    // With no project selected, the total falls back to the combo sum, or "¥0.00元"
                    // when there are no combos.
                    if (washCombos != null && washCombos!!.size > 0) {
                        var prices = 0.00
                        for (wc in washCombos!!) {
                            for (gp in globalProjects!!) {
                                if (wc.getSelectId() == gp.id && gp.newPrice != null) prices += gp.newPrice!!
                            }
                        }
                        findViewById<TextView>(R.id.sumPrice).text = ("¥" + String.format("%.2f", prices) + "元")
                    } else {
                        findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                    }
                }

            }
        })

        // Runs only after the adapter and listener are in place; throws if cusInfo, its customer
        // id or its car id is null.
        initVipCombo(cusInfo?.getCustomerId()!!, cusInfo?.getCarId()!!)
    }

    private fun getFlowControl() {
        // The body is the Gson JSON of this request; the media type marks it as UTF-8 JSON.
        val flowControlRequestDto = FlowControlRequestDto(mutableListOf(0, 1))
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(flowControlRequestDto)
        )
        mPresenter?.getFlowControl(requestBody)
    }

    private fun getExtendControl() {
        val baseRequest = BaseRequest()
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(baseRequest)
        )
        mPresenter?.getExtendControl(requestBody)
    }

    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        // Only this code applies the flags; any other code resets both to false.
        if (data.getCode() == 100301) {
            initAdvisers()
            if (data.getBiz() != null && data.getBiz().size > 0) {
                // Key "72" sets mainOpenWeight and "47" sets ifPickEqualSale; a key missing from
                // the list leaves that flag at its previous value.
                for (i in data.getBiz()) {
                    if (i.getKey() == "72") {
                        mainOpenWeight = i.getValue()
                    } else if (i.getKey() == "47") {
                        ifPickEqualSale = i.getValue()
                    }
                }
            } else {
                mainOpenWeight = false
                ifPickEqualSale = false
            }
        } else {
            mainOpenWeight = false
            ifPickEqualSale = false
        }
    }

    override fun getFlowControlFail(data: HttpResult<List<FlowControlDto>>) {
        // Only mainOpenWeight is reset here; ifPickEqualSale keeps whatever it held.
        mainOpenWeight = false
    }

    override fun start() {

    }

    override fun getExtendControlSuccess(data: HttpResult<List<StoreExtentResultDto>>) {
        if (data.getBiz() != null && data.getBiz().size > 0) {

        } else {
            // An empty or null result turns the child flag off; a non-empty result leaves it
            // unchanged.
            childOpenWight = false
        }
    }

    override fun getExtendControlFail(data: HttpResult<List<StoreExtentResultDto>>) {
        childOpenWight = false
    }


    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // dialog must be assigned before any error arrives, and sendDialog must be non-null, or
        // these checks throw.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (sendDialog?.isShowing!!) {
            sendDialog?.dismiss()
        }
    }


}
