package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashContract
import java.math.BigDecimal

/**洗车收银界面**/
class WashActivity : BaseMvpActivity<WashContract.View?, WashContract.Presenter?>(), WashContract.View {
    var cusInfo: ReceivingCarOrderInfoResultDto? = null //从接车界面传过来的数据
    private var customerId = 0 //会员ID，会员项目和会员卡的传参
    private var globalProjects //需要采集重量的项目
            : List<LabouPrprojectResultDto>? = null

    private var projectAdapter: ProjectAdapter? = null
    private var mainOpenWeight //主页面的打开重量采集开关
            = false
    private var weight = 1.0 //默认重量为1
    private var washProjects //选择的洗车项目集合
            : List<LabouPrprojectResultDto>? = null
    private var washCombos //选择的洗车卡集合
            : List<VipPackageResultDto>? = null

    override fun queryProjectDiscount(data: HttpResult<List<ServiceLabourProjectPriceResultDto>>) {
        // Only this response code rebuilds the list. Any other code leaves the screen unchanged.
        if (data.code == 100301){
            if(data.biz!=null && data.biz!!.size>0){
                val discountProjects = data.biz!!
                for (i in discountProjects) {
                    // The list of weight-collecting projects must already be loaded when this
                    // response arrives, otherwise this throws.
                    for (j in globalProjects!!.indices) {
                        if (globalProjects!![j].id == i.id) {

                            // Car-level weighting applies only when weight collection is switched
                            // on for the main screen. A null or false enableCarLevelWeight falls
                            // back to the plain discounted price.
                            if (mainOpenWeight) {  //车型重量计算方式

                                if(i.enableCarLevelWeight == null){
                                    globalProjects!![j].price = i.price
                                    // Discount is a percentage. For example, price 30 and discount
                                    // 85 give newPrice 25.5. The weight is reset to 1 for
                                    // unweighted projects.
                                    globalProjects!![j].newPrice = i.price!! * i.discount!!.toDouble() / 100
                                    weight = 1.0
                                }else{
                                    if(!i.enableCarLevelWeight!!){
                                        globalProjects!![j].price = i.price
                                        globalProjects!![j].newPrice = i.price!! * i.discount!!.toDouble() / 100
                                        weight = 1.0
                                    }else{
                                        // Weighted price scales the discounted price by the
                                        // car-level weight. For example, price 50, discount 80 and
                                        // weight 1.5 give newPrice 50*80/100*1.5 = 60, while price
                                        // becomes 75.
                                        globalProjects!![j].newPrice = BigDecimal( i.price?.toDouble() ?: 0.00).multiply(BigDecimal(i.discount ?: 0.00)).divide(BigDecimal(100)).multiply(cusInfo?.labourWeight).toDouble()
                                        // This must run before the next line, because the list
                                        // price there is multiplied by this weight. The field
                                        // holds the weight of the last matched project.
                                        weight = cusInfo!!.labourWeight!!.toDouble()
                                        globalProjects!![j].price = i.price!! * weight
                                    }
                                    globalProjects!![j].discount = i.discount
                                }
                            } else { //不采集重量则吧默认的价格和折扣后价格放入
                                globalProjects!![j].price = i.price
                                globalProjects!![j].newPrice = i.price!! * i.discount!!.toDouble() / 100
                                globalProjects!![j].discount = i.discount
                            }
                        }
                    }
                }
                val proRecycler = findViewById<RecyclerView>(R.id.proRecycler)
                proRecycler.visibility = View.VISIBLE
                val checkStates = ArrayList<Boolean>()
                // One false per project, so the list opens with nothing selected.
                for (k in globalProjects!!.indices) {
                    checkStates.add(false)
                }
                projectAdapter = ProjectAdapter(this, globalProjects!!, checkStates, false)
                proRecycler.layoutManager = LinearLayoutManager(this)
                proRecycler.adapter = projectAdapter
                // 设置adapter响应
                projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                        // 获取外界传来的选中项
                        washProjects = projects
                        // This refreshes the list from the adapter, so card sums use the prices
                        // the adapter currently holds.
                        globalProjects = projectAdapter!!.currentData
                        val sumPrice = findViewById<TextView>(R.id.sumPrice)
                        if (washCombos != null && washCombos!!.size > 0) {// 选中的卡项目金额
                            var sum = 0.0
                            for (vip in washCombos!!) {
                                for (cusProject in globalProjects!!) {
                                    // A project is counted once for each combo whose selectId
                                    // matches it. Projects without a discounted price add nothing.
                                    if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                        sum = sum + cusProject.newPrice!!
                                    }
                                }
                            }
                            // The total is formatted to two decimals. For example, 12.5 shows as
                            // "¥12.50元".
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目。没有选择卡项目。
                            sumPrice.text = "¥0.00元"
                        }
                        // This overwrites the card total set above. When any project is selected,
                        // the shown total is the project sum only. Otherwise the card sum is shown
                        // again below.
                        if (washProjects != null && washProjects!!.size > 0) {
                            var sum = 0.0
                            for (p in washProjects!!) {
                                if (p.newPrice != null) {
                                    sum = sum + p.newPrice!!
                                }
                            }
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目
                            sumPrice.text = "¥0.00元"
                            if (washCombos != null && washCombos!!.size > 0) {//判断选中的卡项目是否为空
                                var sum = 0.0
                                for (vip in washCombos!!) {
                                    for (cusProject in globalProjects!!) {
                                        if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                            sum = sum + cusProject.newPrice!!
                                        }
                                    }
                                }
                                sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                            } else {// 舍弃所有项目。没有选择卡项目。
                                sumPrice.text = "¥0.00元"
                            }
                        }
                    }
                })
                //初始化 会员卡项目
                initVipCombo(cusInfo?.customerId!!, cusInfo?.carId!!)
            } else {
                // No discount data was returned, so the list is shown with the prices it already
                // holds. The selection handling is the same as above.
                val proRecycler = findViewById<RecyclerView>(R.id.proRecycler)
                proRecycler.visibility = View.VISIBLE
                val checkStates = ArrayList<Boolean>()
                for (k in globalProjects!!.indices) {
                    checkStates.add(false)
                }
                projectAdapter = ProjectAdapter(this, globalProjects!!, checkStates, false)
                proRecycler.layoutManager = LinearLayoutManager(this)
                proRecycler.adapter = projectAdapter
                // 设置adapter响应
                projectAdapter!!.setSelectProjectsListener(object : ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: List<LabouPrprojectResultDto>) {
                        // 获取外界传来的选中项
                        washProjects = projects
                        globalProjects = projectAdapter!!.currentData
                        val sumPrice = findViewById<TextView>(R.id.sumPrice)
                        if (washCombos != null && washCombos!!.size > 0) {// 选中的卡项目金额
                            var sum = 0.0
                            for (vip in washCombos!!) {
                                for (cusProject in globalProjects!!) {
                                    if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                        sum = sum + cusProject.newPrice!!
                                    }
                                }
                            }
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目。没有选择卡项目。
                            sumPrice.text = "¥0.00元"
                        }
                        if (washProjects != null && washProjects!!.size > 0) {
                            var sum = 0.0
                            for (p in washProjects!!) {
                                if (p.newPrice != null) {
                                    sum = sum + p.newPrice!!
                                }
                            }
                            sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                        } else {// 舍弃所有项目
                            sumPrice.text = "¥0.00元"
                            if (washCombos != null && washCombos!!.size > 0) {//判断选中的卡项目是否为空
                                var sum = 0.0
                                for (vip in washCombos!!) {
                                    for (cusProject in globalProjects!!) {
                                        if (vip.selectId == cusProject.id && cusProject.newPrice != null) {
                                            sum = sum + cusProject.newPrice!!
                                        }
                                    }
                                }
                                sumPrice.text = "¥" + String.format("%.2f", sum) + "元"
                            } else {// 舍弃所有项目。没有选择卡项目。
                                sumPrice.text = "¥0.00元"
                            }
                        }
                    }
                })
                //初始化 会员卡项目
                initVipCombo(cusInfo?.customerId!!, cusInfo?.carId!!)
            }
        }
    }
}
