package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(), WashContract.View {

    private var customerId = 0 //当前车辆的客户id
    private lateinit var washParam: CreateWashCarOrderDto

    /**
     * 是否已创建过单据
     */
    var isCreate = false
    /**
     * 客户车辆接待车单id
     */
    private var pickOrderId = 0
    /**
     * 业务员
     */
    private var salers: List<String>? = null
    private var workers: List<String>? = null
    /**
     * 业务员ids
     */
    private var saleIds: MutableList<Int>?= null
    private var washCombos: List<VipPackageResultDto>? = null
    private var globalProjects: List<LabouPrprojectResultDto>? = null
    private var washProjects: List<LabouPrprojectResultDto>? = null
    /**
     * 洗车单id
     */
    var washOrderId = 0
    /**
     * 工人id
     */
    private var workIds: MutableList<Int>?= null
    private var dialog: LoadingDialog? = null

    var cusInfo: ReceivingCarOrderInfoResultDto? = null
    /**
     *点击按钮事件类型 保存、接单、结账
     */
    var buttonClick = -1

    //传给洗车详情页的VIP信息
    private var isVipInfo: String? = null


    /**
     * 新建洗车单
     */
    private fun createWashOrder() {
        // A customer counts as chosen only when the "before" panel is hidden and the "after" panel
        // is showing; cusInfo is checked separately because either check alone can pass without
        // it.
        if (findViewById<RelativeLayout>(R.id.cusBefore).visibility == View.VISIBLE || findViewById<RelativeLayout>(R.id.cusAfter).visibility == View.INVISIBLE) {
            showMsg("请选择客户")
            return
        }

        if (cusInfo == null) {
            showMsg("请选择客户")
            return
        }

        if (findViewById<TextView>(R.id.startOrder).text.isNullOrEmpty()){
            showMsg("请选择开单时间")
            return
        }

        // saleIds is always rebuilt as a non-null list, empty when no salers are picked, so Gson
        // writes an empty array instead of dropping the field as it does for nulls.
        if (salers != null && salers!!.size > 0) {
            saleIds = ArrayList()
            salers!!.forEach { saler ->
                saleIds!!.add(getAdviserId(saler))
            }
        } else {
            saleIds = ArrayList() // 置为空
        }

        // workIds follows the same rule as saleIds: never null, empty when no workers are picked.
        if (workers != null && workers!!.size > 0) {
            workIds = ArrayList()
            workers!!.forEach { worker ->
                workIds!!.add(getAdviserId(worker))
            }
        } else {
            //尽量使这个字段不为null
            workIds = ArrayList()
        }

        if (!(isChooseCombo() || isChooseProject())){
            showMsg("请选择洗车项目或者套餐！")
            return
        }

        val projectList: MutableList<ProjectList> = ArrayList()
        if (washProjects != null && washProjects!!.size > 0) {
            washProjects!!.forEach {
                projectList.add(
                    ProjectList(
                        0,
                        it.name,
                        it.price!!,
                        it.newPrice,
                        it.discount,
                        it.id
                    )
                )
            }
        }

        // Each combo contributes the global project whose id equals its selectId, sent under the
        // combo's labourProjectId. globalProjects must be loaded whenever any combo is chosen, or
        // the !! throws.
        if (washCombos != null && washCombos!!.size > 0) {
            washCombos!!.forEach {
                globalProjects!!.forEach { projectResultDto ->

                    if (it.selectId == projectResultDto.id) {
                        projectList.add(
                            ProjectList(
                                0,
                                projectResultDto.name,
                                projectResultDto.price!!,
                                projectResultDto.newPrice,
                                projectResultDto.discount,
                                it.labourProjectId
                            )
                        )
                    }
                }
            }
        }

        // Only newPrice is summed and entries with a null newPrice add nothing, e.g. 30.0 + 45.5 +
        // null gives 75.5.
        var totalPrice = 0.00
        if (projectList.size>0){
            projectList.forEach {
                if (it.newPrice!=null){
                    totalPrice += it.newPrice!!
                }
            }
        }

        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }

        // The car number is stored before the request is sent, so it holds this car even if the
        // request fails. carNo must be non-null here.
        TEMP_CAR_NO = cusInfo!!.carNo!!
        // amountTotal is rounded to two decimals through formatting, e.g. 0.1 + 0.2 =
        // 0.30000000000000004 is sent as 0.3.
        washParam = CreateWashCarOrderDto(
            clerkId = getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim()), //接车id
            pickOrderId = pickOrderId,
            orderTypeId = 0,
            customerId = cusInfo!!.customerId,
            customerCarId = cusInfo!!.carId,
            projectList = projectList,
            salerIds = saleIds,
            workerIds = workIds,
            billStartTime = findViewById<TextView>(R.id.startOrder).text.toString().trim(),
            billEndTime = findViewById<TextView>(R.id.planOrder).text.toString().trim(),
            amountTotal = String.format("%.2f", totalPrice).toDouble(),
            remark = findViewById<EditText>(R.id.remark).text.toString().trim()
        )

        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(washParam)
        )

        // The dialog must already exist. Both createWashSuccess and createWashFailure dismiss it.
        dialog!!.show()
        mPresenter?.createWash(body)
    }

    override fun createWashSuccess(data: HttpResult<CreateWashCarOrderResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }

        // isCreate separates the first successful save, which may leave for the detail page, from
        // later saves on this screen, which only refresh washOrderId and run the follow-up action.
        if (!isCreate) {
            // 100301 is success. On failure the message is shown only for save (0) and checkout
            // (2); accept (1) fails silently.
            if (data.code == 100301) {
                if (buttonClick==0){
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单成功" else data.msg!!)
                }
                isCreate = true
                if (data.biz != null && data.biz.id != null) {
                    washOrderId = data.biz.id!!
                    // Outside edit mode the screen opens the detail page and finishes. finish()
                    // does not return, so the follow-up steps below still run.
                    if (!getKey_EditOrder()) {
                        ARouter.getInstance().build("/Order/WashDetail").withInt(
                            "washOrderId",
                            washOrderId
                        ).withString("isVipInfo", isVipInfo).navigation()
                        finish()
                    }
                }

                // A washOrderId of 0 means no id was ever returned, so accept or checkout is
                // skipped.
                if (washOrderId != 0) {
                    when (buttonClick) {
                        1 -> {//接单
                            btnHandleOnClick()
                        }
                        2 -> {//结账
                            btnPayOnClick()
                        }
                    }

                    // The dispatch button is rewired only while it still shows its initial label.
                    if (findViewById<TextView>(R.id.wash_send_work).text.trim() == "开始派工") {
                        findViewById<TextView>(R.id.wash_send_work).setOnClickListener(
                            WashSuccessClickListener(this)
                        )
                    }
                }
            } else if (data.code == 100401) {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            } else {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            }
        } else {
            if (data.code == 100301) {
                if (buttonClick == 0){
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单成功" else data.msg!!)
                }
                if (data.biz != null && data.biz.id != null) {
                    washOrderId = data.biz.id!!
                }
                if (washOrderId != 0) {
                    when (buttonClick) {
                        1 -> {//接单
                            btnHandleOnClick()
                        }
                        2 -> {//结账
                            btnPayOnClick()
                        }
                    }
                }
            } else if (data.code == 100401) {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            } else {
                if (buttonClick == 0 || buttonClick == 2)
                    showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
            }
        }
    }

    /**
     * Unlike the failure codes handled in createWashSuccess, this always shows a message,
     * whichever button was pressed.
     */
    override fun createWashFailure(data: HttpResult<CreateWashCarOrderResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
        showMsg(if (data.msg.isNullOrEmpty()) "保存洗车单失败，请重试" else data.msg!!)
    }



    private fun queryUndoOrder(carNo: String) {
        val dto = CustomerNoSettlementDto(carNo, 5)
        val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))
        mPresenter?.queryUndoOrder(body)
    }
}
