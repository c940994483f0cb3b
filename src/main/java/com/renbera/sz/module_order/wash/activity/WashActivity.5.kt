package com.renbera.sz.module_order.wash.activity

import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateWashCarOrderDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ProjectList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.Calendar

class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(),
    WashContract.View {

    var cusInfo: ReceivingCarOrderInfoResultDto? = null
    private var customerId = 0

    // 开单顾问
    private var employees: List<EmployeeResultDto>? = null

    // 洗车项目
    private var washProjects: List<LabouPrprojectResultDto>? = null
    private var washCombos: List<VipPackageResultDto>? = null
    private var globalProjects: List<LabouPrprojectResultDto>? = null

    private var dialog: LoadingDialog? = null
    private var washParam: CreateWashCarOrderDto? = null
    private var workIds: MutableList<Int>? = null
    private var saleIds: MutableList<Int>? = null
    private var salers: List<String>? = null
    private var workers: List<String>? = null
    private var pickOrderId = 0
    var washOrderId = 0

    private var oldPlate = ""

    // 按姓名查找员工id，找不到返回0
    private fun getAdviserId(name: String): Int {
        if (!employees.isNullOrEmpty()) {
            for (dto in employees!!) {
                if (name == dto.name) {
                    return dto.id!!
                }
            }
        }
        // 0 is returned both for an unknown name and when employees is null or empty.
        return 0
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it instead of the launching one.
        setIntent(intent!!)
        if (!TEMP_CAR_NO.isNullOrEmpty()) {
            // 车牌变化时重新查询客户
            if (oldPlate.trim() != TEMP_CAR_NO.trim()) {
                queryCustomerByCarNo(TEMP_CAR_NO, customerId)
            }
        }
    }

    private fun initTimeClick() {
        findViewById<TextView>(R.id.startOrder).text = DateTool.format(System.currentTimeMillis(), DateTool.format8)
        // The planned time defaults to 30 minutes after now (1000 * 60 * 30 = 1,800,000 ms).
        findViewById<TextView>(R.id.planOrder).text = DateTool.format(System.currentTimeMillis() + 1000 * 60 * 30, DateTool.format8)
        findViewById<FrameLayout>(R.id.startOrderLayout).setOnClickListener {
            // The picker opens at the current time; only hour and minute are replaced, so the date
            // and seconds stay at today's values.
            val calendar = Calendar.getInstance()
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                findViewById<TextView>(R.id.startOrder).text = DateTool.format(calendar.timeInMillis, DateTool.format8)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }
        findViewById<FrameLayout>(R.id.planOrderLayout).setOnClickListener {
            val calendar = Calendar.getInstance()
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                findViewById<TextView>(R.id.planOrder).text = DateTool.format(calendar.timeInMillis, DateTool.format8)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }
    }

    private fun isChooseCombo(): Boolean {
        return !washCombos.isNullOrEmpty()
    }

    private fun isChooseProject(): Boolean {
        return !washProjects.isNullOrEmpty()
    }

    /**
     * 修改洗车单逻辑
     */
    private fun modifyWashOrder() {
        // Proceeds only when cusBefore is not VISIBLE and cusAfter is not INVISIBLE; any other
        // state shows the same prompt as a missing customer.
        if (findViewById<RelativeLayout>(R.id.cusBefore).visibility != View.VISIBLE && findViewById<RelativeLayout>(R.id.cusAfter).visibility != View.INVISIBLE) {
            if (cusInfo == null) {
                showMsg("请选择客户")
                return
            }
            val startOrderTime = findViewById<TextView>(R.id.startOrder).text
            if (startOrderTime.isNullOrEmpty()) {
                showMsg("请选择开单时间")
                return
            }
            // 获取销售人员的id
            saleIds = ArrayList()
            salers?.let {
                if (it.isNotEmpty()) {
                    for (s in it) {
                        // Unknown names still add an entry of 0, so saleIds keeps the same length
                        // and order as salers.
                        saleIds?.add(getAdviserId(s))
                    }
                }
            }

            // 获取实际施工人员的id
            workIds = ArrayList()
            workers?.let {
                if (it.isNotEmpty()) {
                    for (s in it) {
                        workIds?.add(getAdviserId(s))
                    }
                }
            }

            if (!isChooseCombo() && !isChooseProject()) {
                showMsg("请选择洗车项目或者套餐！")
                return
            }
            val list = mutableListOf<ProjectList>()

            if (!washProjects.isNullOrEmpty()) {
                washProjects?.forEach {
                    list.add(ProjectList(0, it.name, it.price!!, it.newPrice, it.discount, it.id))
                }
            }

            if(!washCombos.isNullOrEmpty()){
                washCombos?.forEach {vip ->
                    globalProjects!!.forEach {item->
                        if(vip.selectId == item.id){
                            list.add(ProjectList(0, item.name, item.price!!, item.newPrice, item.discount, vip.labourProjectId))
                        }
                    }
                }
            }

            var price = 0.0
            if (list.size > 0) {
                list.forEach {
                    // A null newPrice counts as 0.0, e.g. newPrices 20.0, null and 15.5 total
                    // 35.5.
                    price += if (it.newPrice == null) {
                        0.0
                    } else {
                        it.newPrice!!
                    }
                }
            }


            // Field checks run first, so missing-input messages take precedence over the network
            // message.
            if (!NetWorkUtil.isConnected()) {
                showMsg("网络无法连接")
                return
            }


            TEMP_CAR_NO = cusInfo!!.carNo!!
            val servicerId = getAdviserId(findViewById<TextView>(R.id.pickPeo).text.toString().trim())

            // The total is rounded to two decimals through a string before sending, e.g. 33.333
            // becomes 33.33.
            washParam = CreateWashCarOrderDto(servicerId
                    , pickOrderId, washOrderId, cusInfo!!.customerId, cusInfo!!.carId, list, saleIds, workIds, startOrderTime.toString().trim(),
                    findViewById<TextView>(R.id.planOrder).text.toString().trim(), String.format("%.2f", price).toDouble(), findViewById<EditText>(R.id.remark).text.toString().trim())

            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(washParam))
            // dialog must already be created here; it is shown before the request is sent.
            dialog!!.show()
            mPresenter?.createWash(body)
        } else {
            showMsg("请选择客户")
        }
    }
}
