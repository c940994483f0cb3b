package com.renbera.sz.module_order.pick.activity

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class PickOrderDetailActivity : BaseMvpActivity<PickOrderDetailContract.View, PickOrderDetailContract.Presenter>(), PickOrderDetailContract.View {
    @JvmField
    var id_2: Int = 0

    @JvmField
    var from: Int = 0

    private var employees: List<EmployeeResultDto>? = null

    var isCreate = false

    private var dialog: LoadingDialog? = null

    private var loading: LoadingDialog? = null

    var uniGroups: Set<String>? = null

    var plateNumber: String? = null

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // Both dialogs must already be created before any presenter callback arrives, since a null
        // one throws here.
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (loading!!.isShowing) {
            loading!!.dismiss()
        }
    }

    override fun createOrModifyPickOrder(data: HttpResult<CreateReceivingCarOrderResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Only code 100301 counts as success; any other code shows the server message or the
        // fallback text.
        if (data.code == 100301) {
            // The refresh event is posted only when `from` is 0.
            if (from == 0) {
                EventBus.getDefault().post(MessageEvent("UpdateQueryPickActivity"))
            }
            if (data.msg.isNullOrEmpty()) {
                showMsg("编辑接车单成功")
            } else {
                showMsg(data.msg!!)
            }
            // Set only on a success response; failures leave it unchanged.
            isCreate = true
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("编辑接车单失败，请重试")
            } else {
                showMsg(data.msg!!)
            }
        }
    }

    override fun queryCarByVin(data: HttpResult<VinSearchCarResultDto>) {
        if (data.code == 100301) {
            if (data.biz != null) {
                // Clear the previous car's fields first, so a lookup that lacks some values leaves
                // them empty rather than stale.
                resetCarModelInfo()
                if (data.biz!!.vehicleName != null) {
                    CAR_MODEL = data.biz!!.vehicleName!!
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    // A null ID and an ID of 0 are both stored as 0.
                    BRAND_ID =
                        if (data.biz!!.brandId != null && data.biz!!.brandId!! != 0) data.biz!!.brandId!!
                        else 0
                    CARLINE_ID =
                        if (data.biz!!.carlineId != null && data.biz!!.carlineId!! != 0) data.biz!!.carlineId!!
                        else 0
                    MODEL_ID = if (data.biz!!.modelId != null && data.biz!!.modelId!! != 0) data.biz!!.modelId!!
                    else 0
                } else {
                    CAR_MODEL = ""
                    CAR_BRAND_NAME = ""
                    CAR_SERIES = ""
                    CAR_YEAR = ""
                    BRAND_ID =
                        if (data.biz!!.brandId != null && data.biz!!.brandId!! != 0) data.biz!!.brandId!!
                        else 0
                    CARLINE_ID =
                        if (data.biz!!.carlineId != null && data.biz!!.carlineId!! != 0) data.biz!!.carlineId!!
                        else 0
                    MODEL_ID = if (data.biz!!.modelId != null && data.biz!!.modelId!! != 0) data.biz!!.modelId!!
                    else 0
                }
                findViewById<TextView>(R.id.carModel).text = CAR_MODEL
            }
        }
    }

    private fun resetCarModelInfo() {
        CAR_BRAND_NAME = ""
        CAR_SERIES = ""
        CAR_YEAR = ""
        CAR_MODEL = ""
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        findViewById<TextView>(R.id.carModel).text = ""
    }

    override fun checkVinExist(data: HttpResult<MutableList<VipCustomerResultDto>>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (data.code == 100301) {
            if (data.biz != null && data.biz!!.size > 0) {
                // Only the first match is compared; a VIN already on record is accepted when that
                // record's plate equals this order's plate after trimming. A null carNo or
                // plateNumber throws here.
                if (data.biz!![0].carNo!!.trim().toString() == plateNumber!!.trim().toString()) {
                    // 允许提交
                    modifyPickOrder()
                } else {
                    showMsg("VIN码已经存在")
                }
            } else {
                // 允许提交
                modifyPickOrder()
            }
        }
    }

    /**
     * 获取所选员工的id
     */
    private fun getAdviserId(name: String): Int {
        if (employees != null && employees!!.size > 0) {
            for (employeeResultDto in employees!!) {
                if (name == employeeResultDto.name) {
                    // With duplicate names, the first match wins. A null id throws.
                    return employeeResultDto.id!!
                }
            }
        }
        // Returns 0 when the list is null or empty, or when no name matches.
        return 0
    }

    /**
     * 获取旧件处理方式的id
     */
    private fun getOldHandleId(name: String): Int {
        // Any other name, including an empty one, maps to 0.
        return when (name) {
            "带走" -> 1
            "放弃" -> 2
            else -> 0
        }
    }

    private fun initDetail() {
        val bean = ReceivingCarOrderSingleDto(id_2)
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(bean))
        // `loading` is shown here and dismissed in showError.
        loading!!.show()
        mPresenter?.queryPickDetail(body)
    }
}
