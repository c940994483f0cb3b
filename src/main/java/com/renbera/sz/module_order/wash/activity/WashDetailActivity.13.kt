package com.renbera.sz.module_order.wash.activity

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.common.adapter.PayResultAdapter
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import okhttp3.FormBody

class WashDetailActivity :
    BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    var washOrderId :Int =0
    var customerId :Int =0
    var isAlreadyPay:Boolean=false



    private var globalProjects: MutableList<LabouPrprojectResultDto>? = null
    private var washProjects: List<LabouPrprojectResultDto>? = null
    private var washCombos: List<VipPackageResultDto>? = null
    private var projectAdapter: ProjectAdapter? = null
    var washDetail: WashCarOrderSingleResultDto? = null
    var customerInfo:ReceivingCarOrderInfoResultDto? = null

    private var mainOpenWeight = false
    private var changeCustomer = false



    override fun queryProjectDiscountFail(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.proRecycler).visibility = View.VISIBLE
        val selectedList = ArrayList<Boolean>()
        // One flag per project, all false, so every row starts unselected and the list matches
        // globalProjects in size. globalProjects must already be set, or the !! throws.
        for (i in globalProjects!!.indices) {
            selectedList.add(false)
        }

        // Only when the customer is unchanged: each project with the same id as one of the order's
        // washCarProjects takes that order's price, newPrice and discount. If several entries
        // share an id, the last one wins.
        if(!changeCustomer){
            if(washDetail!=null&&washDetail?.washCarProjects!=null&&washDetail?.washCarProjects!!.size>0){
                for (x in washDetail?.washCarProjects!!){
                    for (i in globalProjects!!.indices){
                        if(x.labourProjectId==globalProjects!![i].id){
                            globalProjects!![i].price=x.price
                            globalProjects!![i].newPrice=x.newPrice
                            globalProjects!![i].discount=x.discount
                        }
                    }
                }
            }
        }

        projectAdapter = ProjectAdapter(
            this,
            globalProjects!!,
            selectedList,
            isAlreadyPay
        )
        findViewById<RecyclerView>(R.id.proRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.proRecycler).adapter = projectAdapter

        projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
            override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                // Once paid, selection changes never update washProjects, globalProjects or the
                // total.
                if(isAlreadyPay){
                    return
                }
                washProjects = projects

                // Take the adapter's current list so the combo lookup below uses the prices it
                // holds.
                globalProjects = projectAdapter?.currentData
                var sum = 0.00
                //计算所选洗车项目的金额
                if (!washProjects.isNullOrEmpty() && washProjects!!.size > 0) {
                    for (wp in washProjects!!) {
                        if (wp.newPrice != null) {
                            sum += wp.newPrice!!
                        }
                    }
                    findViewById<TextView>(R.id.sumPrice).text = String.format("¥%.2f", sum) + "元"
                } else {
                    // With nothing selected, the total is reset to zero first. Then, if combos
                    // exist, it shows the sum of newPrice for projects whose id equals a combo's
                    // selectId.
                    findViewById<TextView>(R.id.sumPrice).text = "¥0.00" + "元"

                    //累加套餐中洗车项目的金额
                    if (!washCombos.isNullOrEmpty() && washCombos!!.size > 0) {
                        for (wc in washCombos!!) {
                            for (wp in globalProjects!!) {
                                if (wc.selectId == wp.id && wp.newPrice != null) {
                                    sum += wp.newPrice!!
                                }
                            }
                        }
                        findViewById<TextView>(R.id.sumPrice).text = String.format("¥%.2f", sum) + "元"
                    }
                }
            }
        })


        // A changed customer reloads combos instead of the order detail. This needs customerInfo
        // with non-null customerId and carId, or the !! throws.
        if(!changeCustomer){
            setDetail()
        }else{
            initVipCombo(customerInfo?.customerId!!, customerInfo?.carId!!)
        }
    }


    override fun getExtendControlFail(data: HttpResult<List<StoreExtentResultDto>>) {
        childOpenWight = false
    }

    private var childOpenWight = false

    override fun getFlowControlFail(data: HttpResult<List<FlowControlDto>>) {
        mainOpenWeight = false
    }


    private fun getFlowControl() {
        val request = FlowControlRequestDto(mutableListOf(0))
        val body = FormBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(request)
        )
        mPresenter?.getFlowControl(body)
    }

    private fun getExtendControl() {
        val requestModel = BaseRequest()
        val body = FormBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(requestModel)
        )
        mPresenter?.getExtendControl(body)
    }



    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        // 100301 is the only code treated as success. Any other code, or an empty biz, turns
        // mainOpenWeight off.
        if (data.code == 100301) {
            if (data?.biz != null && data.biz.size > 0) {
                for (x in data.biz) {
                    // Only the entry with key "72" sets the flag, and if that key repeats, the
                    // last value wins. With no matching key, the flag keeps its previous value.
                    if (x.key == "72") {
                        x.value
                        mainOpenWeight = x.value
                    }
                }
            } else {
                mainOpenWeight = false
            }
        } else {
            mainOpenWeight = false
        }
    }


    override fun getExtendControlSuccess(data: HttpResult<List<StoreExtentResultDto>>) {
        // Only an empty or missing biz changes childOpenWight, and then only to false. Every other
        // reply leaves it as it was.
        if (data.code == 100301) {
            if (data.biz == null || data.biz.size <= 0) {
                childOpenWight = false
            }
        }
    }

    private fun requestPayDetail(){
        val carWashDetailRequest = ServiceRecordSettleDetailDto(washOrderId)
        val body = FormBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(carWashDetailRequest)
        )
        mPresenter?.queryPayDetail(body)

    }

    override fun queryPayDetail(data: HttpResult<ServiceRecordSettleDetailResultDto>) {
        if(data.code==100301){
            if (data.biz!=null) {
                // The payment area appears only when the code is 100301, biz is present and there
                // is at least one deduction. Every other case hides it.
                if(data.biz.deductions!=null&&data.biz.deductions.size>0) {
                    findViewById<View>(R.id.payInfoArea).visibility = View.VISIBLE
                    // A null actualtotal shows as ¥0.00. Otherwise it is rounded to two places, so
                    // 12.5 shows as ¥12.50.
                    val totalStr = if(data.biz.actualtotal==null){
                        "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥0.00</font>"
                    }else{
                        val totla = String.format("%.2f", data.biz.actualtotal)
                        "<font color=\"#000000\">总产值:</font><font color=\"#FF0000\">¥${totla}</font>"
                    }

                    findViewById<TextView>(R.id.totalProduct).text = Html.fromHtml(totalStr)
                    val payTime = data.biz.receiptTime
                    // An empty receipt time leaves payDatetime showing whatever it had before.
                    if (payTime.isNullOrEmpty().not()) {
                        findViewById<TextView>(R.id.payDatetime).text = payTime
                    }
                    // This always holds here because the outer check already required a non-empty
                    // deductions list, so the GONE branch is never reached.
                    if (data.biz.deductions != null && data.biz.deductions.size > 0) {
                        findViewById<RecyclerView>(R.id.paymentRecycler).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.paymentRecycler).layoutManager =
                            LinearLayoutManager(this)
                        findViewById<RecyclerView>(R.id.paymentRecycler).adapter =
                            PayResultAdapter(this, data.biz.deductions)
                    } else {
                        findViewById<RecyclerView>(R.id.paymentRecycler).visibility = View.GONE

                    }

                }else{
                    findViewById<View>(R.id.payInfoArea).visibility = View.GONE
                }
            }else{
                findViewById<View>(R.id.payInfoArea).visibility = View.GONE
            }
        }else{
            findViewById<View>(R.id.payInfoArea).visibility = View.GONE
        }
    }


    /**
     * These values are read through the Preference delegate under the given keys. The setters are
     * private, so only this class writes them.
     */
    var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", false)
        private set
    var Key_EditOrder: Boolean by Preference("Key_EditOrder", false)
        private set
    private var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", false)
    private var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", false)
    var Key_VisitCustomerDetail: Boolean by Preference(VISIT_CUSTOMER_DETAIL, false)
        private set
    private var CHECK_CAR_EMPLOYEE: String by Preference(CAR_CHECK_EMPLOYEE, "")

}
