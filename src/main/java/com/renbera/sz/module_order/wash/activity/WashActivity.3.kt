package com.renbera.sz.module_order.wash.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CHOOSE_CUSTOMER
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.PickUpInfo
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

// This part of the wash order screen covers its data setup, project lookup,
// and the handling of results returned from the customer, employee and
// report pages.
//
// Members used here but declared elsewhere:
//   private fun queryCustomerByCarNo(carNo: String, cusId: Int)
//   private fun getCHECK_CAR_EMPLOYEE(): String
//   private fun getFULL_NAME(): String
//   private fun setCHECK_CAR_EMPLOYEE(s: String)
class WashActivity : BaseMvpActivity<WashContract.View, WashContract.Presenter>(), WashContract.View {

    /**
     * 车牌号
     */
    var plateNumber: String? = null

    /**
     * 所有项目
     */
    private var globalProjects: List<LabouPrprojectResultDto>? = null

    /**
     * 车辆信息
     */
    internal var cusInfo: ReceivingCarOrderInfoResultDto? = null

    /**
     * 客户id
     */
    private var customerId: Int = 0

    /**
     * 服务人
     */
    private var salers: List<String>? = null

    /**
     * 施工人
     */
    private var workers: List<String>? = null

    /**
     * 是否接车
     */
    internal var isCreate = false

    /**
     * 接车信息
     */
    private var pickUpInfo: PickUpInfo? = null

    /**
     * 报告id
     */
    internal var reportId: Int = 0

    /**
     * 提示框
     */
    internal var sendDialog: LoadingDialog? = null

    override fun initData() {
        super.initData()
        //输入车牌号查询车辆是否是会员
        if (!plateNumber.isNullOrEmpty()) {
            // This lookup runs before any intent extra is read and uses the stored customerId,
            // which is 0 unless it was set earlier.
            queryCustomerByCarNo(plateNumber!!, customerId)
        }
        if (intent.getSerializableExtra("pickUpInfo") != null) {
            pickUpInfo = intent.getSerializableExtra("pickUpInfo") as PickUpInfo
            if (pickUpInfo != null) {
                findViewById<TextView>(R.id.pickPeo).text = pickUpInfo?.pickPeople
            }
        } else {
            //来自主界面是接车人为当前登陆用户
            if (getFULL_NAME().trim() != "超级管理员") {
                // The super-administrator account is never filled in as the pick-up person, so the
                // label keeps its layout text.
                findViewById<TextView>(R.id.pickPeo).text = getFULL_NAME().trim()
            }
        }

        // The screen starts in the state before a customer is chosen: cusBefore is shown and
        // cusAfter is hidden.
        findViewById<RelativeLayout>(R.id.cusBefore).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.cusAfter).visibility = View.GONE
        if (!isCreate) {
            findViewById<Button>(R.id.changeCustomerBtn).setOnClickListener(ChangeCustomerListener1(this))
            findViewById<Button>(R.id.changeCustomerBtn).setOnClickListener(ChangeCustomerListener2(this))
        }
        //当前页面来自选车界面
        if (intent.getSerializableExtra("customerInfo") != null) {
            val customer = intent.getSerializableExtra("customerInfo") as VipCustomerResultDto
            if (customer != null) {
                val carNo = customer.carNo
                if (!carNo.isNullOrEmpty()) {
                    // A customer passed in from the car selection page starts a second lookup
                    // after the plate lookup above, using that customer's own id. The id must be
                    // non-null or the call throws.
                    queryCustomerByCarNo(carNo!!, customer.id!!)
                }
            }
        }
    }

    /**
     * 初始化项目信息
     */
    private fun initProjectInfo() {
        val base = BaseRequest()
        // The media type makes this a JSON body even though it is built through FormBody.
        val body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(base)
        )
        mPresenter?.getWashProjectInfo(body)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data is ignored, even when it is RESULT_OK.
        data?.let {
            if (resultCode == Activity.RESULT_OK) {
                //选车回传
                if (requestCode == CHOOSE_CUSTOMER) {
                    // The extra must be present, and carNo and id must be non-null, or this
                    // throws.
                    val customerInfo = it.getSerializableExtra("customerInfo") as VipCustomerResultDto
                    //车辆搜索-车牌号
                    queryCustomerByCarNo(customerInfo.carNo!!, customerInfo.id!!)
                } else if (requestCode == 707) {
                    // The new selection replaces the old one entirely. A missing extra fails the
                    // cast.
                    salers = it.getSerializableExtra("multipleEmployees") as MutableList<String>
                    if (salers!!.size <= 0) {
                        findViewById<TextView>(R.id.salePeo).text = ""
                    } else if (salers!!.size == 1) {
                        findViewById<TextView>(R.id.salePeo).text = salers!![0]
                    } else {
                        // Joins the names with "、" and puts none after the last, so ["A", "B",
                        // "C"] shows as "A、B、C".
                        val sb = StringBuffer()
                        var a = 0
                        while (a < salers!!.size) {
                            if (a != salers!!.size - 1) {
                                sb.append(salers!![a] + "、")
                            } else {
                                sb.append(salers!![a])
                            }
                            ++a
                        }
                        findViewById<TextView>(R.id.salePeo).text = sb.toString().trim()
                    }

                    //施工人
                } else if (requestCode == 808) {
                    workers = it.getSerializableExtra("multipleEmployees") as MutableList<String>
                    if (workers!!.size <= 0) {
                        findViewById<TextView>(R.id.workPeo).text = ""
                    } else if (workers!!.size == 1) {
                        findViewById<TextView>(R.id.workPeo).text = workers!![0]
                    } else {
                        // Same join as for the service people.
                        val sb = StringBuffer()
                        var a = 0
                        while (a < workers!!.size) {
                            if (a != workers!!.size - 1) {
                                sb.append(workers!![a] + "、")
                            } else {
                                sb.append(workers!![a])
                            }
                            ++a
                        }
                        findViewById<TextView>(R.id.workPeo).text = sb.toString().trim()
                    }

                    //送洗车车检
                } else if (requestCode == 909) {
                    findViewById<TextView>(R.id.wash_send_work_txt).text = getCHECK_CAR_EMPLOYEE()
                    // This is 0 when the result carries no reportId.
                    reportId = it.getIntExtra("reportId", 0)
                    findViewById<TextView>(R.id.wash_send_work).text = "查看详情"
                    if (findViewById<TextView>(R.id.wash_send_work).text.trim() == "查看详情") {
                        findViewById<TextView>(R.id.wash_send_work).setOnClickListener(SendWorkClickListener(this))
                    }

                    // The check-car employee is cleared once it has been copied into the view.
                    setCHECK_CAR_EMPLOYEE("")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on pause so it does not stay up while the screen is in the
        // background.
        if (sendDialog != null) {
            sendDialog!!.dismiss()
        }
    }

    /**
     * 获取项目信息
     */
    override fun getWashProjectInfo(data: HttpResult<List<LabouPrprojectResultDto>>) {
        // Only code 100301 with a non-empty list goes on to the price query. Any other code, or an
        // empty list, hides the project list and sends nothing.
        if (data.code == 100301 ) {
            if (data.biz != null && data.biz.size > 0) {
                globalProjects = data.biz
                val projectIds = ArrayList<Int>()
                for (dto in data.biz) {
                    // Every project must carry an id; a null id throws here.
                    projectIds.add(dto.id!!)
                }
                //将项目id和会员id和车辆id传入获取价格
                val projectDto = ServiceLabourProjectPriceDto(projectIds, cusInfo?.carId, cusInfo?.customerId)
                val body = FormBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(projectDto)
                )
                mPresenter?.queryProjectDiscount(body)
            } else {
                findViewById<RecyclerView>(R.id.proRecycler).visibility = View.GONE
            }
        } else {
            findViewById<RecyclerView>(R.id.proRecycler).visibility = View.GONE
        }
    }

}
