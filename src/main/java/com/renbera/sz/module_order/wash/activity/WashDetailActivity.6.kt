package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(),
    WashDetailContract.View {

    private var globalProjects: List<LabouPrprojectResultDto>? = null//存储洗车项目
    private var washProjects: List<LabouPrprojectResultDto>? = null//存储洗车项目
    private var washCombos: List<VipPackageResultDto>? = null//存储会员卡套餐
    private var employees: List<EmployeeResultDto>? = null
    private var comboAdapter: VipComboAdapter? = null
    private var projectAdapter: ProjectAdapter? = null

    private var projectId = 0
    private var comboId = 0
    private var changeCustomer = false
    private var dialog: LoadingDialog? = null

    var customerInfo: ReceivingCarOrderInfoResultDto? = null
    var washDetail: WashCarOrderSingleResultDto? = null
    var isAlreadyPay = false

    // 根据员工id查找顾问名称，找不到时返回空字符串
    private fun getAdviserString(id: Int): String {
        // employees must be loaded before this is called. The first matching id wins, and that
        // employee's name must not be null.
        for (employee in employees!!) {
            if (employee.id == id) {
                return employee.name!!
            }
        }
        return ""
    }

    private fun initTimeClick() {
        findViewById<FrameLayout>(R.id.startOrderLayout).setOnClickListener(TimeClickStart(this))
        findViewById<FrameLayout>(R.id.planOrderLayout).setOnClickListener(TimeClickPlan(this))

    }

    override fun getWashProjectInfo(data: HttpResult<List<LabouPrprojectResultDto>>) {
        // Any code other than 100301, or a null or empty list, hides the project section and skips
        // the discount query.
        if (data.code != 100301 || data.biz == null || data.biz.size <= 0) {
            findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.proRecycler).visibility = View.GONE
        } else {
            // When the customer has changed, the discount query uses the car and customer from
            // customerInfo. Otherwise it uses those of the loaded order.
            if (changeCustomer) {
                globalProjects = data.biz
                val ids = ArrayList<Int?>()
                for (e in data.biz) {
                    // Every project id must be non-null, or the `!!` throws.
                    ids.add(e.id!!)
                }
                val labourProjectPriceDto =
                    ServiceLabourProjectPriceDto(ids, customerInfo?.carId, customerInfo?.customerId)
                val params: RequestBody =
                    FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(labourProjectPriceDto))
                mPresenter?.queryProjectDiscount(params)
            } else {
                globalProjects = data.biz
                val ids = ArrayList<Int?>()
                for (e in data.biz) {
                    ids.add(e.id!!)
                }
                val labourProjectPriceDto =
                    ServiceLabourProjectPriceDto(ids, washDetail?.carId, washDetail?.customerId)
                val params: RequestBody =
                    FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(labourProjectPriceDto))
                mPresenter?.queryProjectDiscount(params)
            }
        }
    }

    override fun getWashVipCombo(data: HttpResult<List<VipPackageResultDto>>) {
        // The loading dialog must be created before this callback runs, or the `!!` throws.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == 100301) {
            // 显示会员卡套餐选项
            if (data.biz != null && data.biz.size > 0) {
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.VISIBLE

                // 设置默认选中状态
                val selectsList: MutableList<Boolean> = ArrayList()
                // There is one false flag per combo, so nothing starts selected. setSelect later
                // marks the booked one.
                for (i in 0 until data.biz.size) {
                    selectsList.add(false)
                }
                comboAdapter = VipComboAdapter(this, data.biz!!, selectsList, isAlreadyPay)
                findViewById<RecyclerView>(R.id.vipRecycler).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.vipRecycler).adapter = comboAdapter
                //套餐选择监听
                comboAdapter!!.setSelectCombosListener(object : VipComboAdapter.SelectCombosListener {
                    override fun onSelectCombosListener(combos: List<VipPackageResultDto>) {
                        // Once the order is paid, selecting combos no longer changes washCombos or
                        // the total.
                        if (isAlreadyPay){
                            return
                        }
                        //把选中套餐赋给洗车套餐
                        washCombos = combos
                        // Prices are read from what the project list currently holds, not from the
                        // raw response. projectAdapter must exist, or the `!!` below throws.
                        globalProjects = projectAdapter?.currentData
                        var total = 0.0
                        if (washCombos != null && washCombos!!.size > 0) {
                            for (vipPackageResultDto in washCombos!!) {
                                for (project in globalProjects!!) {
                                    // A project is added once for every selected combo whose
                                    // selectId matches it. For example, two combos both pointing
                                    // at a project priced 25.0 give ¥50.00元.
                                    if (vipPackageResultDto.selectId == project.id
                                        && project?.newPrice != null) {
                                        total += project?.newPrice!!
                                    }
                                }
                            }
                            findViewById<TextView>(R.id.sumPrice).text = "¥" + String.format("%.2f", total) + "元"
                        } else {
                            //套餐中没有选择项目
                            findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                            // With no combo selected, the total becomes the sum of the self-chosen
                            // projects, or stays ¥0.00元 if there are none.
                            if (washProjects != null && washProjects!!.size > 0) {
                                // 需要计算自选项目的价格
                                for (project in washProjects!!) {
                                    if (project?.newPrice != null) {
                                        total += project?.newPrice!!
                                    }
                                }
                                findViewById<TextView>(R.id.sumPrice).text = "¥" + String.format("%.2f", total) + "元"
                            }
                        }
                    }
                })
            } else {
                findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
            }
            var vipPackageDtos: MutableList<VipPackageResultDto>? = null
            var projects:MutableList<LabouPrprojectResultDto>? = null

            if (!changeCustomer) {
                if (washDetail!!.washCarVipPackages != null && washDetail!!.washCarVipPackages!!.size > 0) {
                    val vipComboResultDtos = washDetail!!.washCarVipPackages
                    for (washCarVipPackageResultDto in vipComboResultDtos!!) {
                        // If several packages are flagged isProject, the last one wins. If none is
                        // flagged, comboId keeps its earlier value.
                        if (washCarVipPackageResultDto!!.isProject!!) {
                            comboId = washCarVipPackageResultDto.id!!
                        }
                    }
                    // For a paid order, the combo list is narrowed to the booked combo only.
                    if(isAlreadyPay){
                        vipPackageDtos = ArrayList()
                        for (i in data.biz!!.indices) {
                            if (comboId == data.biz[i].id) {
                                vipPackageDtos.add(data.biz[i])
                            }
                        }
                    }
                }
                if (washDetail!!.washCarProjects != null && washDetail!!.washCarProjects!!.size > 0) {
                    val proResultDtos = washDetail!!.washCarProjects
                    // Only the first booked project's id is used.
                    projectId = proResultDtos!![0].labourProjectId!!
                    if (isAlreadyPay){
                        projects  = ArrayList()
                        // When paid, this relies on getWashProjectInfo having already filled
                        // globalProjects. It must run before this callback, or the `!!` throws.
                        for (i in globalProjects!!.indices) {
                            if (projectId == globalProjects!![i].id) {
                                projects.add(globalProjects!![i])
                            }
                        }
                    }

                }

                // An id of 0 means nothing of that kind was booked. When both are 0, no branch
                // runs.
                if (comboId != 0 && projectId == 0) //客户选择了洗车套餐
                {
                    findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                    if (isAlreadyPay){
                        if (vipPackageDtos != null && vipPackageDtos.size>0){
                            comboAdapter?.setData(vipPackageDtos)
                            comboAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        if (comboAdapter != null) {
                            comboAdapter!!.setSelect(comboId)
                        } else {
                            showMsg("后台接口出错")
                        }
                    }
                } else if (comboId == 0 && projectId != 0) //客户选择了洗车项目
                {
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        if (projects != null && projects.size>0){
                            projectAdapter?.setData(projects)
                            projectAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        // projectAdapter must already exist here, or the `!!` throws.
                        projectAdapter!!.setSelect(projectId)
                    }
                } else if (comboId != 0 && projectId != 0) //客户选择了洗车套餐 and 洗车项目
                {
                    // When both a combo and a project were booked, a paid order shows only the
                    // combo and hides the project section.
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                        if (vipPackageDtos != null && vipPackageDtos.size>0){
                            comboAdapter?.setData(vipPackageDtos)
                            comboAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        if (comboAdapter != null) {
                            comboAdapter!!.setSelect(comboId)
                        } else {
                            showMsg("后台接口出错")
                        }
                    }
                }
            } else {
                // After a customer change, the booked selections in washDetail are not re-applied.
                // The flag is flipped back so the next load goes through the branch above.
                changeCustomer = !changeCustomer
            }
        } else{
            findViewById<RecyclerView>(R.id.vipRecycler).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
        }
    }
}
