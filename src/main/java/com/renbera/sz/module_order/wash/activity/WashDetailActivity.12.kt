package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.RelativeLayout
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
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import java.math.BigDecimal

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(),
    WashDetailContract.View {

    /**
     * This must be set before queryProjectDiscount runs, because every branch dereferences it with
     * !!.
     */
    private var globalProjects: List<LabouPrprojectResultDto>? = null
    private var projectAdapter: ProjectAdapter? = null
    private var washCombos: List<VipPackageResultDto>? = null
    private var washProjects: List<LabouPrprojectResultDto>? = null
    var isAlreadyPay = false
    var washDetail: WashCarOrderSingleResultDto? = null
    var customerInfo: ReceivingCarOrderInfoResultDto? = null
    /**
     * When true, saved order prices are not echoed back and member combos load instead of the
     * order detail.
     */
    private var changeCustomer = false
    var customerId: Int = 0
    /**
     * This holds the weight of the last matched discount only. It is 1.0 whenever that project has
     * no car-level weighting.
     */
    private var weight: Double = 0.0
    /**
     * This enables car-level weighting of project prices, but only for discounts whose
     * enableCarLevelWeight is true.
     */
    private var mainOpenWeight = false

    // 根据项目折扣结果刷新项目列表，然后加载工单详情或会员套餐
    override fun queryProjectDiscount(data: HttpResult<MutableList<ServiceLabourProjectPriceResultDto>?>) {
        // Any other code leaves the project list and total untouched and loads neither the detail
        // nor the combos.
        if (data.code == 100301) {
            if (data?.biz != null && data.biz!!.isNotEmpty()) {
                val projectLayout = findViewById<RelativeLayout>(R.id.proLayout)
                projectLayout.visibility = View.VISIBLE
                val picksRecycleView = findViewById<RecyclerView>(R.id.proRecycler)
                picksRecycleView.visibility = View.VISIBLE

                for (`discount` in data.biz!!) {
                    // 根据折扣表信息修改项目价格和列表内容
                    for (index in globalProjects!!.indices) {
                        // Matching is by id, so a discount applies to every project that shares
                        // its id.
                        if (`discount`.id == (globalProjects as List<LabouPrprojectResultDto>)[index].id) {
                            // Without weighting, newPrice = discount × price / 100, so price 50 at
                            // discount 80 gives 40. A null discount or price throws here, unlike
                            // the weighted branch below.
                            if (mainOpenWeight) {
                                // When enableCarLevelWeight is null, the project's discount field
                                // is not updated; it keeps its previous value.
                                if (discount.enableCarLevelWeight == null) {
                                    (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price
                                    (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                        discount.discount!! * discount.price!! / 100.0
                                    weight = 1.0
                                } else {
                                    if (!discount.enableCarLevelWeight!!) {
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                            discount.discount!! * discount.price!! / 100.0
                                        weight = 1.0
                                    } else {
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                            BigDecimal((`discount`.price ?: 0).toDouble())
                                                .multiply(
                                                    BigDecimal(
                                                        discount.discount ?: 0.0
                                                    )
                                                )
                                                .divide(BigDecimal(100))
                                                .multiply(washDetail?.labourWeight).toDouble()
                                        // Weighted price: newPrice = price × discount / 100 ×
                                        // labourWeight, and price is scaled by the same weight.
                                        // For example, price 50, discount 80 and labourWeight 1.5
                                        // give newPrice 60 and price 75. A null price or discount
                                        // counts as 0 here.
                                        weight = washDetail!!.labourWeight!!.toDouble()
                                        (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price!! * weight
                                    }
                                    (globalProjects as List<LabouPrprojectResultDto>)[index].discount = discount.discount
                                }
                            } else {
                                (globalProjects as List<LabouPrprojectResultDto>)[index].price = discount.price
                                (globalProjects as List<LabouPrprojectResultDto>)[index].newPrice =
                                    discount.discount!! * discount.price!! / 100.0
                                (globalProjects as List<LabouPrprojectResultDto>)[index].discount = discount.discount
                            }
                        }
                    }
                }

                // 设置单选为空
                val isCheckedList: MutableList<Boolean> = ArrayList()
                // One flag per project, all false, so nothing starts selected and the sizes always
                // match.
                for (index in globalProjects!!.indices) {
                    isCheckedList.add(false)
                }

                // 回显已选项目的价格和折扣
                if (!changeCustomer) {

                    // This runs after the discount loop so an existing order's saved price,
                    // newPrice and discount win over the discounted ones. Swapping the order would
                    // replace stored prices with the current discounts.
                    if (washDetail != null && washDetail!!.washCarProjects != null && washDetail!!.washCarProjects!!.isNotEmpty()) {
                        for (washCarProjectDto in washDetail!!.washCarProjects!!) {
                            for (sel_pos in globalProjects!!.indices) {
                                if (washCarProjectDto.labourProjectId == (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].id) {
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].price = washCarProjectDto.price
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].newPrice = washCarProjectDto.newPrice
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].discount = washCarProjectDto.discount
                                }
                            }
                        }
                    }
                }

                projectAdapter = ProjectAdapter(
                    this,
                    globalProjects!!,
                    isCheckedList,
                    isAlreadyPay
                )
                picksRecycleView.layoutManager = LinearLayoutManager(this)
                picksRecycleView.adapter = projectAdapter

                projectAdapter!!.setSelectProjectsListener(object :
                    ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: MutableList<LabouPrprojectResultDto>) {
                        // Once paid, selection changes no longer update the total or washProjects.
                        if (isAlreadyPay) {
                            return
                        }
                        washProjects = projects
                        // This swaps in the adapter's current data so the combo fallback below
                        // sums the latest prices.
                        globalProjects = projectAdapter?.currentData
                        if (washProjects != null && washProjects!!.isNotEmpty()) {
                            var sum = 0.0
                            for (dto in washProjects!!) {
                                if (dto.newPrice != null) {
                                    sum += dto.newPrice!!
                                }
                            }
                            // The total adds up newPrice and skips nulls. For example, 40 + 25.5
                            // shows "¥65.50元".
                            findViewById<TextView>(R.id.sumPrice).text =
                                "¥" + String.format("%.2f", sum) + "元"
                        } else {
                            // With nothing selected, the total falls back to the prices of
                            // projects whose id matches a combo's selectId. It stays ¥0.00元 when
                            // there are no combos.
                            findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                            if (!washCombos.isNullOrEmpty()) {
                                var sum = 0.0
                                for (dto in washCombos!!) {
                                    for (dto2 in globalProjects!!) {
                                        if (dto.selectId == dto2.id) {
                                            if (dto2.newPrice != null) {
                                                sum += dto2.newPrice!!
                                            }
                                        }
                                    }
                                }
                                findViewById<TextView>(R.id.sumPrice).text =
                                    "¥" + String.format("%.2f", sum) + "元"
                            }
                        }
                    }
                })
                // The detail or combos load only after the adapter exists. In the changeCustomer
                // path, customerInfo's customerId and carId must be non-null or !! throws.
                if (!changeCustomer) {
                    setDetail()
                } else {
                    initVipCombo(customerInfo?.customerId!!, customerInfo?.carId!!)
                }

            } else {
                // No discount entries: the same list is built, but projects keep their existing
                // prices, apart from the saved order values echoed back below.
                val projectLayout = findViewById<RelativeLayout>(R.id.proLayout)
                projectLayout.visibility = View.VISIBLE

                val picksRecycleView = findViewById<RecyclerView>(R.id.proRecycler)
                picksRecycleView.visibility = View.VISIBLE

                // 设置单选为空
                val isCheckedList: MutableList<Boolean> = ArrayList()
                for (index in globalProjects!!.indices) {
                    isCheckedList.add(false)
                }
                // 回显已选项目的价格和折扣
                if (!changeCustomer) {
                    if (washDetail != null && washDetail!!.washCarProjects != null && washDetail!!.washCarProjects!!.size > 0) {
                        for (washCarProjectDto in washDetail!!.washCarProjects!!) {
                            for (sel_pos in globalProjects!!.indices) {
                                if (washCarProjectDto.labourProjectId == (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].id) {
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].price = washCarProjectDto.price
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].newPrice = washCarProjectDto.newPrice
                                    (globalProjects as List<LabouPrprojectResultDto>)[sel_pos].discount = washCarProjectDto.discount
                                }
                            }
                        }

                    }
                }
                projectAdapter = ProjectAdapter(
                    this,
                    globalProjects!!,
                    isCheckedList,
                    isAlreadyPay
                )
                picksRecycleView.layoutManager = LinearLayoutManager(this)
                picksRecycleView.adapter = projectAdapter
                projectAdapter!!.setSelectProjectsListener(object :
                    ProjectAdapter.SelectProjectsListener {
                    override fun onSelectProjectsListener(projects: MutableList<LabouPrprojectResultDto>) {
                        if (isAlreadyPay) {
                            return
                        }
                        washProjects = projects
                        globalProjects = projectAdapter?.currentData
                        if (washProjects != null && washProjects!!.size > 0) {
                            var sum = 0.0
                            for (dto in washProjects!!) {
                                if (dto.newPrice != null) {
                                    sum += dto.newPrice!!
                                }
                            }
                            findViewById<TextView>(R.id.sumPrice).text =
                                "¥" + String.format("%.2f", sum) + "元"
                        } else {
                            findViewById<TextView>(R.id.sumPrice).text = "¥0.00元"
                            if (washCombos != null && washCombos!!.size > 0) {
                                var sum = 0.0
                                for (dto in washCombos!!) {
                                    for (dto2 in globalProjects!!) {
                                        if (dto.selectId == dto2.id) {
                                            if (dto2.newPrice != null) {
                                                sum += dto2.newPrice!!
                                            }
                                        }
                                    }
                                }
                                findViewById<TextView>(R.id.sumPrice).text =
                                    "¥" + String.format("%.2f", sum) + "元"
                            }
                        }
                    }
                })
                if (!changeCustomer) {
                    setDetail()
                } else {
                    initVipCombo(customerInfo?.customerId!!, customerInfo?.carId!!)
                }
            }
        }
    }

}
