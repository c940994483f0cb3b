package com.renbera.sz.module_order.synthesize.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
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
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {
    private var headerServiceType: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var headerComingTime: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerComingMile: ContainerView? = null
    private var headerFinishTime: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerOldHandler: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerEditBackDes: EditText? = null
    private var headerEditFaultDes: EditText? = null
    private var headerCarTypeTipText: TextView? = null
    private var headerVinTipsText: TextView? = null
    private var headerFaultDesTips: TextView? = null

    /* 底部栏 */
    private var footerQaName: TextView? = null
    private var footerSaleName: TextView? = null
    private var footerRemark: EditText? = null
    private var footerOtherItemAdvice: EditText? = null
    private var footerOtherItemReport: EditText? = null
    private var footerManagement: TextView? = null
    private var footerTaxes: TextView? = null

    private var volProgress: CircleProgressBar? = null
    private var volControl: SeekBar? = null

    val sourceList: MutableList<OrderBean> = ArrayList()
    private lateinit var photoList :MutableList<ReceivingCarList>
    private var photoListAdapter: PhotoListAdapter? = null

    private var reportId = 0
    private var isEditSaleName = false
    private var isCarType = false
    private var isVIN =false
    private var isInventory = false

    private var taxRate = 0.0
    private var taxesMoney = 0.0
    private var partsManagementMoney = 0.0
    private var workingManagementMoney = 0.0

    var isPayEnable = 0  //是否支付
    var dialog: LoadingDialog? = null

    private fun setHeaderAndFooterDetailInfo( orderDetailData: OrderDetailData){
        // The adviser summary row is written only when reportId is present and at least one
        // technician id exists. Otherwise sourceList[0] keeps its current values. sourceList must
        // already hold a first entry.
        if (orderDetailData.reportId != null && orderDetailData.workemployeeIds != null) {
            if (orderDetailData.workemployeeIds!!.size > 0) {
                reportId = orderDetailData.reportId!!
                val allWorkEmployee = StringBuilder()
                for (index in 0 until orderDetailData.workemployeeIds!!.size) {
                    // The separator goes between names only, so ids [3, 5] give "name3、name5" with
                    // no trailing separator.
                    if (index != orderDetailData.workemployeeIds!!.size - 1) {
                        allWorkEmployee.append(getAdviserString(orderDetailData.workemployeeIds!![index].toInt())).append("、")
                    } else {
                        allWorkEmployee.append(getAdviserString(orderDetailData.workemployeeIds!![index].toInt()))
                    }
                }
                sourceList[0].titleName = "车况检查"
                sourceList[0].titleContent = "派工技师:${allWorkEmployee}"
                sourceList[0].titleHint = "查看详情"
            }
        }

        // A null id sets the text to null, which clears any earlier name.
        footerSaleName?.text = orderDetailData.employeeId?.let { getAdviserString(it.toInt()) }
        footerQaName?.text = orderDetailData.checkerId?.let { getAdviserString(it.toInt()) }

        if (null != orderDetailData.maintainTypeId ) {
            getServiceString(orderDetailData.maintainTypeId!!.toInt())?.let { headerServiceType?.setContent(it) }
        }
        if (null != orderDetailData.startTime) {
            headerComingTime?.setContent(orderDetailData.startTime!!)
        }

        if (TextUtils.isEmpty(orderDetailData.restOil)) {
            volProgress?.setProgress(0)
            volControl?.setProgress(0)
        } else {
            if (orderDetailData.restOil!!.contains("/")) {
                val restO: List<String> = orderDetailData.restOil!!.split("/")
                // The ratio is rounded up at four decimals before scaling, so "1/4" gives 25 and
                // "1/3" gives 0.3334, which becomes 33. Both parts must be numbers and the part
                // after "/" must not be zero, or BigDecimal throws. Any third part after a second
                // "/" is ignored.
                val range = BigDecimal(restO[0]).divide(BigDecimal(restO[1]), 4, BigDecimal.ROUND_CEILING)
                val volOrder = range.multiply(BigDecimal(100)).toInt()
                volProgress?.setProgress(volOrder)
                volControl?.setProgress(volOrder)
            } else {
                // A plain number is truncated, not rounded, so "37.9" sets both controls to 37.
                volProgress?.setProgress(orderDetailData.restOil?.toDouble()?.toInt()?:0)
                volControl?.setProgress(orderDetailData.restOil?.toDouble()?.toInt()?:0)
            }
        }
        if (null!=orderDetailData.isMaintain) {
            // Any value other than 1 is shown as "否".
            headerIsTakeCare?.setContent(if (orderDetailData.isMaintain?.toInt() == 1) "是" else "否")
        }
        if (null!=orderDetailData.nextMaintenanceTime ) {
            headerNextTakeCareTime?.setContent(getNextTakeTime(orderDetailData.nextMaintenanceTime!!))
        }

        if (null!=orderDetailData.insuranceExpires ) {
            headerInsuranceExpireTime?.setContent(getNextTakeTime(orderDetailData.insuranceExpires!!))
        }

        if (null!=orderDetailData.annualDue )
            headerAnnualExpireTime?.setContent(getNextTakeTime(orderDetailData.annualDue!!))

        if (null!=orderDetailData.nextMaintenanceMileage) {
            headerNextTakeCareMile?.setContent(
                String.format(
                    "%s",
                    orderDetailData.nextMaintenanceMileage?.toInt() ?: 0
                )

            )
        }

        if (null != orderDetailData.planFinishTime)
            headerExpectFinishTime?.setContent(orderDetailData.planFinishTime!!)
        if (null != orderDetailData.stopWorkTime)
            headerFinishTime?.setContent(orderDetailData.stopWorkTime!!)

        // Only 1 and 2 have labels; any other value clears the field.
        headerOldHandler?.setContent(if (orderDetailData.oldStockPart == 1) "带走" else if (orderDetailData.oldStockPart == 2) "放弃" else "")
        if (null != orderDetailData.repairMan) {
            headerHandlerName?.setContent(orderDetailData.repairMan!!)
        }

        if (null != orderDetailData.repairMobile) {
            headerHandlerPhone?.setContent(orderDetailData.repairMobile!!)
        }
        if (null != orderDetailData.customerSourceId)
            getComingSourceString(orderDetailData.customerSourceId!!.toInt())?.let { headerComingSource?.setContent(it) }
        // A null or unlisted visit type is shown as "不需回访".
        headerBackType?.setContent(if (orderDetailData.visitTypeId?.toInt() == 1) "正常回访" else "不需回访")
        if (null != orderDetailData.visitRemark) {
            headerEditBackDes?.setText(orderDetailData.visitRemark)
        }
        if (null != orderDetailData.faultDesc)
            headerEditFaultDes?.setText(orderDetailData.faultDesc)
        // A null comment still overwrites the field with an empty string, unlike the header texts
        // above, which are left untouched on null.
        if (null != footerRemark) {
            val value: String = orderDetailData.comment ?: ""
            footerRemark?.setText(value)
        }
        if (null != footerOtherItemAdvice) {
            val value: String = orderDetailData.repair ?: ""
            footerOtherItemAdvice?.setText(value)
        }
        if (null != footerOtherItemReport) {
            val value: String = orderDetailData.outReport ?: ""
            footerOtherItemReport?.setText(value)
        }
        // A null rate leaves the previous taxRate in place.
        if (null != orderDetailData.taxRate) {
            taxRate = orderDetailData.taxRate!!
        }
        if (null != orderDetailData.tax) {
            taxesMoney = orderDetailData.tax!!
            footerTaxes?.text = "¥$taxesMoney"
            // The tax is turned into a BigDecimal through its string form, so a value like 0.1
            // stays exactly 0.1.
            setCostPrice(BigDecimal(taxesMoney.toString()), false, -1)
        }
        // The management total is the parts cost plus the labour cost, and a missing one counts as
        // 0. The two stored fields keep their earlier values when the server leaves them null.
        var totalManageMentMoney = 0.0
        if (null != orderDetailData.partsManageMentCost) {
            partsManagementMoney = orderDetailData.partsManageMentCost!!
            totalManageMentMoney += partsManagementMoney
        }
        if (null != orderDetailData.labourManageMentCost) {
            workingManagementMoney = orderDetailData.labourManageMentCost!!
            totalManageMentMoney += workingManagementMoney
        }
        footerManagement?.text = "¥$totalManageMentMoney"
        setCostPrice(BigDecimal(totalManageMentMoney), false, -1)
        if (orderDetailData.images != null) {
            if (orderDetailData.images!!.size > 0) {
                for (image in orderDetailData.images!!) {
                    // Photos are appended without clearing, so loading the same detail twice shows
                    // each image twice. photoList must be initialised before this runs.
                    photoList.add(
                        ReceivingCarList(
                            image.id, image.picUrl, image.width,
                            image.height, image.stateId
                        )
                    )
                }
                photoListAdapter?.notifyDataSetChanged()
            }
        }

        //没有编辑订单权限时隐藏订单菜单
        if (!getKey_EditOrder()) {
            val orderMenu = findViewById<TextView>(R.id.orderMenu)
            orderMenu.visibility = View.GONE
            // With the constant 3, isPayEnable always becomes 3 and setOrderState receives false
            // and true.
            isPayEnable = if (3 > 0) 3 else 0
            setOrderState(3 <= 0, isPayEnable > 0)
        }
    }

    /**
     * Only the leading yyyy-MM-dd part of the input is used. Any time text after it is dropped.
     * Input that does not start with a date makes parse throw.
     */
    private fun getNextTakeTime(time: String): String {
        return if (TextUtils.isEmpty(time)) ""
        else {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            simpleDateFormat.format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time)!!)
        }
    }
    override fun getOrderDetailFail() {
        dialog?.dismiss()
    }

    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        // Only code 100301 loads the adviser lists and applies keys. Any other code does nothing
        // here.
        if (data.code == 100301) {
            getAllAdvisers()
            getPortionAdvisers()
            for (item in data.biz) {
                // Only keys switched on are applied, and setKeyInfo ignores keys it does not list.
                if (item.value)
                    setKeyInfo(item.key)
            }
        }
    }

    private fun setKeyInfo(key:String){
        when(key) {
            "4" -> headerComingMile?.showTips()
            "5" -> {
                isVIN =true
                headerVinTipsText?.visibility = View.VISIBLE
            }
            "8" -> {
                isCarType = true
                headerCarTypeTipText?.visibility = View.VISIBLE
            }
            "9" -> isInventory =true
            "47" -> isEditSaleName = true
            "44" -> headerInsuranceExpireTime?.showTips()
            "54" -> headerAnnualExpireTime?.showTips()
            "72" -> {
            }
            "79" -> headerHandlerName?.showTips()
            "80" -> headerHandlerPhone?.showTips()
            "83" -> headerNextTakeCareTime?.showTips()
            "85" -> headerFaultDesTips?.visibility = View.VISIBLE
            "123" -> headerExpectFinishTime?.showTips()
            "124" -> headerComingSource?.showTips()
            "125" -> headerBackType?.showTips()
            "126" -> headerNextTakeCareMile?.showTips()
            "127" -> {
            }
            "128" -> headerServiceType?.showTips()
            "134" -> headerIsTakeCare?.showTips()
        }
    }

    override fun getFlowControlFail() {
        dialog?.dismiss()
    }
}
