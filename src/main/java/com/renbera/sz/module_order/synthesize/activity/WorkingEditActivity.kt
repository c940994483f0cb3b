/*
 * Edits one labour item of an order and returns it to the screen that opened it. initView reads
 * the item and its context from the launch intent, builds the pay-type popup, fills the form
 * through setInfo and only then attaches the listeners. As fields change, the text watchers
 * refresh the percent price in onTextChanged, and setWorkEditTimeMoney recomputes the total in
 * afterTextChanged. Prices are shown weighted by labourWeight when the item enables car-level
 * weight, and basePrice removes that weight on save. A new item, sales staff or workers are picked
 * in other screens whose answers come back through onActivityResult, and the orderMenu click
 * writes the form back into orderBean.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.PopupWorkingTimeEditAdapter
import com.renbera.sz.module_order.view.LimitFrameLayout
import java.math.BigDecimal

/**
 * orderBean is both the input read in initView and the result sent back from onClick, so edits in
 * the form reach it only when the orderMenu click copies them over.
 */
class WorkingEditActivity : BaseActivity(), View.OnClickListener {
    private var orderBean: OrderBean? = null
    /**
     * Index handed in by the caller and returned untouched with the result, so the caller can tell
     * which row was edited.
     */
    private var position = 0
    private var groups:ArrayList<EmployeeResultDto>?=null
    private var memberMealDtos:ArrayList<MemberMealDto>?=null
    private var orderId:Int=0
    /**
     * The popup, its view and its adapter are built once in initPopupWindow and reused each time
     * the pay-type field is tapped.
     */
    private var popupDialog: PopupWindowDialog? = null
    private var popupView: LimitFrameLayout? = null
    private var popupItemAdapter: PopupWorkingTimeEditAdapter? = null
    /**
     * Delegated to Preference under this key with true as the default; initView uses it to enable
     * or disable the reduction field.
     */
    private var Key_FreeOrReduceProject by Preference("Key_FreeOrReduceProject", true)
    /**
     * customId and carId default to -1 when absent from the intent; like orderId and
     * memberMealDtos, they are only passed on to WorkingTimeActivity from the name click.
     */
    private var customId=-1
    private var carId=-1
    override fun attachLayoutRes(): Int {
        return R.layout.activity_working_edit
    }

    override fun start() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.orderTitle).text = "编辑项目"
        // The as casts are non-null casts, so the caller must supply the working_time_edit, group
        // and meal extras or this throws; the integer extras fall back to their defaults.
        orderBean = intent.getSerializableExtra("working_time_edit") as OrderBean
        position = intent.getIntExtra("position",0)
        groups=intent.getSerializableExtra("group") as ArrayList<EmployeeResultDto>
        customId=intent.getIntExtra("customId",-1)
        orderId=intent.getIntExtra("orderId",0)
        carId=intent.getIntExtra("carId",-1)
        memberMealDtos=intent.getSerializableExtra("meal") as ArrayList<MemberMealDto>

        findViewById<ContainerView>(R.id.working_time_edit_breaks).isEnable(Key_FreeOrReduceProject)
        // setInfo runs before any watcher or listener below is attached, so filling the fields
        // here does not fire the text watchers; later setInfo calls from doWorkingList do fire
        // them.
        initPopupWindow()
        setInfo()
        findViewById<ContainerView>(R.id.working_time_edit_name).setOnClickListener(this)
        findViewById<ContainerView>(R.id.working_time_edit_pay_type).setOnClickListener(this)
        findViewById<NumberOperationView>(R.id.numberOperation).setAddListener(object : NumberOperationView.AddListener{
            override fun addNumber() {
                // Each step adds one and rounds to 2 places, so 1.00 becomes 2.00; the number must
                // already be set, since !! throws on null. The view is refreshed from the bean,
                // then the total is recomputed.
                orderBean?.workingTimeDto?.number = orderBean?.workingTimeDto?.number!!.add(BigDecimal.ONE).setScale(2,BigDecimal.ROUND_HALF_UP)
                findViewById<NumberOperationView>(R.id.numberOperation).setContent(orderBean?.workingTimeDto?.number.toString())
                setWorkEditTimeMoney()
            }
        })
        findViewById<NumberOperationView>(R.id.numberOperation).setMinusListener(object : NumberOperationView.MinusListener{
            override fun minusNumber() {
                // Same as the add step but subtracting one, so 2.00 becomes 1.00.
                orderBean?.workingTimeDto?.number = orderBean?.workingTimeDto?.number!!.subtract(BigDecimal.ONE).setScale(2,BigDecimal.ROUND_HALF_UP)
                findViewById<NumberOperationView>(R.id.numberOperation).setContent(orderBean?.workingTimeDto?.number.toString())
                setWorkEditTimeMoney()
            }
        })
        findViewById<NumberOperationView>(R.id.numberOperation).setEditNumberListener(object : NumberOperationView.EditNumberListener{
            override fun editNumber() {
                // Cleared input returns early, keeping the bean's previous number and the total
                // already shown.
                if (findViewById<NumberOperationView>(R.id.numberOperation).getContent() == null||findViewById<NumberOperationView>(R.id.numberOperation).getContent().isEmpty()){
                    return
                }
                // Typed numbers go into the bean unrounded; rounding to 2 places happens only on
                // save.
                orderBean?.workingTimeDto?.number = findViewById<NumberOperationView>(R.id.numberOperation).getContent().toBigDecimal()
                setWorkEditTimeMoney()
            }
        })
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(this)
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
        findViewById<ContainerView>(R.id.working_time_edit_sale).setOnClickListener(this)
        findViewById<ContainerView>(R.id.working_time_edit_do).setOnClickListener(this)
        // Each edit takes two steps: onTextChanged refreshes the percent price, then
        // afterTextChanged recomputes the total from it, so the total always sees the new percent
        // price.
        findViewById<ContainerView>(R.id.working_time_edit_price).setOnTextWatcher(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                setWorkEditTimeMoney()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val oldContent=s.toString()
                if (oldContent.isNotEmpty()){
                    // A lone dot is cleared, because BigDecimal cannot parse it.
                    if (oldContent == "."){
                        findViewById<ContainerView>(R.id.working_time_edit_price).setContent("")
                        return
                    }
                    // A second dot is cut off.
                    if (oldContent.indexOf(".") != oldContent.lastIndexOf(".")){
                        findViewById<ContainerView>(R.id.working_time_edit_price).setContent(s.toString().substring(0,oldContent.length-1))
                        return
                    }
                    if (oldContent.contains(".")){
                        // More than two digits after the dot are cut back to two, so 12.345
                        // becomes 12.34.
                        if (oldContent.substring(oldContent.indexOf(".")+1).length>2){
                            findViewById<ContainerView>(R.id.working_time_edit_price).setContent(oldContent.substring(0,oldContent.indexOf(".")+3))
                            findViewById<ContainerView>(R.id.working_time_edit_price).setSelection()
                            return
                        }
                    }
                    // The price field already holds the weighted price, so the percent price is
                    // price × percent / 100. For example, 200 at 80 gives 160. Dividing by 100
                    // always terminates, so the unscaled divide cannot throw.
                    findViewById<ContainerView>(R.id.working_time_edit_percent_price).setContent(BigDecimal(oldContent).multiply(if (findViewById<ContainerView>(R.id.working_time_edit_percent).getContent().isNullOrEmpty()) BigDecimal.ZERO else findViewById<ContainerView>(R.id.working_time_edit_percent).getContent().toBigDecimal()).divide(BigDecimal(100)).toString())
                }else{
                    // Clearing the price clears the percent price too.
                    findViewById<ContainerView>(R.id.working_time_edit_percent_price).setContent("")
                }
            }

        })
        // Mirrors the price watcher with the two operands of the percent price swapped.
        findViewById<ContainerView>(R.id.working_time_edit_percent).setOnTextWatcher(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                setWorkEditTimeMoney()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val oldContent = s.toString()
                if (oldContent.isNotEmpty()){
                    if (oldContent == "."){
                        findViewById<ContainerView>(R.id.working_time_edit_percent).setContent("")
                        return
                    }
                    // Values above 100 lose their last typed character, so 1005 becomes 100, and
                    // this pass returns before the percent price is computed.
                    if (oldContent.toBigDecimal()>BigDecimal(100)){
                        findViewById<ContainerView>(R.id.working_time_edit_percent).setContent(oldContent.substring(0,oldContent.length -1))
                        findViewById<ContainerView>(R.id.working_time_edit_percent).setSelection()
                        return
                    }
                    // Percent × price / 100, so 80 and 200 give 160; an empty price counts as
                    // zero.
                    findViewById<ContainerView>(R.id.working_time_edit_percent_price).setContent(BigDecimal(oldContent).multiply(if (findViewById<ContainerView>(R.id.working_time_edit_price).getContent().isNullOrEmpty()) BigDecimal.ZERO else findViewById<ContainerView>(R.id.working_time_edit_price).getContent().toBigDecimal()).divide(BigDecimal(100)).toString())
                }else{
                    findViewById<ContainerView>(R.id.working_time_edit_percent_price).setContent("")
                }
            }
        })
        // Only afterTextChanged acts here: a changed reduction just recomputes the total.
        findViewById<ContainerView>(R.id.working_time_edit_breaks).setOnTextWatcher(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                setWorkEditTimeMoney()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

    }

    /**
     * Fills every field from orderBean.workingTimeDto. The let calls skip null values, so a null
     * name, sales, worker, remark, category or charge leaves that field's old text in place.
     */
    private fun setInfo() {
        orderBean?.workingTimeDto?.name?.let { findViewById<ContainerView>(R.id.working_time_edit_name).setContent(it) }
        val percent=orderBean?.workingTimeDto?.percent
        // A percent with a fractional part is shown with 4 decimals, so 85.5 shows as 85.5000; a
        // whole percent such as 100 is shown as it is.
        if (percent.toString().contains(".")){
            findViewById<ContainerView>(R.id.working_time_edit_percent).setContent(percent!!.times(BigDecimal(1)).setScale(4,BigDecimal.ROUND_HALF_UP).toString())
        }else{
            findViewById<ContainerView>(R.id.working_time_edit_percent).setContent(percent.toString())
        }
        // The shown price includes the labour weight when enableCarLevelWeight is true: price 100
        // with weight 1.2 shows as 120.00. basePrice reverses this on save.
        findViewById<ContainerView>(R.id.working_time_edit_price).setContent(orderBean?.workingTimeDto?.price?.multiply(if (orderBean?.workingTimeDto!!.enableCarLevelWeight) orderBean?.workingTimeDto?.labourWeight else BigDecimal.ONE)?.setScale(2,BigDecimal.ROUND_HALF_UP).toString())
        findViewById<NumberOperationView>(R.id.numberOperation).setContent(orderBean?.workingTimeDto?.number.toString())
        // A missing reduction is shown as 0.00, so the total subtracts zero.
        findViewById<ContainerView>(R.id.working_time_edit_breaks).setContent(if (orderBean?.workingTimeDto?.reduceMoney == null) "0.00" else orderBean?.workingTimeDto?.reduceMoney.toString())
        // Computed like the watchers but rounded to 2 places: percent 80, price 100 and weight 1.2
        // give 80 × 100 × 1.2 / 100 = 96.00.
        if (orderBean?.workingTimeDto?.percent != null)findViewById<ContainerView>(R.id.working_time_edit_percent_price).setContent(orderBean?.workingTimeDto?.percent!!.multiply(orderBean?.workingTimeDto?.price).multiply(if (orderBean?.workingTimeDto!!.enableCarLevelWeight) orderBean?.workingTimeDto?.labourWeight else BigDecimal.ONE).divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString())
        // Runs after the number, percent price and reduction are filled, because the total reads
        // them from the views.
        setWorkEditTimeMoney()
        orderBean?.workingTimeDto?.salesName?.let { findViewById<ContainerView>(R.id.working_time_edit_sale).setContent(it) }
        orderBean?.workingTimeDto?.doItName?.let { findViewById<ContainerView>(R.id.working_time_edit_do).setContent(it) }
        orderBean?.workingTimeDto?.remark?.let { findViewById<ContainerView>(R.id.working_time_edit_remark).setContent(it) }
        orderBean?.workingTimeDto?.categoryName?.let { findViewById<ContainerView>(R.id.working_time_edit_type).setContent(it) }
        orderBean?.workingTimeDto?.charge?.let { findViewById<ContainerView>(R.id.working_time_edit_pay_type).setContent(it) }
    }

    /**
     * Reads the views rather than the bean, except when the number field is empty; every watcher
     * and stepper calls it after its own update.
     */
    private fun setWorkEditTimeMoney() {
        // The total is number × percent price − reduction, rounded half-up to 2 places; for
        // example 2 × 160 − 20 gives 300.00. An empty percent price or reduction counts as zero,
        // and an empty number field uses the number kept in the bean.
        findViewById<ContainerView>(R.id.working_time_edit_money).setContent((if (findViewById<NumberOperationView>(R.id.numberOperation).getContent().isNullOrEmpty()) orderBean?.workingTimeDto?.number ?: BigDecimal.ZERO else BigDecimal(findViewById<NumberOperationView>(R.id.numberOperation).getContent()))
            .multiply(if (findViewById<ContainerView>(R.id.working_time_edit_percent_price).getContent().isNullOrEmpty()) BigDecimal.ZERO else findViewById<ContainerView>(R.id.working_time_edit_percent_price).getContent().toBigDecimal())
            .subtract(if (findViewById<ContainerView>(R.id.working_time_edit_breaks).getContent().isNullOrEmpty()) BigDecimal.ZERO else findViewById<ContainerView>(R.id.working_time_edit_breaks).getContent().toBigDecimal())
            .setScale(2, BigDecimal.ROUND_HALF_UP)
            .toString()
        )
    }

    /**
     * Turns a shown, weighted price back into the stored base price by dividing by labourWeight to
     * 2 places, so 120.00 / 1.2 = 100.00. With weighting off, or a null or zero weight, the shown
     * price is returned unchanged.
     */
    private fun basePrice(shown: BigDecimal): BigDecimal {
        val weight = orderBean?.workingTimeDto?.labourWeight
        return if (orderBean?.workingTimeDto!!.enableCarLevelWeight && weight != null && weight.signum() != 0) shown.divide(weight, 2, BigDecimal.ROUND_HALF_UP) else shown
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.orderReturn -> finish()
            R.id.orderMenu -> {
                // A negative total means the reduction exceeds number × percent price; the save
                // stops with a toast and nothing is written to the bean.
                if (findViewById<ContainerView>(R.id.working_time_edit_money).getContent().isNotEmpty() && findViewById<ContainerView>(R.id.working_time_edit_money).getContent().toDouble()<0){
                    showToast("减免金额不能大于项目金额")
                    return
                }
                // From here each form field is copied into the bean; empty numeric fields become
                // zero, and the price goes through basePrice to drop the weight.
                orderBean?.workingTimeDto?.reduceMoney =if (findViewById<ContainerView>(R.id.working_time_edit_breaks).getContent().isEmpty()) BigDecimal.ZERO else BigDecimal(findViewById<ContainerView>(R.id.working_time_edit_breaks).getContent())
                orderBean?.workingTimeDto?.percent=if (findViewById<ContainerView>(R.id.working_time_edit_percent).getContent().isEmpty()) BigDecimal.ZERO else BigDecimal(findViewById<ContainerView>(R.id.working_time_edit_percent).getContent())
                orderBean?.workingTimeDto?.price=if (findViewById<ContainerView>(R.id.working_time_edit_price).getContent().isEmpty()) BigDecimal.ZERO else basePrice(BigDecimal(findViewById<ContainerView>(R.id.working_time_edit_price).getContent().trim()))
                orderBean?.workingTimeDto?.remark = findViewById<ContainerView>(R.id.working_time_edit_remark).getContent().trim()
                orderBean?.workingTimeDto?.categoryName = findViewById<ContainerView>(R.id.working_time_edit_type).getContent().trim()
                orderBean?.workingTimeDto?.charge=findViewById<ContainerView>(R.id.working_time_edit_pay_type).getContent().trim()
                orderBean?.workingTimeDto?.salesName = findViewById<ContainerView>(R.id.working_time_edit_sale).getContent().trim()
                orderBean?.workingTimeDto?.doItName = findViewById<ContainerView>(R.id.working_time_edit_do).getContent().trim()
                // An empty count keeps the bean's number; otherwise the count is stored rounded to
                // 2 places.
                val count = findViewById<NumberOperationView>(R.id.numberOperation).getContent().trim()
                if (count.isNotEmpty()) orderBean?.workingTimeDto?.number = BigDecimal(count).setScale(2, BigDecimal.ROUND_HALF_UP)

                // The result reuses the intent that started this screen, so the caller gets back
                // its own extras with working_time_edit and position replaced.
                intent.putExtra("working_time_edit", orderBean)
                intent.putExtra("position",position)
                setResult(RESULT_OK,intent)
                finish()
            }
            R.id.working_time_edit_name -> {
                // Opens the item picker with isOnly set; its answer arrives in onActivityResult
                // under WORKINGTIME and is handled by doWorkingList.
                val workingTimeIntent = Intent(this@WorkingEditActivity, WorkingTimeActivity::class.java)
                workingTimeIntent.putExtra("orderId",orderId)
                workingTimeIntent.putExtra("customId",customId)
                workingTimeIntent.putExtra("carId",carId)
                workingTimeIntent.putExtra("isOnly",true)
                workingTimeIntent.putExtra("meal",memberMealDtos)
                startActivityForResult(workingTimeIntent, OrderTimeActivity.WORKINGTIME)
            }
            R.id.working_time_edit_pay_type ->{
                popupDialog?.showPopupWindow(popupView, findViewById<LinearLayout>(R.id.working_time_edit_rootView))
            }
            R.id.working_time_edit_sale -> {
                // The names now in the field go out as choosePeople; the request code tells
                // onActivityResult whether the answer is for sales or workers.
                ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                    .withString("choosePeople", findViewById<ContainerView>(R.id.working_time_edit_sale).getContent().trim())
                    .navigation(this, GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES)
            }
            R.id.working_time_edit_do -> {
                ARouter.getInstance().build("/EmpChoose/MultipleEmployees")
                    .withString("choosePeople", findViewById<ContainerView>(R.id.working_time_edit_do).getContent().trim())
                    .navigation(this, GlobalKey.WORK_REQUEST_MULTIPLE_EMPLOYEES)
            }
        }
    }

    private fun initPopupWindow() {
        // Built once per activity; the list below holds the choices the popup offers for the
        // pay-type field.
        popupDialog = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true, PopupWindowDialog.ShowStyle.DOWM, this, null
        )
        popupItemAdapter = PopupWorkingTimeEditAdapter(
            R.layout.item_parts_edit_popup,
            mutableListOf("自费", "保险", "返工", "索赔","免单","公务车","自费事故")
        )
        popupView = View.inflate(this, R.layout.layout_parts_edit_popup_view, null) as LimitFrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.parts_edit_popup_view_recyclerView)
        recyclerView?.adapter = popupItemAdapter
        // Tapping a row copies its text into the pay-type field and closes the popup; the value
        // reaches the bean only when the form is saved.
        popupItemAdapter?.setOnItemClickListener { adapter, _, position ->
            findViewById<ContainerView>(R.id.working_time_edit_pay_type).setContent(adapter.data[position] as String)
            popupDialog?.dismissPopupWindow()
        }
    }

    override fun onDestroy() {
        // Dismisses the popup before super.onDestroy tears down the activity.
        popupDialog?.dismissPopupWindow()
        super.onDestroy()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, or with other request codes, pass straight to super.
        if (requestCode == OrderTimeActivity.WORKINGTIME && resultCode == RESULT_OK) {
            doWorkingList(data?.getSerializableExtra("list_working_model") as ArrayList<WorkingTimeDto>)
        } else if (requestCode == GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES && resultCode == RESULT_OK) {//销售
            val multipleEmployees = data?.getSerializableExtra("multipleEmployees")as MutableList<String>
            // Names are joined with 、 between them and none after the last, so A, B and C become
            // A、B、C; an empty list clears the field.
            if (multipleEmployees.size > 0) {
                val stringBuilder = StringBuilder()
                for (i in multipleEmployees.indices) {
                    if (i != multipleEmployees.size-1) {
                        stringBuilder.append(multipleEmployees[i]).append("、")
                    }else{
                        stringBuilder.append(multipleEmployees[i])
                    }
                }
                findViewById<ContainerView>(R.id.working_time_edit_sale)?.setContent(stringBuilder.toString())
            } else {
                findViewById<ContainerView>(R.id.working_time_edit_sale)?.setContent("")
            }
        }else if (requestCode == GlobalKey.WORK_REQUEST_MULTIPLE_EMPLOYEES && resultCode == RESULT_OK) {//施工
            val multipleEmployees = data?.getSerializableExtra("multipleEmployees")as MutableList<String>
            if (multipleEmployees.size > 0) {
                val stringBuilder = StringBuilder()
                for (i in multipleEmployees.indices) {
                    if (i != multipleEmployees.size-1) {
                        stringBuilder.append(multipleEmployees[i]).append("、")
                    }else{
                        stringBuilder.append(multipleEmployees[i])
                    }
                }
                findViewById<ContainerView>(R.id.working_time_edit_do)?.setContent(stringBuilder.toString())
            } else {
                findViewById<ContainerView>(R.id.working_time_edit_do)?.setContent("")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only a single picked item is taken; any other count leaves the form as it was. The current
     * sales and worker names carry over, percent starts at 100, and a new OrderBean wraps the item
     * before setInfo refills every field, which, unlike the first fill, also fires the watchers.
     */
    private fun doWorkingList(listModel: ArrayList<WorkingTimeDto>) {
        if (listModel.size == 1) {
            listModel[0].salesName = findViewById<ContainerView>(R.id.working_time_edit_sale).getContent()
            listModel[0].doItName = findViewById<ContainerView>(R.id.working_time_edit_do).getContent()
            listModel[0].percent = BigDecimal(100)
            orderBean = OrderBean(6, listModel[0], 11)
            setInfo()
        }

    }
}
