package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingDetailCarList
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    internal var dialog: LoadingDialog? = null

    //headerView
    private var headerAdjusterName: ContainerView? = null   //定损人
    private var headerAdjusterPhone: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerClaimsCompany: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerEditBackDes: EditText? = null
    private var headerEditFaultDes: EditText? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerFeeAmount: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    internal var headerInsuranceLayout: LinearLayout? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var headerSourceMaintenance: ContainerView? = null
    private var volControl: SeekBar? = null
    private var volProgress: CircleProgressBar? = null

    //footerView
    private var footerManagement: TextView? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherItemReport: EditText? = null
    private var footerQaName: TextView? = null
    private var footerRemark: EditText? = null
    private var footerSaleName: TextView? = null
    private var footerTaxes: TextView? = null

    val sourceList = mutableListOf<OrderBean>()
    internal var isPayEnable: Int = 0
    private lateinit var photoList: MutableList<ReceivingCarList>

    private var photoListAdapter: PhotoListAdapter? = null

    private var isServiceTypeDefault: Boolean = false    //是否为默认 普通保养 类型

    private var workingManagementMoney: Double = 0.0//工时管理费
    private var partsManagementMoney: Double = 0.0//配件管理费
    private var taxesMoney: Double = 0.0//配件税费
    private var taxRate: Double = 0.0//配件税费率
    private var reportId: Int = 0//重复派工提示  检测报告ID



    private fun setHeaderAndFooterDetailInfo(data: OrderDetailData) {
        //重复派工提示
        if (data.reportId != null && data.workemployeeIds != null && data.workemployeeIds!!.size > 0) {
            reportId = data.reportId!!
            val repeatContent = StringBuilder()
            // Names are joined with "、" and no separator follows the last one, so ids [3, 5] give
            // "name3、name5".
            for (i in data.workemployeeIds!!.indices) {
                if (i != data.workemployeeIds!!.size - 1) {
                    repeatContent.append(getAdviserString(data.workemployeeIds!![i].toInt())).append("、")
                } else {
                    repeatContent.append(getAdviserString(data.workemployeeIds!![i].toInt()))
                }
            }
            // sourceList must already hold at least one entry, or this throws.
            sourceList[0].titleName = "车况检查"
            sourceList[0].titleContent = "派工技师:$repeatContent"
            sourceList[0].titleHint = "查看详情"
        }

        //顾问
        if (data.employeeId == null) {
            setFULL_NAME("")
        } else {
            footerSaleName?.setText(getAdviserString(data.employeeId!!.toInt()))
        }
        //质检员
        footerQaName?.setText(data.checkerId?.let { getAdviserString(it.toInt()) })
        //理赔公司
        data.payExpireCompanyId?.let {
            headerClaimsCompany?.setContent(getClaimsCompanyString(it.toInt()))
        }
        //赔偿金额
        data.expirePayMoney?.let {
            // The value passes through Double, so 1500 shows as "1500.0".
            headerFeeAmount?.setContent(it.toDouble().toString())
        }
        //定损人
        data.expireName?.let {
            headerAdjusterName?.setContent(it)
        }
        //定损人电话
        data.expireMobile?.let {
            headerAdjusterPhone?.setContent(it)
        }
        //推修来源
        data.pushrepairSourceId?.let {
            headerSourceMaintenance?.setContent(getPushrepairSourceString(it.toInt()))
        }
        //服务类型
        data.maintainTypeId?.let {
            headerServiceType?.setContent(getServiceString(it.toInt()))
            // The insurance section shows only when maintainTypeId is 2 and is hidden for every
            // other type.
            headerInsuranceLayout?.setVisibility(if (it.toInt() == 2) View.VISIBLE else View.GONE)//如果为保险维修布局显示
        }
        //到站时间
        data.startTime?.let {
            headerComingTime?.setContent(it)
        }
        //油量
        val restOil = data.restOil
        if (restOil == null || restOil.isEmpty()) {
            volProgress?.setProgress(0)
            volControl?.setProgress(0)
        } else {
            if (restOil.contains("/")) {
                val oil = restOil.split("/")
                // "a/b" is read as a fraction and turned into a percentage, rounded up to four
                // decimals, then truncated. "3/8" gives 0.3750, then 37.5, then 37. "1/3" gives
                // 0.3334, then 33. A zero denominator or non-numeric text throws.
                val values = BigDecimal(oil[0]).divide(BigDecimal(oil[1]), 4, BigDecimal.ROUND_CEILING).setScale(4, BigDecimal.ROUND_CEILING).multiply(BigDecimal(100)).toInt()
                volProgress?.setProgress(values)
                volControl?.setProgress(values)

            } else {
                // Text without a slash is taken as a percentage already. "45.7" becomes 45.
                volProgress?.setProgress(restOil.toDouble().toInt())
                volControl?.setProgress(restOil.toDouble().toInt())
            }
        }

        //是否安排保养
        data.isMaintain?.let {
            headerIsTakeCare?.setContent(if (it.toInt() == 1) "是" else "否")
        }
        //预计下次保养日期
        data.nextMaintenanceTime?.let {
            headerNextTakeCareTime?.setContent(getNextTakeTime(it))//下次保养时间
        }
        //保险到期日
        data.insuranceExpires?.let {
            headerInsuranceExpireTime?.setContent(getNextTakeTime(it))//保险到期时间
        }
        //按检到期日
        data.annualDue?.let {
            headerAnnualExpireTime?.setContent(getNextTakeTime(it))//按年到期时间
        }
        //预计下次保养里程
        data.nextMaintenanceMileage?.let {
            // Mileage is truncated to a whole number.
            headerNextTakeCareMile?.setContent(it.toInt().toString())//下次保养里程
        }
        //预计完工时间
        data.planFinishTime?.let {
            headerExpectFinishTime?.setContent(it)
        }
        //完工时间
        data.stopWorkTime?.let {
            headerFinishTime?.setContent(it)
        }
        //旧件处理
        val str: String = when (data.oldStockPart) {
            1 -> "带走"
            2 -> "放弃"
            else -> ""
        }
        headerOldHandler?.setContent(str)

        //维修处理人姓名
        data.repairMan?.let {
            headerHandlerName?.setContent(it)
        }
        //维修处理人电话
        data.repairMobile?.let {
            headerHandlerPhone?.setContent(it)
        }

        //客户来源
        data.customerSourceId?.let {
            val customerSource = getComingSourceString(it.toInt())
            // An unknown source id leaves the current content unchanged.
            if (customerSource != null) {
                headerComingSource?.setContent(customerSource)
            }

        }
        //回访类型  1 ：正常回访 其他 ：不需要回访
        headerBackType?.setContent(if (data.visitTypeId == 1) "正常回访" else "不需要回访")
        //回访备注
        data.visitRemark?.let {
            headerEditBackDes?.setText(it)
        }
        //故障描述
        data.faultDesc?.let {
            headerEditFaultDes?.setText(it)
        }
        //备注
        footerRemark?.setText(data.comment ?: "")
        //维修确认
        footerOtherItemAdvice?.setText(data.repair ?: "")
        //其他项目报告
        footerOtherItemReport?.setText(data.outReport ?: "")


        //维修税费率
        data.taxRate?.let {
            taxRate = it.toDouble()
        }
        //维修税费
        data.tax?.let {
            taxesMoney = it.toDouble()
            val taxMoney = taxesMoney
            footerTaxes?.setText("¥" + taxesMoney)
            // The BigDecimal is built from the string form, so a tax of 0.1 stays exactly 0.1.
            setCostPrice(BigDecimal(taxMoney.toString()), false, -1)

        }
        //管理费
        var managementMoney: Double = 0.0


        //配件管理费
        data.partsManageMentCost?.let {
            partsManagementMoney = it.toDouble()
            managementMoney += partsManagementMoney
        }
        //工时管理费
        data.labourManageMentCost?.let {
            workingManagementMoney = it.toDouble()
            managementMoney += workingManagementMoney
        }
        footerManagement?.setText("¥" + managementMoney)
        // This BigDecimal is built from the double itself, not from its string form.
        setCostPrice(BigDecimal(managementMoney), false, -1)

        //相册列表
        if (data.images != null) {
            if (data.images!!.size > 0) {
                val size = data.images!!.size
                for (i in 0 until size) {
                    // Photos are appended to the existing list, so calling this again adds
                    // duplicates. A null stateId becomes 0.
                    photoList.add(data.images!![i].let {
                        ReceivingCarList(it.id,
                                it.picUrl,
                                it.width,
                                it.height,
                                it.stateId ?: 0)
                    })
                }
                photoListAdapter?.notifyDataSetChanged()
            }
        }
        // Without edit permission the menu is hidden and isPayEnable is set to 3, so setOrderState
        // receives (false, true).
        if (!getKey_EditOrder()) {
            val packageBtn = findViewById<TextView>(R.id.orderMenu)
            packageBtn.visibility = View.GONE
            isPayEnable = 3
            setOrderState(isPayEnable <= 0, isPayEnable > 0)
        }

    }

    /**
     * Parsing reads only the leading "yyyy-MM-dd", so a value with a time after it comes back as
     * the date alone. Text that does not parse throws.
     */
    private fun getNextTakeTime(time: String?): String = if (time.isNullOrEmpty()) {
        ""
    } else {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time))

    }

    override fun getOrderDetailFail() {
        dialog?.dismiss()
    }

    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        // Only code 100301 is handled. For that code biz must be non-null, or this throws.
        if (data.code == 100301) {
            var state = false
            for (bean in data.biz!!) {
                if (bean.key == "152") {
                    state = true
                }
            }
            // Key "152" missing from the list marks the service type as the default type.
            if (!state) {
                isServiceTypeDefault = true
            }
            // The adviser lists are requested before the enabled keys are applied.
            getAllAdvisers()
            getPortionAdvisers()
            for (dto in data.biz!!) {
                if (dto.value) {
                    setKeyInfo(dto.key)
                }
            }
        }

    }


}
