package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.VinSearchCarDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

class OrderTimeActivity :
    BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View,
    View.OnClickListener {
    companion object {
        private var ALBUMCODE = 0
        private var MEMBERMEAL = 0
        private var WORKINGTIME = 0
        private var ADDITIONAL = 0
        private var PARTS = 0
        private var WORKINGEDIT = 0
        private var PARTSEDIT = 0
        private var CHOOSE = 0
        private var ADDITIONEDIT = 0
        private var VINCODE = 0
        private var TAXES = 0
        private var MANAGEMENT = 0
        private var OPEN_MORE_ALBUM = 0
        private var SERVICE_OUTSTORAGE = 0
    }

    //当前车辆信息
    internal var carInfoResult: ReceivingCarOrderInfoResultDto? = null

    private var pmcRate: Double? = null
    private var smcRate: Double? = null

    internal var isChooseCustomerInfo = false//判断是否获取客户、车辆信息
    internal val sourceList = mutableListOf<OrderBean>()//工单详情列表
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null
    private var orderTimeAdapter: OrderTimeAdapter? = null
    private var headerVinCodeText: EditText? = null//头部车架号
    private var footerTaxes: TextView? = null//底部税金
    private var footerManagement: TextView? = null//底部管理费
    private var partsManagementMoney = 0.0//配件管理费
    private var workingManagementMoney = 0.0//工时管理费
    private var taxRate = 0.0//税率
    internal var byScanVIN = false//判断vin查车的结果

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload runs whenever data is present, because getIntExtra falls back to 0 and so
        // never yields null.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            val reportId = data?.getIntExtra("reportId", 0)
            reportId?.let {
                clearKeyValue()
                start()
            }
        } else if (requestCode == OPEN_MORE_ALBUM && resultCode == RESULT_OK) {
            val list = data?.getStringArrayListExtra("select_result")
            if (list != null) {
                for (picName in list) {
                    uploadAlbumFile(picName)
                }
            }
        } else if (requestCode == ALBUMCODE && resultCode == RESULT_OK) {
            uploadAlbumFile(
                getPicUrl(data)!!
            )
        } else if (requestCode == 26214 && resultCode == RESULT_OK) {
            uploadCaptureFile()
        } else if (requestCode == CHOOSE && resultCode == RESULT_OK) {//切换车辆信息
            val carNo = data?.getStringExtra("carNo")//返回的车牌号
            // Customer and car info are reloaded only when the returned plate differs from the
            // current one. The pending-order query then runs for the new plate.
            if (!carInfoResult?.carNo?.equals(carNo)!! && carNo != null) {//车牌号不同时查询新的客户车辆信息
                requestCardInfo(
                    carNo,
                    carInfoResult?.customerId!!
                )//查询新的车辆信息
                isChooseCustomerInfo = true
                queryUndoOrder(carNo)
            }
        } else if (requestCode == WORKINGTIME && resultCode == RESULT_OK) {//工时
            doWorkingTime(data?.getSerializableExtra("list_working_model") as ArrayList<WorkingTimeDto>)
        } else if (requestCode == PARTS && resultCode == RESULT_OK) {//配件
            doPartList(data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>)
        } else if (requestCode == ADDITIONAL && resultCode == RESULT_OK) {//附加项
            doAddition(data?.getSerializableExtra("addition_model") as ArrayList<AdditionDto>)
        } else if (requestCode == MEMBERMEAL && resultCode == RESULT_OK) {
            doMemberMeal(data?.getSerializableExtra("meal") as ArrayList<MemberMealDto>)
        } else if (requestCode == ADDITIONEDIT && resultCode == RESULT_OK) {//附加项编辑
            doAdditionEdit(
                data?.getSerializableExtra("addition") as OrderBean,
                data!!.getIntExtra("position", -1)
            )
        } else if (requestCode == PARTSEDIT && resultCode == RESULT_OK) {//配件编辑
            doPartsEdit(
                data?.getSerializableExtra("parts_edit") as OrderBean,
                data!!.getIntExtra("position", -1)
            )
        } else if (requestCode == WORKINGEDIT && resultCode == RESULT_OK) {//工时编辑
            doWorkingTimeEdit(
                data?.getSerializableExtra("working_time_edit") as OrderBean,
                data!!.getIntExtra("position", -1)
            )
        } else if (requestCode == SERVICE_OUTSTORAGE && resultCode == RESULT_OK) {
            clearKeyValue()
            start()
        } else if (requestCode == VINCODE && resultCode == RESULT_OK) {
            val vinCode = data?.getStringExtra("vinResult")
            headerVinCodeText?.setText(vinCode)
            // The flag is cleared before the VIN query is sent, so its result is read as a manual
            // lookup and not a scan.
            byScanVIN = false
            val searchCarDto = VinSearchCarDto(vinCode)
            val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(searchCarDto)
            )
            mPresenter?.queryCarByVin(body)
        } else if (requestCode == TAXES && resultCode == RESULT_OK) {
            // The footer keeps "¥" followed by the amount, so the old value is read from the
            // second character on. Only the difference is applied. For example, a footer of
            // "¥10.0" and new taxes of 15.0 add 5.0, so a total of 100.00 becomes 105.00.
            val taxes = data?.getDoubleExtra("taxes", 0.0) ?: 0.0
            taxRate = data?.getDoubleExtra("taxRate", 0.0) ?: 0.0
            val cost =
                taxes - footerTaxes!!.text.subSequence(1, footerTaxes!!.text.length).toString()
                    .toDouble()
            setCostPrice(BigDecimal(cost), false, -1)
            footerTaxes?.text = "${'\u00A5'}$taxes"
            val totalPrice =
                cost + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble()
            // Rounding mode 4 is ROUND_HALF_UP, which keeps the total at two decimals.
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
        } else if (requestCode == MANAGEMENT && resultCode == RESULT_OK) {
            // smcRate is taken from the part extra and pmcRate from the working extra.
            smcRate = data?.getDoubleExtra("PartManagement", 0.0) ?: 0.0
            pmcRate = data?.getDoubleExtra("WorkingManagement", 0.0) ?: 0.0
            partsManagementMoney = data?.getDoubleExtra("PartPrice", 0.0) ?: 0.0
            workingManagementMoney = data?.getDoubleExtra("WorkingPrice", 0.0) ?: 0.0
            // The new parts fee plus working fee, minus the old footer amount, is the change added
            // to the cost and the total. For example, 3.0 + 2.0 against "¥4.0" adds 1.0.
            val cost = partsManagementMoney + workingManagementMoney - footerManagement!!.text.subSequence(
                1,
                footerManagement!!.text.length
            ).toString().toDouble()
            setCostPrice(BigDecimal(cost), false, -1)
            footerManagement?.text =
                "${'\u00A5'}${partsManagementMoney + workingManagementMoney}"
            val totalPrice =
                cost + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble()
            findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
        } else if (requestCode == 707 && resultCode == RESULT_OK) {//选择多个员工
            // Names are joined with "、" and no trailing separator, so ["A", "B"] becomes "A、B". An
            // empty list leaves the rows unchanged.
            val list = data?.getSerializableExtra("multipleEmployees") as MutableList<String>
            if (list != null && list.size > 0) {
                val string = StringBuilder()
                for (i in list.indices) {
                    if (i != list.size - 1) {//从名单中取出，用"、"分隔
                        string.append(list[i]).append("、")
                    } else {
                        string.append(list[i])
                    }
                }
                val employees = string.toString()
                setSourceBatchDispatching(employees)
            }
        }
    }

    /**
     * This rebuilds both temp lists from scratch. Rows of orderType 11 must carry a workingTimeDto
     * and rows of 12 a partsDto. The flag ends up true only if either list is non-empty.
     */
    internal fun refreshSourceList() {
        isChooseCustomerInfo = false
        tempWorkingList = ArrayList()
        tempPartsList = ArrayList()
        for (j in sourceList) {
            if (j.orderType != null && j.orderType!!.toInt() == 11) {
                tempWorkingList?.add(j.workingTimeDto!!)
            } else if (j.orderType != null && j.orderType!!.toInt() == 12) {
                tempPartsList?.add(j.partsDto!!)
            }
        }
        if (tempWorkingList!!.size != 0) {
            isChooseCustomerInfo = true
        } else if (tempPartsList!!.size != 0) {
            isChooseCustomerInfo = true
        }
        // The working percent is queried only when at least one working-time row exists. Parts
        // alone do not trigger it.
        if (isChooseCustomerInfo && tempWorkingList!!.size != 0) {
            queryWorkingPercent()
        }
    }

    /**
     * 批量派工
     */
    private fun setSourceBatchDispatching(employees: String) {
        // Every orderType 11 row gets the same employee string. The whole list is then redrawn,
        // because many rows may change at once.
        for (j in sourceList) {
            if (j.orderType != null && j.orderType!!.toInt() == 11) {
                j.workingTimeDto?.doItName = employees
            }
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }



}
