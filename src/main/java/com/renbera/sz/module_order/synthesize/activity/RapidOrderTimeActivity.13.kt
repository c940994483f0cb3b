package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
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
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
    RapidOrderTimeContract.View, View.OnClickListener {

    private var footerTaxes: TextView? = null // 底部TextView(税金)
    private var footerManagement: TextView? = null // 底部TextView(管理费)

    private var taxRate: Double = 0.0//当前税率
    private var smcRate: Double? = null//当前配件管理费
    private var pmcRate: Double? = null//当前工时管理费
    private var partsManagementMoney: Double = 0.0 // 配件管理费实际花费
    private var workingManagementMoney: Double = 0.0 // 工时管理费实际花费

    private var headerVinCodeText: EditText? = null // VIN码
    internal var byScanVIN: Boolean = false // 判断是否通过输入手机号或者车牌号搜索车辆信息
    internal var isChooseCustomerInfo: Boolean = false // 是否选择了客户信息
    private var orderTimeAdapter: RapidOrderTimeAdapter? = null // 订单适配器
    internal val sourceList: MutableList<OrderBean> = ArrayList() // 订单总集合
    internal var carInfoResult: ReceivingCarOrderInfoResultDto? = null // 预约信息 || 查询车辆信息 result Model
    private var tempWorkingList: ArrayList<WorkingTimeDto>? = null
    private var tempPartsList: ArrayList<PartsDto>? = null

    /**
     * Request codes for startActivityForResult. They must stay distinct from each other and from
     * the literal codes 707, 909 and 26214 handled in onActivityResult, or two results would take
     * the same branch.
     */
    companion object {
        private var ALBUMCODE: Int = 2 // 相册文件回调
        private var MEMBERMEAL: Int = 4 // 套餐
        private var WORKINGTIME: Int = 5 // 工时
        private var ADDITIONAL: Int = 6 // 附加项目
        private var PARTS: Int = 7 // 配件
        private var WORKINGEDIT: Int = 8 // 编辑工时
        private var PARTSEDIT: Int = 9 // 编辑配件
        private var CHOOSE: Int = 10 // 选择车辆
        private var ADDITIONEDIT: Int = 11 // 编辑附加项目
        private var VINCODE: Int = 12 // 扫码VIN
        private var TAXES: Int = 13 // 税率

        private var MANAGEMENT: Int = 14 // 工时、配件管理费
        private var OPEN_MORE_ALBUM: Int = 15 // 更多图片
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        when (requestCode) {

            // getIntExtra falls back to 0, so reportId is null only when no Intent came back. A
            // reportId of 0 still starts a new order.
            909 -> { // 返回reportId时新建工单
                if (resultCode == Activity.RESULT_OK) {
                    val reportId: Int? = data?.getIntExtra("reportId", 0)
                    if (reportId != null) {
                        clearKeyValue() //  清除key-value集合，新建工单
                        start()
                    }
                }
            }

            OPEN_MORE_ALBUM -> {
                if (resultCode == Activity.RESULT_OK) {
                    var selectList: ArrayList<String>? = null
                    if (data != null) {
                        selectList = data.getStringArrayListExtra("select_result")
                    }
                    // 选择多张相册文件
                    if (selectList != null && selectList.size > 0) {
                        for (file in selectList) {
                            uploadAlbumFile(file)
                        }
                    }
                }
            }

            ALBUMCODE -> {// 单张相册文件
                if (resultCode == Activity.RESULT_OK) {
                    val albumFilePath = getPicUrl(data) // 相册文件回调
                    uploadAlbumFile(albumFilePath!!)
                }
            }

            26214 -> { // 拍照回调
                if (resultCode == Activity.RESULT_OK) {
                    uploadCaptureFile()
                }
            }

            CHOOSE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val carNo: String? = data?.getStringExtra("carNo")
                    // Picking the car that is already loaded returns early, so customer data and
                    // unpaid orders are not fetched again.
                    if (carInfoResult?.carNo!! == carNo)
                        return
                    if (carNo != null) {
                        requestCardInfo(carNo, carInfoResult?.customerId!!) //  获取客户信息&车辆信息
                        isChooseCustomerInfo = true
                        queryUndoOrder(carNo) // 查询欠单信息
                    }
                }
            }

            WORKINGTIME -> {
                if (resultCode == Activity.RESULT_OK) {
                    var listWorkingList =
                        data?.getSerializableExtra("list_working_model") as ArrayList<WorkingTimeDto>
                    doWorkingTime(listWorkingList)
                }
            }
            PARTS -> {// 配件
                if (resultCode == Activity.RESULT_OK) {
                    val partsList = data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>
                    doPartList(partsList)
                }
            }
            ADDITIONAL -> {// 附加项目
                if (resultCode == Activity.RESULT_OK) {
                    val partsList = data?.getSerializableExtra("addition_model") as ArrayList<AdditionDto>
                    doAddition(partsList)
                }
            }
            MEMBERMEAL -> {// 会员套餐
                if (resultCode == Activity.RESULT_OK) {
                    val partsList = data?.getSerializableExtra("meal") as ArrayList<MemberMealDto>
                    doMemberMeal(partsList)
                }
            }
            ADDITIONEDIT -> {// 附加项目编辑
                if (resultCode == Activity.RESULT_OK) {
                    val orderBean = data?.getSerializableExtra("addition") as OrderBean
                    val position = data.getIntExtra("position", -1)
                    doAdditionEdit(orderBean, position)
                }
            }
            PARTSEDIT -> {// 配件编辑
                if (resultCode == Activity.RESULT_OK) {
                    val orderBean = data?.getSerializableExtra("parts_edit") as OrderBean
                    val position = data.getIntExtra("position", -1)
                    doPartsEdit(orderBean, position)
                }
            }
            WORKINGEDIT -> { // 工时编辑
                if (resultCode == Activity.RESULT_OK) {
                    val orderBean = data?.getSerializableExtra("working_time_edit") as OrderBean
                    val position = data.getIntExtra("position", -1)
                    doWorkingTimeEdit(orderBean, position)
                }
            }
            VINCODE -> { // 扫描VIN码
                if (resultCode == Activity.RESULT_OK) {
                    val vinStr: String? = data?.getStringExtra("vinResult")
                    headerVinCodeText?.setText(vinStr)
                    // The VIN search here is treated as not coming from a phone-number or plate
                    // search.
                    byScanVIN = false
                    val vinSearchCarDto = VinSearchCarDto(vinStr) // 根据VINCODE查询车辆信息实体类
                    // The VIN query is sent as a JSON request body, not as form fields.
                    val body = FormBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(vinSearchCarDto)
                    )
                    mPresenter?.queryCarByVin(body) // 根据vinCode查询车辆信息
                }
            }

            TAXES -> {// 税率
                if (resultCode == Activity.RESULT_OK) {
                    val taxes = data?.getDoubleExtra("taxes", 0.0) ?: 0.0
                    taxRate = data?.getDoubleExtra("taxRate", 0.0) ?: 0.0
                    // The footer shows the amount after a leading "¥", so subSequence(1, …) drops
                    // that sign before parsing. The footer must always be written in this format.
                    val oldTaxes: Double =
                        footerTaxes?.text?.subSequence(1, footerTaxes?.text?.length!!)?.toString()?.toDouble()!!
                    // Only the change is applied to cost and total. Footer "¥12.5" and new taxes
                    // 20.0 give costTaxes 7.5.
                    val costTaxes = taxes - oldTaxes
                    setCostPrice(BigDecimal(costTaxes), false, -1) // 成本金额(税金)
                    footerTaxes?.text = "¥$taxes"
                    val totalPrice = costTaxes + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble() // 计算总金额(税金)
                    // setScale(2, 4) is two decimals with ROUND_HALF_UP, so 105.125 becomes
                    // 105.13.
                    findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
                }
            }

            MANAGEMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    smcRate = data?.getDoubleExtra("PartManagement", 0.0) ?: 0.0
                    pmcRate = data?.getDoubleExtra("WorkingManagement", 0.0) ?: 0.0
                    partsManagementMoney = data?.getDoubleExtra("PartPrice", 0.0) ?: 0.0
                    workingManagementMoney = data?.getDoubleExtra("WorkingPrice", 0.0) ?: 0.0
                    val oldParts: Double =
                        footerManagement?.text?.subSequence(1, footerManagement?.text?.length!!)?.toString()?.toDouble()!!
                    // Both management fees are summed and compared with the old footer sum. For
                    // example, parts 30 plus working 20 against an old "¥40" adds 10.
                    val costParts = partsManagementMoney + workingManagementMoney - oldParts
                    setCostPrice(BigDecimal(costParts), false, -1) // 成本金额(管理费)
                    footerManagement?.text = "¥${partsManagementMoney + workingManagementMoney}"
                    val totalPrice = costParts + findViewById<TextView>(R.id.order_bottom_total_price).text.toString().toDouble() // 计算总金额(管理费)
                    findViewById<TextView>(R.id.order_bottom_total_price).text = BigDecimal(totalPrice).setScale(2, 4).toString()
                }
            }

            707 -> { // 批量派工人员
                if (resultCode == Activity.RESULT_OK) {
                    // Names are joined with 、 and no trailing separator, so ["A","B","C"] becomes
                    // "A、B、C".
                    var selectList: MutableList<String> = data?.getSerializableExtra("multipleEmployees") as MutableList<String>
                    if (selectList.size > 0) {
                        val sb = StringBuilder()
                        for (i in selectList.indices) {
                            if (i != selectList.size - 1) {
                                sb.append(selectList[i])
                                sb.append("、") // 中文顿号
                            } else {
                                sb.append(selectList[i])
                            }
                        }
                        setSourceBatchDispatching(sb.toString())
                    }

                }
            }
        }
    }

    /**
     * isChooseCustomerInfo ends true whenever any type 11 or 12 item exists. The working-hour
     * percentage is queried only when type 11 items exist.
     */
    internal fun refreshSourceList() { // 重新收集工时和配件, 有工时时查询工时比例
        isChooseCustomerInfo = false
        tempWorkingList = ArrayList()
        tempPartsList = ArrayList()
        for (item in sourceList) {
            if (item.orderType != null) {
                when (item.orderType) {
                    11 -> { // 工时(欠单类型)
                        tempWorkingList!!.add(item.workingTimeDto!!)
                    }
                    12 -> { // 配件(欠单类型)
                        tempPartsList!!.add(item.partsDto!!)
                    }

                }
            }
        }
        if (tempWorkingList!!.size == 0) {
            if (tempPartsList!!.size != 0) {
                isChooseCustomerInfo = true
            }
        } else {
            isChooseCustomerInfo = true
        }

        if (isChooseCustomerInfo && tempWorkingList!!.size != 0) {
            queryWorkingPercent()
        }
    }

    // 批量派工
    private fun setSourceBatchDispatching(sb: String) {
        // The joined names are written to every type 11 item, not only to selected ones.
        for (workingTime in sourceList) {
            if (workingTime.orderType != null) {
                when (workingTime.orderType) {
                    11 -> { // 工时(欠单类型)
                        workingTime.workingTimeDto?.doItName = sb
                    }
                }
            }
        }
        orderTimeAdapter?.notifyDataSetChanged()
    }

    // 编辑工时
    private fun doWorkingTimeEdit(orderBean: OrderBean, position: Int) {

        // 校验
        for (index in sourceList.indices) {
            val indexWorkingTimeId = orderBean.workingTimeDto?.id
            if (indexWorkingTimeId == sourceList[index].workingTimeDto?.id) {
                if (position != index) {
                    showMsg("该工时已存在，请重新选择工时")
                    return
                }
            }
        }

        var laterPrice: BigDecimal? = null
        // 未修改之前的工时价格
        if (sourceList[position].workingTimeDto?.price != null) {
            val price = sourceList[position].workingTimeDto?.price
            // The old line value is price × number × percent / 100, rounded half-up to 2 decimals,
            // minus reduceMoney. With price 100, number 2, percent 80 and reduceMoney 10, the
            // result is 150.00.
            laterPrice =
                price?.multiply(sourceList[position].workingTimeDto?.number!!)
                    ?.multiply(sourceList[position].workingTimeDto?.percent)?.divide(BigDecimal(100), 2, 4)?.subtract(
                        sourceList[position].workingTimeDto?.reduceMoney ?: BigDecimal.ZERO
                    )
        }
        // sumPrice starts at minus the old value and the new value is added later, so it holds the
        // price delta.
        var sumPrice = 0.0 - laterPrice.toString().toDouble()

        // 未修改之前的工时减价金额
        var laterDiscountPrice =
            0.0 - (sourceList[position].workingTimeDto?.reduceMoney?.toDouble() ?: 0.0)

        // 修改后的价格
        var prePrice: BigDecimal? = null
        // The edited item must carry a price, because prePrice is dereferenced with !! below.
        if (orderBean.workingTimeDto?.price != null) {
            val price = orderBean.workingTimeDto?.price
            prePrice =
                price?.multiply(orderBean.workingTimeDto?.number!!)?.multiply(orderBean.workingTimeDto?.percent)
                    ?.divide(BigDecimal(100), 2, 4)?.subtract(
                        orderBean.workingTimeDto?.reduceMoney ?: BigDecimal.ZERO
                    )
        }
        sumPrice += prePrice!!.toDouble()
        // 修改后的减价金额
        laterDiscountPrice += orderBean.workingTimeDto?.reduceMoney?.toDouble() ?: 0.0

        // 替换为修改后的结果
        sourceList[position] = orderBean
        // 通知adapter
        orderTimeAdapter?.notifyDataSetChanged()

        // The total is moved by the delta only, not recomputed from the list.
        setTotalPrice(BigDecimal(sumPrice.toString()), false)

        // 重新计算成本金额
        if (laterDiscountPrice == 0.0) {
            setCostPrice(BigDecimal(sumPrice.toString()), false, 11)
        } else {
            // A zero price delta leaves the cost figures unchanged, even if the reduction changed.
            if (sumPrice != 0.0) {
                // 成本金额
                val finalAmount = BigDecimal(sumPrice.toString()).add(BigDecimal(laterDiscountPrice))
                // 重新计算成本金额
                setCostPrice(finalAmount, false, 11)
                // 重新计算成本减价金额
                setCostPrice(
                    BigDecimal(laterDiscountPrice),
                    true,
                    13
                )
            }
        }
    }

}
