package com.renbera.sz.module_order.synthesize.activity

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
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DoubleWheelDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.GetNotifySettingDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.PortionAdvisersDto
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.VipCustomerDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import okhttp3.FormBody
import okhttp3.MediaType

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
    RapidOrderTimeContract.View, View.OnClickListener {

    companion object {
        /**
         * The two request codes must differ so the returned results can be told apart.
         */
        private var ALBUMCODE = 1001
        private var OPEN_MORE_ALBUM = 0x0005
    }

    private var headerCarTypeTipText: TextView? = null
    private var headerVinCodeText: EditText? = null
    private var headerVinTipsText: TextView? = null
    private var headerFaultDesTips: TextView? = null
    private var headerComingMile: ContainerView? = null
    private var headerHandlerName: ContainerView? = null
    private var headerHandlerPhone: ContainerView? = null
    private var headerComingSource: ContainerView? = null
    private var headerBackType: ContainerView? = null
    private var headerNextTakeCareMile: ContainerView? = null
    private var headerNextTakeCareTime: ContainerView? = null
    private var headerInsuranceExpireTime: ContainerView? = null
    private var headerAnnualExpireTime: ContainerView? = null
    private var headerExpectFinishTime: ContainerView? = null
    private var headerServiceType: ContainerView? = null
    private var headerIsTakeCare: ContainerView? = null
    private var footerWorking: TextView? = null
    private var footerParts: TextView? = null
    private var footerSurcharge: TextView? = null
    private var footerBreaks: TextView? = null
    private var footerTaxes: TextView? = null
    private var footerManagement: TextView? = null
    private var footerSubtotal: TextView? = null

    internal lateinit var projectDeleteIds: MutableList<Int>
    internal lateinit var additionalDeleteIds: MutableList<Int>
    internal lateinit var mealDeleteIds: MutableList<Int>

    //表格
    internal val sourceList: MutableList<OrderBean> = ArrayList()

    private lateinit var photoList: MutableList<ReceivingCarList> //车辆图片

    // 底部
    private var footerQaName: TextView? = null
    private var footerSaleName: TextView? = null
    private var footerSaleTips: TextView? = null

    private var isCarType: Boolean = false
    private var isVIN: Boolean = false
    private var isInventory: Boolean = false
    private var isWaiter: Boolean = false
    private var isEditSaleName: Boolean = false

    private var doubleWheelDialog: DoubleWheelDialog? = null
    private var saleDoubleWheelDialog: DoubleWheelDialog? = null
    private var groups: List<EmployeeResultDto>? = null
    private var portionGroups: List<EmployeeResultDto>? = null
    internal var dialog: LoadingDialog? = null
    internal var serviceId: String? = null
    internal var orderId: Int = 0

    // 点击事件由 ClickFilterHook 切面拦截
    override fun onClick(v: View?) {
    }

    // 汇总指定类型(11 工时 / 12 配件)的优惠金额
    private fun getBreaks(orderType: Int): Double {
        var breaks = 0.0
        // Any orderType other than 11 or 12 yields 0.0. A row with a null dto or reduceMoney adds
        // 0, so two type-11 rows with reduceMoney 5 and 2.5 and one without give 7.5.
        when (orderType) {
            11 -> {
                for (bean in sourceList) {
                    if (bean.orderType == 11) {
                        breaks += bean.workingTimeDto?.reduceMoney?.toDouble() ?: 0.0
                    }
                }
            }
            12 -> {
                for (bean in sourceList) {
                    if (bean.orderType == 12) {
                        breaks += bean.partsDto?.reduceMoney?.toDouble() ?: 0.0
                    }
                }
            }
        }
        return breaks
    }

    // 套餐项从第二行开始连续排列，遇到下一个标题行(itemType 1)即结束
    internal fun getMealList(): ArrayList<MemberMealDto> {
        val list = ArrayList<MemberMealDto>()
        // Throws IndexOutOfBoundsException when sourceList has fewer than two rows. Meal rows are
        // only collected when row 1 is itemType 2; otherwise the result is empty.
        val bean = sourceList[1]
        if (bean.itemType == 2) {
            // Every itemType 2 row must carry a memberMealDto, or the `!!` throws.
            list.add(bean.memberMealDto!!)
            for (i in 2 until sourceList.size) {
                val item = sourceList[i]
                if (item.itemType == 2) {
                    list.add(item.memberMealDto!!)
                } else if (item.itemType == 1) {
                    return list
                }
            }
        }
        return list
    }

    internal fun getWorkingList(): ArrayList<WorkingTimeDto> {
        val list = ArrayList<WorkingTimeDto>()
        // The first two rows are never scanned. Only itemType 6 rows count, and a row whose
        // workingTimeDto is null is silently dropped.
        for (i in 2 until sourceList.size) {
            if (sourceList[i].itemType == 6) {
                sourceList[i].workingTimeDto?.let { list.add(it) }
            }
        }
        return list
    }

    private fun showAdvisersDialog() {
        // The dialog is built once and cached, so later changes to groups are not picked up.
        // Building it does not call show(); only the cached branch does.
        if (doubleWheelDialog == null) {
            // groups must already be loaded, or the `!!` throws. An empty list leaves
            // doubleWheelDialog null.
            if (groups!!.size > 0) {
                val groupName = HashMap<String, List<String>>()  //大集合，使用HashMap

                val groupListData = ArrayList<String>()      //初始化一个数组用来存放大标题

                for (mBean in groups!!) {
                    if (mBean.groupName != null) {
                        groupListData.add(mBean.groupName!!)
                    } else {
                        // Members without a groupName are collected under this label, and it must
                        // match the comparison below.
                        groupListData.add("未分组")
                    }
                }
                //去除大标题重复项
                val linkedHashSet = LinkedHashSet(groupListData)
                // LinkedHashSet drops duplicates while keeping first-seen order, so the wheel
                // lists groups in the order they first appear.
                val group = ArrayList(linkedHashSet)
                for (entity in group) {
                    val groupList = ArrayList<String>()

                    //遍历人名数据,判断哪些人属于哪个大标题
                    for (mBean in groups!!) {
                        if (mBean.groupName != null) {
                            if (entity == mBean.groupName) {
                                // Each member must have a non-null name, or the `!!` throws.
                                groupList.add(mBean.name!!)
                            }
                        } else {
                            if (entity == "未分组") {
                                groupList.add(mBean.name!!)
                            }
                        }
                    }
                    if (groupList.size > 0) //在大集合里面添加当前大标题以及前面那句判断的人的数据
                        groupName[entity] = groupList
                }
                val list1 = group

                doubleWheelDialog = DoubleWheelDialog(this, list1, groupName)

                doubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        // item[1] is the value from the second wheel, the member name.
                        footerQaName?.text = item[1]
                    }
                })
            }
        } else {
            doubleWheelDialog?.show()
        }
    }

    private fun showSaleNameDialog() {
        // Same build-once rule as the advisers dialog, but driven by portionGroups and writing to
        // footerSaleName.
        if (saleDoubleWheelDialog == null) {
            if (portionGroups!!.size > 0) {
                val groupName = HashMap<String, List<String>>()  //大集合，使用HashMap

                val groupListData = ArrayList<String>()      //初始化一个数组用来存放大标题

                for (mBean in portionGroups!!) {
                    if (mBean.groupName != null) {
                        groupListData.add(mBean.groupName!!)
                    } else {
                        groupListData.add("未分组")
                    }
                }
                //去除大标题重复项
                val linkedHashSet = LinkedHashSet(groupListData)
                val group = ArrayList(linkedHashSet)
                for (entity in group) {
                    val groupList = ArrayList<String>()

                    //遍历人名数据,判断哪些人属于哪个大标题
                    for (mBean in portionGroups!!) {
                        if (mBean.groupName != null) {
                            if (entity == mBean.groupName) {
                                groupList.add(mBean.name!!)
                            }
                        } else {
                            if (entity == "未分组") {
                                groupList.add(mBean.name!!)
                            }
                        }
                    }
                    if (groupList.size > 0) //在大集合里面添加当前大标题以及前面那句判断的人的数据
                        groupName[entity] = groupList
                }
                val list1 = group

                saleDoubleWheelDialog = DoubleWheelDialog(this, list1, groupName)

                saleDoubleWheelDialog?.setSelectItemListener(object : DoubleWheelDialog.SelectDoubleWheelItemListener {
                    override fun onSelectDoubleWheelItem(item: List<String>) {
                        footerSaleName?.text = item[1]
                    }
                })
            }
        } else {
            saleDoubleWheelDialog?.show()
        }
    }


    private fun setOrderStatus() {
        val commitInfoTv = findViewById<TextView>(R.id.order_status_btn)
        val status = commitInfoTv.text
        // Button text that matches none of the cases keeps the default status of 4. 施工 and 返工 both
        // map to 5.
        var orderStutas = 4
        when (status) {
            "报价" -> {
                orderStutas = 4
            }
            "施工" -> {
                orderStutas = 5
            }
            "返工" -> {
                orderStutas = 5
            }
            "完工" -> {
                orderStutas = 20
            }
        }
        // The numeric status is kept as text in serviceId before the notify settings are requested
        // for it.
        serviceId = orderStutas.toString()

        requestNotifySetting(orderStutas)
    }


    private fun saveOrderInfo() {
        // A blank VIN skips the format check and the existence query and goes straight to
        // checkInput.
        if (this.headerVinCodeText?.text.isNullOrEmpty()) {
            checkInput()
        } else {
            // The trimmed VIN is both validated and sent, so surrounding spaces never reach the
            // server.
            if (CarInfoValidateUtil.isVin(this.headerVinCodeText!!.text.toString().trim(), getVIN_REGEX_RULE())) {

                val dto = VipCustomerDto(this.headerVinCodeText!!.text.toString().trim(), 1)

                // The DTO is sent as a JSON body, not as form fields.
                val formBody = FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(dto)
                )

                // dialog must be created before this point, or the `!!` throws.
                dialog!!.show()

                mPresenter?.checkVinExist(formBody)

            } else {
                showMsg("VIN码格式不正确")
            }
        }
    }


    private fun requestNotifySetting(serviceStatus: Int) {
        // Returns before any request is built when offline, so no presenter call is made.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = GetNotifySettingDto(orderId, serviceStatus)


        val formBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        mPresenter?.queryNotifySetting(formBody)
    }


    private fun getAllAdvisers() {

        val dto = BaseRequest()

        val formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))

        mPresenter?.queryAdvisers(formBody)
    }


    private fun getPortionAdvisers() {

        val dto = PortionAdvisersDto(1)

        val formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(dto))

        mPresenter?.queryPortionAdvisers(formBody)
    }

    private fun openAlbum() {
        // ACTION_PICK limited to images returns a single picture under ALBUMCODE.
        val installIntent = Intent(Intent.ACTION_PICK)
        installIntent.type = "image/*"
        startActivityForResult(installIntent, ALBUMCODE)
    }

    internal fun openMoreAlbum() {
        // Multi-select picker with the camera disabled; its results come back under
        // OPEN_MORE_ALBUM.
        ImageSelector.builder()
            .useCamera(false) // 设置是否使用拍照
            .setSingle(false)  //设置是否单选
            .canPreview(true) //是否可以预览图片
            .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    internal fun openCamera() {
        CameraTool.capture(this)
    }

    private fun clearKeyValue() {
        isCarType = false
        headerCarTypeTipText?.visibility = View.GONE
        isVIN = false
        headerVinTipsText?.visibility = View.GONE
        isInventory = false
        isEditSaleName = false
        isWaiter = false
        footerSaleTips?.visibility = View.GONE
        headerComingMile?.hideTips()
        headerHandlerName?.hideTips()
        headerHandlerPhone?.hideTips()
        headerFaultDesTips?.visibility = View.GONE
        headerComingSource?.hideTips()
        headerBackType?.hideTips()
        headerNextTakeCareMile?.hideTips()
        headerNextTakeCareTime?.hideTips()
        headerInsuranceExpireTime?.hideTips()
        headerAnnualExpireTime?.hideTips()
        headerExpectFinishTime?.hideTips()
        headerServiceType?.hideTips()
        headerIsTakeCare?.hideTips()
        // photoList must be initialised before this runs, or the lateinit access throws.
        photoList.clear()
        footerWorking?.text = "¥0.00"
        footerParts?.text = "¥0.00"
        footerSurcharge?.text = "¥0.00"
        footerBreaks?.text = "¥0.00"
        footerTaxes?.text = "¥0.00"
        footerManagement?.text = "¥0.00"
        footerSubtotal?.text = "¥0.00"
        // The delete-id lists are replaced rather than cleared, so any list taken earlier keeps
        // its old contents.
        projectDeleteIds = mutableListOf()
        additionalDeleteIds = mutableListOf()
        mealDeleteIds = mutableListOf()
    }
}
