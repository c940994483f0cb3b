package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingPercentRequestDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.common.activity.PayActivity
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import com.renbera.sz.module_order.view.CustomProgress
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {

    val sourceList: MutableList<OrderBean> = ArrayList()

    var orderId: Int = 0 //工单id

    private var orderTimeAdapter: OrderTimeAdapter ?= null

    var isInsurance: Boolean = false  //是否保险

    var isorderMenuClick : Boolean = false //工单menu是否有点击

    var isPayEnable : Int = 0  //结算状态

    var carInfoResult : ReceivingCarOrderInfoResultDto? = null
    private var groups : List<EmployeeResultDto>? = null
    private var portionGroups : List<EmployeeResultDto>? = null
    private var groupList = arrayListOf<EmployeeResultDto>()
    private var isWorkingTimeNoAdd : Boolean = false //是否未添加工时

    private var isEditSaleName:Boolean = false
    private var isInventory:Boolean = false

    var footerTotalLayout: LinearLayout ?= null
    private var footerWorking: TextView?= null
    private var footerParts: TextView?= null
    private var footerSurcharge: TextView?= null
    private var footerBreaks: TextView?= null
    private var footerSubtotal: TextView?= null
    private var footerSaleName: TextView ?= null

    var dialog : LoadingDialog ?= null
    var customProcess: CustomProgress ?= null

    private var tempInsertIndex: Int = 0
    private var tempWorkingList: ArrayList<WorkingTimeDto> ?= null

    /**
     * Merges picked working-time items into the order. Items whose name matches an existing row
     * (itemType 6, orderType 11) add to that row's number and are priced here; the rest go to
     * tempWorkingList to be priced by queryWorkingPercent. Does nothing at all when sourceList is
     * empty.
     */
    private fun doWorkingTime(listWorkingModel: ArrayList<WorkingTimeDto>) {
        tempInsertIndex = 0
        tempWorkingList = ArrayList()
        var workingTotal = BigDecimal.ZERO
        var costPrice = BigDecimal.ZERO
        var isNewWorkingTime = false
        if (sourceList.size>0){
            // Searches from the end for the last working-time row or project row; if none is
            // found, tempInsertIndex stays 0.
            for (i in sourceList.size - 1 downTo 0) {
                if ((sourceList[i].itemType == 6) || if (isCommonProjectVisable()) (sourceList[i].itemType == 3) else (sourceList[i].itemType == 1)) {
                    tempInsertIndex = i
                    break
                }
            }
            listWorkingModel.forEach { workingTimeDto ->
                var isContains = false
                for (orderBean in sourceList) {
                    if (orderBean.itemType == 6 && orderBean.orderType == 11) {
                        val workingTimeDelete = orderBean.workingTimeDto
                        if (workingTimeDelete?.name.equals(workingTimeDto.name)) {
                            isContains = true
                            if (workingTimeDto.isMeal) {
                                workingTimeDelete?.id = workingTimeDto.id
                                workingTimeDelete?.isMeal = workingTimeDto.isMeal
                            }
                            // The matched row keeps its own price, percent and weight; only the
                            // number, id and statusId come from the new item.
                            workingTimeDelete!!.number = workingTimeDelete.number.plus(workingTimeDto.number)
                            workingTimeDelete.id = workingTimeDto.id
                            workingTimeDelete.statusId = workingTimeDto.statusId
                            // Only the newly added number is priced: price × number × percent ×
                            // weight / 100, rounded to 2 places half-up, minus reduceMoney. E.g.
                            // price 50, number 2, percent 80, weight 1, reduceMoney 5 gives 80.00
                            // − 5 = 75.00.
                            val summary = workingTimeDelete.price?.times(workingTimeDto.number)?.times(workingTimeDelete.percent.times(if (workingTimeDelete.enableCarLevelWeight) workingTimeDelete.labourWeight else BigDecimal.ONE))?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)?.subtract(workingTimeDelete.reduceMoney?: BigDecimal.ZERO)
                            workingTotal = workingTotal.add(summary)
                            break
                        }
                    }
                }

                if (!isContains) {
                    workingTimeDto.salesName = if (isEditSaleName) setSaleName() else ""
                    workingTimeDto.charge = "自费"
                    workingTimeDto.labourWeight = BigDecimal.ONE
                    tempWorkingList?.add(workingTimeDto)
                    isNewWorkingTime = true
                }
            }
            if (footerTotalLayout != null &&(footerTotalLayout?.visibility == View.GONE)) footerTotalLayout?.visibility = View.VISIBLE

            // New items still need their percent from the server, so the adapter refresh is left
            // to that path.
            if (isNewWorkingTime) queryWorkingPercent() else orderTimeAdapter?.notifyDataSetChanged()

            setTotalPrice(workingTotal, false)

            if (costPrice != BigDecimal.ZERO) {
                val newPrice = workingTotal.plus(costPrice)
                setCostPrice(newPrice, false, 11)
                setCostPrice(costPrice, true, 13)
            } else {
                setCostPrice(workingTotal, false, 11)
            }
        }
    }

    private fun queryWorkingPercent() {
        // Without a non-empty list, a carId and a customerId no request is sent and the loading
        // dialog is not shown.
        if (tempWorkingList!!.size > 0 && carInfoResult?.carId != null && carInfoResult?.customerId != null) {
            dialog?.show()
            val ids = ArrayList<Int>()
            tempWorkingList!!.forEach {
                ids.add(it.id)
            }
            val param = WorkingPercentRequestDto(ids, carInfoResult?.carId, carInfoResult?.customerId)
            val requestBody: RequestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(param)
            )
            mPresenter?.queryPriceAndPercent(requestBody)
        }
    }

    fun setTotalPrice(price: BigDecimal, isDelete: Boolean) {
        if (isDelete) {
            // The view text must hold a bare number; it is parsed, adjusted and written back at 2
            // decimals.
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(findViewById<TextView>(R.id.order_bottom_total_price).text.toString()).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    fun setCostPrice(price: BigDecimal, isDelete: Boolean, orderType: Int) {
        when(orderType) {
            11 -> footerWorking?.let {
                // Footer texts start with "¥", which is dropped before parsing. E.g. "¥12.50" plus
                // 3 becomes "¥15.50".
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
            12 -> footerParts?.let {
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
            8 -> footerSurcharge?.let {
                val value = it.text.toString().substring(1, it.text.length)
                it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
            13 -> footerBreaks?.let {
                val value = it.text.toString().substring(1, it.text.length)
                // Breaks are reversed: adding an amount lowers the shown value and deleting raises
                // it.
                it.text = "¥" + (if (isDelete) BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
        }
        // The subtotal moves by price for every orderType, in the direction set by isDelete,
        // including types not matched above.
        footerSubtotal?.let {
            val value = it.text.toString().substring(1, it.text.length)
            it.text = "¥" + (if (isDelete) BigDecimal(value).subtract(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() else BigDecimal(value).add(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
        }
    }

    /** 设置全部的时间选择器 */
    private fun setAllSelectTime(textView: ContainerView) {
        val dateDialog = DateDialog(this)
        dateDialog.setSelectDateListener(SetAllSelectTimeListener(textView))
    }

    /** 设置时间的时间选择器 */
    private fun setSelectTime(textView: ContainerView) {
        val dateDialog = OnlyDateDialog(this)
        dateDialog.setSelectDateListener(SetSelectTimeListener(textView))
    }

    fun getPicUrl(data: Intent?): String? {
        var pathResult: String?
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val uri = data?.data

        // Reads the MediaStore DATA column; when the query gives no cursor, the raw URI path is
        // returned instead.
        val cursor =
            uri?.let { contentResolver.query(it, filePathColumn, null, null, null) }

        if (cursor != null) {
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            pathResult = cursor.getString(columnIndex)
            cursor.close()
        } else {
            pathResult = data?.data!!.path  // 获取图片文件路径
        }
        return pathResult
    }

    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        // Only code 100301 is handled; any other code leaves groups unset and initRequest is not
        // called.
        if (data.code == 100301) {
            groups = data.biz
            groups!!.forEach {
                // Appends to groupList without clearing it first.
                groupList.add(it)
            }
            // A new order (orderId 0) defaults the sale name to the full name; an existing one
            // starts blank.
            footerSaleName?.text = if (orderId == 0) getFULL_NAME() else ""
            // initRequest runs only after the adviser list has loaded.
            initRequest()
        }
    }

    override fun queryAdvisersFailure() {
        dialog?.dismiss()
    }

    override fun queryPortionAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        if (data.code == 100301) {
            portionGroups = data.biz
        }
    }

    override fun queryPortionAdvisersFailure() {
        dialog?.dismiss()
    }

    override fun checkServiceRecordStatusSuccess(data: HttpResult<List<EmployeeResultDto>>) {
        // With status 3 the order goes straight on to settlement, with no save prompt; the
        // insurance and stock checks still come first.
        if (isPayEnable == 3) {
            if (isInsurance) {
                val insuranceMessage = getInsuranceMsg()
                if (!insuranceMessage.isNullOrEmpty()) {
                    showMsg(insuranceMessage)
                    return
                }
            }

            if (isInventory && isInventory()) {
                showMsg("配件未出库，请先出库")
                return
            }

            // The menu flag is reset only after the insurance and stock checks pass.
            isorderMenuClick = false
            // For "返工" the pay screen opens directly with orderId and customer info instead of
            // going through orderPayClick.
            if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                val intent = Intent()
                intent.setClass(this@OrderTimeActivity, PayActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("customerInfo", getCustomerInfo())
                startActivity(intent)
            } else {
                orderPayClick() //点击结算
            }
        } else {
            // A prompt asks whether to save with no working-time item added; the other checks are
            // skipped on this path.
            if (isWorkingTimeNoAdd && !getWorkingTimeNoAdd()) {
                customProcess?.show("工时项目未添加，是否继续保存？", ServiceRecordClickListener1(this), ServiceRecordClickListener2(this),false, null)
            } else {
                if (isInsurance) {
                    val insuranceMessage = getInsuranceMsg()
                    if (!insuranceMessage.isNullOrEmpty()) {
                        showMsg(insuranceMessage)
                        return
                    }
                }

                if (isInventory && isInventory()) {
                    showMsg("配件未出库，请先出库")
                    return
                }

                isorderMenuClick = false
                if (findViewById<TextView>(R.id.order_status_btn).text == "返工") {
                    orderPayClick() //点击结算
                } else {
                    customProcess?.show("是否保存工单并进行结算？", ServiceRecordClickListener3(this), ServiceRecordClickListener4(this),false, null)
                }
            }
        }
    }

    override fun checkServiceRecordStatusFailure(data: HttpResult<List<EmployeeResultDto>>) {
        if (!data.msg.isNullOrEmpty()) {
            // Only this exact server message triggers the refresh prompt; any other message is
            // shown as is, and an empty one is ignored.
            if (data.msg == "工单状态不是最新状态,请刷新！") {
                customProcess?.show("当前页面数据不是最新数据，是否刷新获取详情页最新数据？", ServiceRecordClickListener5(this), ServiceRecordClickListener6(this),false, null)
            } else {
                showMsg(data.msg)
            }
        }
    }
}
