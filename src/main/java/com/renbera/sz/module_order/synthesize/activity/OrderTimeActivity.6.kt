package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.OrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract
import java.io.Serializable
import java.math.BigDecimal

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(),
    View.OnClickListener,
    OrderTimeContract.View{
    private val sourceList: MutableList<OrderBean> = mutableListOf()
    private var orderTimeAdapter: OrderTimeAdapter? = null
    var saveOperation = 0
    private var commonSourceList: MutableList<MutableList<CommonLabourProjectResultDto>?>? = null
    private var groupList: ArrayList<EmployeeResultDto>? = null
    var isPayEnable = 0
    var orderId = 0
    var reportId: Int = 0
    var isorderMenuClick = false
    var isSaveToNext: Boolean = false
    var carInfoResult: ReceivingCarOrderInfoResultDto? = null

    private fun initAdapter() {
        getInitTitleData()
        orderTimeAdapter = OrderTimeAdapter()
        orderTimeAdapter?.run {
            findViewById<RecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(this@OrderTimeActivity)
                adapter = orderTimeAdapter
            }
        }
        //添加头部
        val headView =
            layoutInflater.inflate(R.layout.item_order_header, findViewById<RecyclerView>(R.id.recyclerView), false)
        val footView =
            layoutInflater.inflate(R.layout.item_order_footer, findViewById<RecyclerView>(R.id.recyclerView), false)
        orderTimeAdapter?.setHeaderView(headView)
        orderTimeAdapter?.setFooterView(footView)
        orderTimeAdapter?.setNewData(sourceList)
        setHeaderInfo(headView)
        setFooterInfo(footView)
        // The two flags are always opposite: editable when isPayEnable is zero or less, locked
        // when it is positive.
        setOrderState(isPayEnable <= 0, isPayEnable > 0)
    }

    private fun getInitTitleData() {
        // The order of these adds fixes the list indexes 0, 1 and 2 that the title click handler
        // switches on. The fourth entry wraps commonSourceList.
        val carCheckTitle = OrderBean(0, "车况检查", "开始派工", false)
        val buyMaleTitle = OrderBean(1, "购买套餐", "选择套餐", false)
        val workTimeTitle = OrderBean(1, "项目信息", "添加工时", true)
        sourceList.apply {
            add(carCheckTitle)
            add(buyMaleTitle)
            add(workTimeTitle)
            add(OrderBean(3, commonSourceList))
        }
    }

    private fun setItemClickListener() {
        orderTimeAdapter?.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data[i] as OrderBean
            //车况检查查看详情按钮
            if (orderId != 0 && view.id == R.id.item_title_rootView && bean.itemType == 0 )
                // The details page opens only for an existing order (orderId non-zero) whose first
                // title hint reads "查看详情". This check runs before the payment check below, so it
                // still works when editing is locked.
                if (sourceList[0].titleHint?.trim()=="查看详情"){
                    ARouter.getInstance().build("/Hybrid/HybridActivity")
                        .withInt("orderId", orderId)
                        .withInt("reportId", reportId)
                        .navigation()
                }
            // Once isPayEnable is positive, every editing navigation below is blocked.
            if (isPayEnable > 0) return@setOnItemClickListener
            when (view.id) {
                //条目标题栏布局
                R.id.item_title_rootView -> {
                    when (i) {
                        0 -> {
                            val beanTile = sourceList[0]
                            // The first title only saves while its hint is "开始派工". The flags are
                            // set before saveOrderInfo so they are already in place when it runs.
                            if(beanTile.titleHint?.trim()=="开始派工"){
                                saveOperation = 2
                                isSaveToNext = false
                                isorderMenuClick = true//菜单相关点击
                                //这里需要调保存接口
                                saveOrderInfo()
                            }
                        }
                        1 -> {
                            val intent = Intent(this@OrderTimeActivity, BuyMealActivity::class.java)
                            intent.putExtra("group", groupList as Serializable?)
                            intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                            intent.putExtra("meal", getMealList() as Serializable)
                            startActivityForResult(intent, MEMBERMEAL)
                        }
                        else -> {
                            val intent = Intent(this@OrderTimeActivity, WorkingTimeActivity::class.java)
                            intent.putExtra("orderId", orderId)
                            intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                            intent.putExtra("carId", carInfoResult?.carId as Serializable?)
                            intent.putExtra("meal", getMealList() as Serializable)
                            intent.putExtra("working", getWorkingList() as Serializable)
                            startActivityForResult(intent, WORKINGTIME)
                        }
                    }
                }
                //项目布局
                R.id.order_time_layout -> {
                    val bean = adapter.data[i] as OrderBean
                    // Only orderType 11 opens the working-time editor. Every other value,
                    // including null, goes to the parts editor.
                    if (bean.orderType?.let { it == 11 } == true) {
                        val intent = Intent(this@OrderTimeActivity, WorkingEditActivity::class.java)
                        intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                        intent.putExtra("working_time_edit", bean as Serializable)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList as Serializable?)
                        intent.putExtra("meal", getMealList() as Serializable)
                        startActivityForResult(intent, WORKINGEDIT)
                    } else {
                        val intent = Intent(this@OrderTimeActivity, PartsEditActivity::class.java)
                        intent.putExtra("parts_edit", bean as Serializable)
                        intent.putExtra("customId", carInfoResult?.customerId as Serializable?)
                        intent.putExtra("orderId", orderId)
                        intent.putExtra("carId", carInfoResult?.carId as Serializable?)
                        intent.putExtra("position", i)
                        intent.putExtra("group", groupList as Serializable?)
                        startActivityForResult(intent, PARTSEDIT)
                    }
                }
                //追加布局
                R.id.item_other_item_rootView -> {
                    val intent = Intent(this@OrderTimeActivity, AdditionalEditActivity::class.java)
                    intent.putExtra("addition", bean as Serializable)
                    intent.putExtra("position", i)
                    startActivityForResult(intent, ADDITIONEDIT)
                }
            }
        }
    }

    /**
     * 条目子控件点击事件
     */
    private fun setItemChildListener() {
        orderTimeAdapter?.run {
            addChildClickViewIds(
                R.id.order_time_delete,
                R.id.item_additional,
                R.id.item_batch_dispatching,
                R.id.order_time_add,
                R.id.item_other_item_delete,
                R.id.item_order_meal_delete,
                R.id.order_time_inventory
            )
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val orderTime = sourceList
                    val itemType = orderTime[position].itemType
                    //加号添加按钮
                    if (view.id == R.id.order_time_add &&
                        orderTime[position + 1].itemType == TYPE_DELETE_WORKTIME_INFO && orderTime[position + 1].orderType?.let { it == COMMONPROJECT } == true
                        || view.id == R.id.order_time_add &&
                        orderTime[position + 1].itemType == ORDERChECKDETAILS
                    ) {
                        val intent = Intent(this@OrderTimeActivity, PartsDetailsActivity::class.java).apply {
                            // A null projectDto together with the working row at position + 1 asks
                            // the parts screen for a new entry under that row.
                            putExtra("projectDto", (null) as Serializable?)
                            putExtra("workingDto",
                                orderTimeAdapter!!.data[position + 1].workingTimeDto!! as Serializable)
                            putExtra("customId", carInfoResult?.customerId as Serializable?)
                            putExtra("orderId", orderId)
                            putExtra("carId", carInfoResult?.carId as Serializable?)
                            putExtra("position", position + 1)
                            putExtra("group", groupList as Serializable?)
                        }
                        startActivityForResult(intent, PARTSEDIT)
                    }
                    //追加按钮
                    if (view.id == R.id.item_additional && orderTime[position - 1].itemType == OTHERINFO
                        || view.id == R.id.item_additional && orderTime[position - 1].itemType == MEALINFO
                    ) {
                        val intent = Intent(this@OrderTimeActivity, AdditionalEditActivity::class.java)
                        // A null addition marks a new entry, attached to the row just above the
                        // button.
                        intent.putExtra("addition", (null) as Serializable?)
                        intent.putExtra("position", position - 1)
                        startActivityForResult(intent, ADDITIONFIRST)
                    }
                    //广告栏编辑按钮
                    if (position + 1 <= adapter.itemCount - 1 && view.id == R.id.item_batch_dispatching && orderTime[position + 1].itemType == TYPE_ADVERTISEMENT) {
                        val intent = Intent(this@OrderTimeActivity, ActivityEditActivity::class.java)
                        intent.putExtra("activity", (null) as Serializable?)
                        intent.putExtra("position", position + 1)
                        startActivityForResult(intent, ACTIVITYEDIT)
                    }
                    //套餐删除按钮 和工时删除
                    if (view.id == R.id.item_other_item_delete) {
                        // A delete on the last row takes the meal from the row above. Otherwise
                        // the tapped row holds the meal, and its price is taken off only when the
                        // next row is not a COMMONPROJECT entry.
                        if (adapter.itemCount - 1 == position) {
                            val bean = adapter.data[position - 1] as OrderBean
                            if (bean.orderType?.let { it == MEAL && bean.memberMealDto != null } == true) {
                                (bean.memberMealDto!!.price)?.multiply((BigDecimal(-1)))?.let {
                                    setTotalPrice(it, false)
                                }
                            }
                        } else {
                            val bean = adapter.data[position] as OrderBean
                            val beanNext = adapter.data[position + 1] as OrderBean
                            if (bean.orderType?.let { it == MEAL_POSITION && bean.memberMealDto != null && beanNext.orderType?.let {
                                    it == COMMONPROJECT
                                } == false } == true
                            ) {
                                (bean.memberMealDto!!.price)?.multiply((BigDecimal(-1)))?.let {
                                    setTotalPrice(it, false)
                                }
                            }
                        }
                    }
                    //删除工时
                    if (view.id == R.id.order_time_delete) {
                        when (itemType) {
                            MEALINFO -> { //套餐选中的删除按钮
                                // The meal price is read from the following row before removeAt,
                                // because the removal shifts that row into position. The
                                // placeholder then goes in after it.
                                deleteMealPrice(orderTime[position + 1])
                                orderTime.removeAt(position)
                                orderTime.add(
                                    position + 1,
                                    emptyArrayList<EmployeeResultDto>().buildZeroOrderBean()
                                )
                                orderTimeAdapter?.notifyDataSetChanged()
                            }
                            TYPE_ADD_WORKTIME_INFO, ORDERChECKDETAILS -> { //插入工时的删除按钮
                                orderTime.removeAt(position)
                                // The row is already removed here. When no working time remains, a
                                // placeholder built from an empty employee list goes back at the
                                // same index, so the section keeps a row.
                                if (!hasOtherWorkingTime(position + 1)) {
                                    orderTime.add(
                                        position,
                                        emptyArrayList<EmployeeResultDto>().buildZeroOrderBean()
                                    )
                                }
                                orderTimeAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
        }
        //常见插入项目工时的监听事件
        orderTimeAdapter?.commonProjectListener =
            object : OrderTimeAdapter.CommonProjectListener {
                override fun commonProject( //这里是常见项目的详情
                    templateId: Int,
                    projectName: String,
                    priceTotal: Double,
                    position: Int
                ) {
                    if (isPayEnable > 0) return
                    // Rows with orderType 11 are expected to carry a workingTimeDto. A template id
                    // already present shows a toast and adds nothing.
                    for (bean in sourceList) {
                        if (bean.orderType?.let { it == 11 } == true
                            && bean.workingTimeDto!!.id == templateId
                        ) {
                            this@OrderTimeActivity.showToast("已添加工时，不能重复添加")
                            return
                        }
                    }
                    //把位置记到第一个检查详情条目上
                    if (position >= 0) {
                        for (item in sourceList) {
                            if (item.itemType == 3){
                                item.fragmentPosition = position
                                break
                            }
                        }
                    }
                    val arrayList = arrayListOf<WorkingTimeDto>()
                    // BigDecimal(Double) keeps the exact binary value, e.g. 0.1 becomes
                    // 0.1000000000000000055511151231257827…, so the stored price can carry a long
                    // tail.
                    val bean = WorkingTimeDto(
                        templateId, 0, projectName, "", BigDecimal(priceTotal), "", 1, false
                    )
                    // A project added this way always starts at quantity 1 and 100 percent.
                    bean.number = BigDecimal.ONE
                    bean.percent = BigDecimal(100)
                    arrayList.add(bean)
                    doWorkingTime(arrayList)
                }
            }

    }

    /**
     * 判断是否还有工时
     */
    fun hasOtherWorkingTime(position: Int): Boolean {
        // Returns true if a working-time row (itemType 6 with orderType 11) sits before position,
        // or if after it there is such a row or any itemType 8 row. The entry at position itself
        // is never examined.
        for (i in 0 until position) {
            if (sourceList[i].itemType == 6 && sourceList[i].orderType?.let {
                    it == 11
                } == true
            ) return true
        }
        if (position != sourceList.size + 1) {
            for (i in (position + 1) until sourceList.size) {
                if (sourceList[i].itemType == 6 && sourceList[i].orderType?.let {
                        it == 11
                    } == true
                ) {
                    return true
                } else if (sourceList[i].itemType == 8) {
                    return true
                }
            }
        }
        return false
    }

    fun deleteMealPrice(beanNext: OrderBean) {
        // Only a meal row (itemType 2) adds its price. For any other row, zero is passed on.
        var totalPrice = BigDecimal.ZERO
        if (beanNext.itemType == 2) {
            totalPrice = totalPrice.add(beanNext.memberMealDto?.price)
        }
        setTotalPrice(totalPrice, true)
    }
}
