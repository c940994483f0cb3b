package com.renbera.sz.module_order.synthesize.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PortionAdvisersDto
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * The onClick branches below show which views this listener handles; any other id is ignored.
 */
class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
        OrderTimeContract.View, View.OnClickListener {


    private var groups: List<EmployeeResultDto>? = null
    private var portionGroups: List<EmployeeResultDto>? = null
    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var saleDoubleWheelDialog: DoubleWheelDialog? = null

    private val sourceList = ArrayList<OrderBean>()
     private var footerQaName: TextView? = null
     private var footerSaleName: TextView? = null
    private var headerVinCodeText: EditText? = null


    var orderId: Int = 0
    var dialog: LoadingDialog? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.order_status_btn -> setOrderStatus()
            // Working-time items go in first, then meals, so footerList keeps that order when
            // passed to checkPreferential.
            R.id.recyclerFooterLl -> {//检测是否喜爱套餐
                hideSoftInput()
                footerList.clear()
                getWorkingList().let {
                    footerList.addAll(it)
                }
                getMealList().let {
                    footerList.addAll(it)
                }
                mPresenter?.checkPreferential(1, orderId, footerList)
            }
            R.id.qa_name_btn -> showAdvisersDialog()//质检员
            R.id.sale_name_btn -> {//服务顾问
                // The first tap only requests the advisers list; the dialog opens when
                // portionGroups is already set.
                if (portionGroups == null)
                    getPortionAdvisers()
                else
                    showSaleNameDialog()
            }
            R.id.header_licensePlateBtn -> openAlbum() //VIN码采集
            R.id.header_licenseBtn -> openMoreAlbum() //车牌次采集
        }
    }


    // 按订单类型合计优惠金额：11 取工时，12 取配件
    private fun getBreaks(type: Int): Double {
        // Any type other than 11 or 12 returns 0.0, and an item with no dto counts as 0. Example:
        // two type-11 items with reduceMoney 5 and null give 5.0.
        var orderMoney: Double = 0.0
        when (type) {
            11 -> {
                orderMoney = sourceList
                        .filter { it.orderType == 11 }.sumByDouble {
                            with(it.workingTimeDto) {
                                this?.reduceMoney?.toDouble() ?: 0.0
                            }
                        }
            }
            12 -> {
                orderMoney = sourceList
                        .filter { it.orderType == 12 }.sumByDouble {
                            with(it.partsDto) {
                                this?.reduceMoney?.toDouble() ?: 0.0
                            }
                        }
            }
        }
        return orderMoney
    }

    fun getMealList(): ArrayList<MemberMealDto> {
        val list = ArrayList<MemberMealDto>()
        // This reads index 2 directly, so sourceList needs at least three entries. Meal rows are
        // collected from index 2 until the first itemType 1 row; other types are skipped.
        if (sourceList[2].itemType == 2) {
            val mealDto = sourceList[2].memberMealDto
            if (mealDto != null) {
                list.add(mealDto)
            } else {
                // A meal row without its dto aborts the whole collection instead of being skipped.
                throw NullPointerException()
            }
            for (i in 3 until sourceList.size) {
                if (sourceList[i].itemType == 2) {
                    val mealDto = sourceList[i].memberMealDto
                    if (mealDto != null) {
                        list.add(mealDto)
                    } else {
                        throw NullPointerException()
                    }
                } else if (sourceList[i].itemType == 1) {
                    break
                }
            }
        }
        return list
    }

    fun getWorkingList(): ArrayList<WorkingTimeDto> {
        val list = ArrayList<WorkingTimeDto>()
        // Unlike getMealList, this scans to the end and silently skips rows whose dto is null.
        for (i in 2 until sourceList.size) {
            if (sourceList[i].itemType == 6) {//工时

                val workDto = sourceList[i].workingTimeDto
                if (workDto != null)
                    list.add(workDto)
            }
        }
        return list
    }

    private fun showAdvisersDialog() {
        // show() returns Unit, so the build branch runs only while the dialog is null. Once built,
        // later calls reuse the same dialog and the group lists it was built with.
        doubleWheelDialog?.show()
                ?: if (groups?.size!! > 0) {
                    val map = HashMap<String, List<String>>()
                    val groupList = ArrayList<String>()

                    for (g in groups ?: throw NullPointerException()) {
                        val groupName = g.groupName
                        if (groupName != null) {
                            groupList.add(groupName)
                        } else {
                            // Employees with no group share the "未分组" bucket. A real group with
                            // that exact name merges into it.
                            groupList.add("未分组")
                        }
                    }
                    // toMutableSet keeps first-seen order, so wheel groups follow list order.
                    // Example: groups A, null, A give [A, 未分组], and A holds both A names.
                    val set = groupList.toMutableSet()
                    for (name in set) {
                        val c = ArrayList<String>()
                        for (g2 in groups ?: throw NullPointerException()) {
                            val groupName = g2.groupName
                            if (groupName != null) {
                                if (name == g2.groupName) {
                                    // The missing-name check is on the employee name, not the
                                    // group, so one nameless employee stops the whole build.
                                    c.add(g2.name
                                            ?: throw NullPointerException())
                                }
                            } else {
                                if (name == "未分组") {
                                    c.add(g2.name
                                            ?: throw NullPointerException())
                                }
                            }
                        }
                        if (c.size > 0) {
                            map.put(name, c)
                        }
                    }

                    doubleWheelDialog = DoubleWheelDialog(this, set.toMutableList(), map)
                    doubleWheelDialog?.let {
                        it.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                            @SuppressLint("SetTextI18n")
                            override fun onSelectDoubleWheelItem(item: MutableList<String>) {
                                // item[1] is the selection from the second wheel and is shown as
                                // the name.
                                footerQaName?.let { it.text = item[1] }
                            }
                        })
                    }
                }
    }

    @SuppressLint("SetTextI18n")
    private fun showSaleNameDialog() {
        saleDoubleWheelDialog?.show() ?: if (portionGroups?.size!! > 0) {
            val map = HashMap<String, List<String>>()
            val groupList = ArrayList<String>()

            for (g in portionGroups ?: throw NullPointerException()) {
                val groupName = g.groupName
                if (groupName != null) {
                    groupList.add(groupName)
                } else {
                    groupList.add("未分组")
                }
            }
            val set = groupList.toMutableSet()
            for (name in set) {
                val c = ArrayList<String>()
                for (g2 in portionGroups ?: throw NullPointerException()) {
                    val groupName = g2.groupName
                    if (groupName != null) {
                        if (name == g2.groupName) {
                            c.add(g2.name
                                    ?: throw NullPointerException())
                        }
                    } else {
                        if (name == "未分组") {
                            c.add(g2.name
                                    ?: throw NullPointerException())
                        }
                    }
                }
                if (c.size > 0) {
                    map.put(name, c)
                }
            }

            saleDoubleWheelDialog = DoubleWheelDialog(this, set.toMutableList(), map)
            saleDoubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                override fun onSelectDoubleWheelItem(item: MutableList<String>) {
                    // FULL_NAME is filled only on the first choice; later choices update only the
                    // footer text.
                    if (FULL_NAME.isNullOrEmpty()) {
                        FULL_NAME = item[1]
                    }
                    footerSaleName?.text = item[1]
                }
            })
        }
    }


    /**
     *  * 获取服务状态 status，默认 4
     */
    private fun getServiceState(): Int {

        val orderStatusBtn = findViewById<TextView>(R.id.order_status_btn)
        // 施工 and 返工 both map to 5, and any unknown label falls back to 4.
        return when (orderStatusBtn.text) {
            "报价" -> 4
            "施工" -> 5
            "完工" -> 20
            "返工" -> 5
            else -> 4
        }
    }

    /**
     * 按当前服务状态查询通知设置
     */
    private fun setOrderStatus() {
        requestNotifySetting(getServiceState())
    }

    /**
     *确定信息
     */
    fun saveOrderInfo() {
        // An empty VIN goes to checkInput and returns without validating or sending anything.
        if (headerVinCodeText?.text.isNullOrEmpty()) {
            checkInput()
            return
        }

        // The same trimmed text is validated and sent, so surrounding spaces never reach the
        // request.
        if (CarInfoValidateUtil.isVin(headerVinCodeText?.text.toString().trim(), VIN_REGEX_RULE)) {
            val vipCustomerDto = VipCustomerDto(headerVinCodeText?.text.toString().trim(), 1)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(vipCustomerDto))

            // dialog must be assigned before this runs, or the !! throws.
            dialog!!.show()
            mPresenter?.checkVinExist(body)
        } else showMsg("VIN码格式不正确")
    }

    /**
     * 查询状态及短信通知接口
     */
    private fun requestNotifySetting(type: Int) {
        // When offline, this returns before the request body is built and no query is sent.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val notifySettingDto = GetNotifySettingDto(orderId, type)
        // The content is Gson JSON with a JSON media type, even though the call goes through
        // FormBody.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(notifySettingDto))
        mPresenter?.queryNotifySetting(body)
    }

    /**
     * 查询所有服务顾问
     */
    private fun getAllAdvisers() {
        val baseRequest = BaseRequest()
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        mPresenter?.queryAdvisers(body)
    }

    /**
     * 查询服务顾问
     */
    private fun getPortionAdvisers() {
        val baseRequest = PortionAdvisersDto(1)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
        mPresenter?.queryPortionAdvisers(body)
    }

    /**
     * VIN码和车牌采集
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, ALBUMCODE)
    }

    fun openMoreAlbum() {
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .setMaxSelectCount(9) // 图片的最大选择数量，小于等于0时，不限数量。
                .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    fun openCamera() {
        //启动相机
        CameraTool.capture(this)
    }

    companion object {
        /**
         * These are request codes and must stay distinct so the results of the two pickers can be
         * told apart.
         */
        private var ALBUMCODE = 100
        private var OPEN_MORE_ALBUM = 101
    }


}
