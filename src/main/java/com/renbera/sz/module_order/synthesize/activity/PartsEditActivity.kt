/*
 * Edits one part line of an order: it reads an OrderBean and its list position from the launching
 * intent, fills the form from the bean's partsDto, and recalculates the line total whenever the
 * price, discount rate, reduction or quantity changes. The discounted price and the total are
 * computed from the text in the views, not from the bean. The bean is written back only when the
 * menu action is confirmed, and then returned through the launching intent. Picking another part,
 * a charge type or the sales staff goes through a sub-screen or popup, and the result is applied
 * to the form.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.synthesize.adapter.content
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.synthesize.adapter.PopupPartsEditAdapter
import com.renbera.sz.module_order.view.LimitFrameLayout

import java.io.Serializable
import java.math.BigDecimal

/**
 * The activity is its own click listener, and onClick dispatches by view id.
 */
class PartsEditActivity : BaseActivity(),View.OnClickListener {

    /**
     * The popup that lists charge types; it is built in initPopupWindow and shown from the
     * pay-type field.
     */
    private var popupDialog: PopupWindowDialog? = null
    /**
     * Adapter over the fixed charge-type labels; its item click writes the chosen label into the
     * pay-type field.
     */
    private var popupItemAdapter: PopupPartsEditAdapter? = null
    /**
     * Inflated popup content that holds the RecyclerView bound to popupItemAdapter.
     */
    private var popupView: LimitFrameLayout?=null
    private var orderBean :OrderBean ?= null
    /**
     * Row index from the caller, defaulting to 0; it is sent back unchanged with the result so the
     * caller can locate the edited line.
     */
    private var position :Int = 0
    private var customId :Int = 0
    private var orderId :Int = 0
    private var carId :Int = 0
    private var groups : ArrayList<EmployeeResultDto>?=null
    /**
     * Backed by Preference under the key shown, with a default of true; together with the two
     * lines below it decides whether the reduction, price and discount fields can be edited.
     */
    private var Key_FreeOrReduceProject  by Preference("Key_FreeOrReduceProject", true)
    private var Key_ModifyFittingPrice by Preference("Key_ModifyFittingPrice", true)
    private var Key_ModifyFittingDiscount by Preference("Key_ModifyFittingDiscount", true)
    override fun attachLayoutRes(): Int {

return R.layout.activity_parts_edit

}

override fun initView() {


    val title = findViewById<TextView>(R.id.orderTitle)
    title.text="编辑项目"
    // The caller must pass the bean under "parts_edit"; the cast is unchecked for a missing or
    // different extra.
    orderBean = intent.getSerializableExtra("parts_edit") as OrderBean
    position = intent.getIntExtra("position",0)
    customId = intent.getIntExtra("customId",0)
    orderId = intent.getIntExtra("orderId",0)
    carId = intent.getIntExtra("carId",0)
    groups = intent.getSerializableExtra("group") as ArrayList<EmployeeResultDto>
    // Permission flags are applied before setInfo, so fields are filled even when they are
    // disabled.
    findViewById<ContainerView>(R.id.parts_edit_price).isEnable(Key_ModifyFittingPrice )
    findViewById<ContainerView>(R.id.parts_edit_percent ).isEnable(Key_ModifyFittingDiscount)
    findViewById<ContainerView>(R.id.parts_edit_breaks).isEnable(Key_FreeOrReduceProject )
    //初始化弹窗
    initPopupWindow()

    // setInfo runs before any TextWatcher below is registered, so its setContent calls trigger no
    // watcher; for that reason it computes the discounted price and the total itself.
    setInfo()

    findViewById<ConstraintLayout>(R.id.layout_edit_parts).setOnClickListener(this)
    findViewById<ContainerView>(R.id.parts_edit_pay_type).setOnClickListener(this)
    findViewById<NumberOperationView>(R.id.numberOperation).setAddListener(object : NumberOperationView.AddListener {
        override fun addNumber() {
            // Adds one and rescales to two decimals with rounding mode 4 (BigDecimal half-up),
            // e.g. 2.00 becomes 3.00; the view is then updated and the total recomputed.
            orderBean?.partsDto?.selectNumber = orderBean?.partsDto?.selectNumber!!.add(BigDecimal.ONE).setScale(2, 4)
            findViewById<NumberOperationView>(R.id.numberOperation).content = orderBean?.partsDto?.selectNumber.toString()
            setPartsEditTimeMoney()
        }

    })
    findViewById<NumberOperationView>(R.id.numberOperation).setMinusListener(object : NumberOperationView.MinusListener {
        override fun minusNumber() {
            // The same step in reverse; e.g. 3.00 becomes 2.00.
            orderBean?.partsDto?.selectNumber = orderBean?.partsDto?.selectNumber!!.subtract(BigDecimal.ONE).setScale(2, 4)
            findViewById<NumberOperationView>(R.id.numberOperation).content = orderBean?.partsDto?.selectNumber.toString()
            setPartsEditTimeMoney()
        }

    })
    findViewById<NumberOperationView>(R.id.numberOperation).setEditNumberListener(object : NumberOperationView.EditNumberListener {
        override fun editNumber() {
            val num = findViewById<NumberOperationView>(R.id.numberOperation).content
            // An empty box is ignored, so the stored quantity keeps its last value until a number
            // is typed.
            if (num.isNullOrEmpty()) return
            orderBean?.partsDto?.selectNumber =findViewById<NumberOperationView>(R.id.numberOperation).content.let { BigDecimal(it) }
            setPartsEditTimeMoney()
        }

    })

    findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(this)
    findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
    findViewById<ContainerView>(R.id.parts_edit_sale).setOnClickListener(this)
    //配件售价
    findViewById<ContainerView>(R.id.parts_edit_price).setOnTextWatcher(object:TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Keeps the price to one decimal point and at most two decimals; only valid text reaches
        // the recalculation of the discounted price.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            val newString = s.toString()
            //唯一小数点限制、小数点后两位限制
            if (newString.isNotEmpty()) {
                if (newString == ".") {
                    findViewById<ContainerView>(R.id.parts_edit_price).setContent("")
                } else if (newString.indexOf(".") != newString.lastIndexOf(".")) {
                    // A second point is removed by dropping the last character, e.g. "1.2."
                    // becomes "1.2".
                    findViewById<ContainerView>(R.id.parts_edit_price).setContent(s.toString().substring(0,newString.length-1))
                } else if (newString.contains(".") && newString.substring(newString.indexOf(".") + 1).length > 2) {
                    // Cuts to two decimals, e.g. "12.345" becomes "12.34", then moves the cursor
                    // via setSelection.
                    findViewById<ContainerView>(R.id.parts_edit_price).setContent(newString.substring(0, newString.indexOf(".") + 3))
                    findViewById<ContainerView>(R.id.parts_edit_price).setSelection()
                }else {

                    // Discounted price = price × rate × partWeight (1 when null) / 100, at two
                    // decimals half-up; e.g. 200 × 90 × 1 / 100 = 180.00, and an empty rate gives
                    // 0.00.
                    findViewById<ContainerView>(R.id.parts_edit_percent_price).setContent((BigDecimal(newString) *(findViewById<ContainerView>(R.id.parts_edit_percent).content.let { if (it.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(it) })).multiply(orderBean?.partsDto?.partWeight ?: BigDecimal.ONE).divide(BigDecimal(100),2, 4).toString())
                }

            }else {

                // A cleared price also clears the discounted price, which the total then treats as
                // zero.
                findViewById<ContainerView>(R.id.parts_edit_percent_price).setContent("")
            }
        }

        // The total is recalculated after every edit, including the corrective setContent calls
        // above.
        override fun afterTextChanged(s: Editable?) {
            setPartsEditTimeMoney()
        }

    })
        //折扣率
    findViewById<ContainerView>(R.id.parts_edit_percent).setOnTextWatcher(object:TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // The rate is a percentage capped at 100, and it is not limited to two decimals like the
        // price.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val newString = s.toString()
            if (newString.isNotEmpty()) {

                if (newString == ".") {
                    findViewById<ContainerView>(R.id.parts_edit_percent).setContent("")
                } else if (BigDecimal(newString)>BigDecimal(100)){
                    findViewById<ContainerView>(R.id.parts_edit_percent).setContent(newString.substring(0,newString.length-1))
                    findViewById<ContainerView>(R.id.parts_edit_percent).setSelection()
                }else {
                    // Uses the same formula as the price watcher, with the operands swapped; e.g.
                    // a rate of 85 on a price of 40 gives 34.00.
                    findViewById<ContainerView>(R.id.parts_edit_percent_price).setContent((BigDecimal(newString) *(findViewById<ContainerView>(R.id.parts_edit_price).content.let { if (it.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(it) })).multiply(orderBean?.partsDto?.partWeight ?: BigDecimal.ONE).divide(BigDecimal(100),2, 4).toString())
                }
            } else {

                findViewById<ContainerView>(R.id.parts_edit_percent_price).setContent("")
            }
        }

        override fun afterTextChanged(s: Editable?) {

            setPartsEditTimeMoney()

        }

    })
    //减免金额
    findViewById<ContainerView>(R.id.parts_edit_breaks).setOnTextWatcher(object: TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // The reduction gets only the point and decimal checks; it affects the total but not the
        // discounted price.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val newString = s.toString()
            //唯一小数点限制、小数点后两位限制
            if (newString.isNotEmpty()) {
                if (newString == ".") {
                    findViewById<ContainerView>(R.id.parts_edit_breaks).setContent("")
                } else if (newString.indexOf(".") != newString.lastIndexOf(".")) {
                    findViewById<ContainerView>(R.id.parts_edit_breaks).setContent(s.toString().substring(0,newString.length-1))
                } else if (newString.contains(".") && newString.substring(newString.indexOf(".") + 1).length > 2) {
                    findViewById<ContainerView>(R.id.parts_edit_breaks).setContent(newString.substring(0, newString.indexOf(".") + 3))
                    findViewById<ContainerView>(R.id.parts_edit_breaks).setSelection()
                }
            }
        }

        // A larger reduction can push the total below zero; onClick rejects this on save.
        override fun afterTextChanged(s: Editable?) {

            setPartsEditTimeMoney()
        }

    })



}

    /**
     * Copies partsDto into the form; absent text fields keep whatever the layout shows.
     */
    private fun setInfo() {
        //配件
        val name  =  orderBean?.partsDto?.stockPartsName
        name?.let {
            findViewById<TextView>(R.id.edit_parts_name).text=it
        }
        //折扣率
        val percent = orderBean?.partsDto?.percent
        // A rate with a fraction is shown with four decimals, e.g. 85.5 appears as "85.5000", and
        // a whole rate such as 90 is shown as it is; a null rate gives "null", which has no point,
        // so the field is set to "".
        if (percent.toString().contains(".")){
            findViewById<ContainerView>(R.id.parts_edit_percent).setContent(percent!!.multiply(BigDecimal(1)).setScale(4,4).toString())
        }else{
            findViewById<ContainerView>(R.id.parts_edit_percent).setContent(percent?.toString() ?: "")
        }

        //配件价格
        findViewById<ContainerView>(R.id.parts_edit_price).setContent((orderBean?.partsDto?.balanceSumCostPrice).toString())
        //数量
        findViewById<NumberOperationView>(R.id.numberOperation).content = orderBean?.partsDto?.selectNumber.toString()
        // A missing reduction is shown as "0.00" so that the total subtracts zero.
        val breaks = if(orderBean?.partsDto?.reduceMoney == null) "0.00" else orderBean?.partsDto?.reduceMoney.toString()
        findViewById<ContainerView>(R.id.parts_edit_breaks).setContent(breaks)
        // Computes the starting discounted price from the stored rate, cost price and weight with
        // the same formula as the watchers; it is skipped when the rate is null.
        orderBean?.partsDto?.percent?.let {
            (it.multiply(orderBean?.partsDto?.balanceSumCostPrice).multiply(orderBean?.partsDto?.partWeight ?: BigDecimal.ONE)).divide(BigDecimal(100),2, 4).toString()
        }?.let {
            findViewById<ContainerView>(R.id.parts_edit_percent_price).setContent(
                it
            )
        }
        //调用合计金额计算
        setPartsEditTimeMoney()
        //销售
        orderBean?.partsDto?.salesName?.let {
            findViewById<ContainerView>(R.id.parts_edit_sale).setContent(
                it
            )
        }
        //备注
        orderBean?.partsDto?.remark?.let {
            findViewById<ContainerView>(R.id.parts_edit_remark).setContent(
                it
            )
        }
        //配件类型
        orderBean?.partsDto?.categoryName?.let {
            findViewById<ContainerView>(R.id.parts_edit_type).setContent(
                it
            )
        }
        //出账类型
        orderBean?.partsDto?.charge?.let {
            findViewById<ContainerView>(R.id.parts_edit_pay_type).setContent(
                it
            )
        }
    }

    //计算金额
    private fun setPartsEditTimeMoney() {
        // Total = quantity × discounted price − reduction, with empty fields treated as zero and
        // the result at two decimals half-up; e.g. 2 × 180.00 − 10 = 350.00.
        findViewById<ContainerView>(R.id.parts_edit_money).setContent(((findViewById<NumberOperationView>(R.id.numberOperation).content.let { if (it.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(it) })*(
                if (findViewById<ContainerView>(R.id.parts_edit_percent_price).content.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(
                        findViewById<ContainerView>(R.id.parts_edit_percent_price).content))- (if (findViewById<ContainerView>(R.id.parts_edit_breaks).content.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(
                        findViewById<ContainerView>(R.id.parts_edit_breaks).content))).setScale(2, 4).toString())
    }

    //弹窗
    private fun initPopupWindow() {
            // Built once per activity; onDestroy dismisses it.
            popupDialog = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this@PartsEditActivity,null)


            // The fixed charge-type labels; the chosen label is saved as partsDto.charge as it is.
            val itemDatas = mutableListOf("自费", "保险", "返工", "索赔", "免单", "公务车", "自费事故")
            popupItemAdapter = PopupPartsEditAdapter(R.layout.item_parts_edit_popup,itemDatas)
            // The RecyclerView needs a layout manager from the XML or from LimitFrameLayout; none
            // is set here.
            popupView = View.inflate(this, R.layout.layout_parts_edit_popup_view, null) as LimitFrameLayout
            popupView?.let {
                it.findViewById<RecyclerView>(R.id.parts_edit_popup_view_recyclerView)?.adapter = popupItemAdapter
            }


            // Writes the label, not its index, into the pay-type field and closes the popup; the
            // bean is changed only on save.
            popupItemAdapter?.setOnItemClickListener { adapter, _, position ->
                findViewById<ContainerView>(R.id.parts_edit_pay_type).setContent(adapter.getItem(position) as String)
                popupDialog?.dismissPopupWindow()
            }



}

    override fun onClick(v: View?) {

            when(v?.id){
                R.id.orderReturn ->
                   finish()
                R.id.orderMenu -> {
                    // Saving is refused while the total is negative, e.g. 1 × 50.00 − 60 = −10.00;
                    // the toast says the reduction may not exceed the part amount, and nothing is
                    // written back.
                    if (findViewById<ContainerView>(R.id.parts_edit_money).content.isNotEmpty() && findViewById<ContainerView>(R.id.parts_edit_money).content.toDouble()<0.00) {
                        showToast(this@PartsEditActivity, "减免金额不能大于配件金额")
                        return
                    }

                    // Empty reduction and rate fields are saved as zero, and the price is saved
                    // from the trimmed text.
                    orderBean?.partsDto?.reduceMoney = if(findViewById<ContainerView>(R.id.parts_edit_breaks).content.isEmpty()) BigDecimal.ZERO else BigDecimal(findViewById<ContainerView>(R.id.parts_edit_breaks).content)
                    orderBean?.partsDto?.percent = if(findViewById<ContainerView>(R.id.parts_edit_percent).content.isEmpty()) BigDecimal.ZERO else BigDecimal(findViewById<ContainerView>(R.id.parts_edit_percent).content)
                    orderBean?.partsDto?.balanceSumCostPrice = if(findViewById<ContainerView>(R.id.parts_edit_price)?.content?.isEmpty()!!) BigDecimal.ZERO else BigDecimal(findViewById<ContainerView>(R.id.parts_edit_price).content.trim())
                    orderBean?.partsDto?.remark = findViewById<ContainerView>(R.id.parts_edit_remark).content.trim()
                    orderBean?.partsDto?.charge = findViewById<ContainerView>(R.id.parts_edit_pay_type).content.trim()
                    orderBean?.partsDto?.salesName = findViewById<ContainerView>(R.id.parts_edit_sale).content.trim()
                    val count = findViewById<NumberOperationView>(R.id.numberOperation).content.trim()
                    // An empty quantity leaves the previous selectNumber unchanged; otherwise it
                    // is stored at two decimals half-up.
                    if (count.isNotEmpty()) orderBean?.partsDto?.selectNumber = BigDecimal(count).setScale(2,4)
                    // Returns the edited bean and the original position in the launching intent
                    // itself.
                    intent.putExtra("parts_edit",orderBean as Serializable)
                    intent.putExtra("position",position)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
                R.id.layout_edit_parts -> {
                    // Opens the part picker for the current part id, or 0 when there is none; the
                    // reply comes back to onActivityResult under OrderTimeActivity.PARTSEDIT.
                    ARouter.getInstance().build("/Order/PartsNew").withInt("fromWhere",0).withInt("partId",orderBean?.partsDto?.id ?:0).navigation(this, OrderTimeActivity.PARTSEDIT)
                }
                R.id.parts_edit_pay_type -> {
                    // Anchors the charge-type popup to the root layout.
                    popupDialog?.showPopupWindow(popupView, findViewById<LinearLayout>(R.id.parts_edit_rootView))
                }
                R.id.parts_edit_sale -> {
                    // Passes the current sales text so the employee picker can preselect it; the
                    // reply arrives under GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES.
                    ARouter.getInstance().build("/EmpChoose/MultipleEmployees").withString("choosePeople",findViewById<ContainerView>(R.id.parts_edit_sale).content.trim()).navigation(this, GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES)
                }
            }

    }

    override fun onDestroy() {

        // Closes the popup before the activity is destroyed so it is not left on screen.
        popupDialog?.dismissPopupWindow()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OrderTimeActivity.PARTSEDIT && resultCode == Activity.RESULT_OK) {
            // The picker returns a list under "parts_model"; only a list with exactly one entry is
            // applied.
            doPartsList(data?.getSerializableExtra("parts_model") as ArrayList<PartsDto>)
        }else if (requestCode == GlobalKey.SALE_REQUEST_MULTIPLE_EMPLOYEES && resultCode == Activity.RESULT_OK) {
           // The cast expects a non-null list; a reply without this extra fails here.
           val chooseList = data?.getSerializableExtra("multipleEmployees") as MutableList<String>

            // Joins the names with "、", e.g. ["A", "B"] gives "A、B"; an empty list clears the
            // field.
            if (chooseList.isNotEmpty()){
                val stringbuilder = StringBuilder()
                for (i in 0 until chooseList.size) {
                    if (i != chooseList.size - 1) {
                        stringbuilder.append(chooseList[i]).append("、")
                    } else {
                        stringbuilder.append(chooseList[i])
                    }
                }
                findViewById<ContainerView>(R.id.parts_edit_sale)?.setContent(stringbuilder.toString())

            }else{
                findViewById<ContainerView>(R.id.parts_edit_sale)?.setContent("")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun doPartsList(partsList: ArrayList<PartsDto>) {
        // Lists of any other size are ignored, so the form and the bean stay as they were.
        if (partsList.size==1) {
            partsList.let {
                it[0].let {bean ->
                    // The bean takes the picked part, so the save sends it and not the old one.
                    orderBean?.partsDto?.id = bean.id
                    orderBean?.partsDto?.stockPartsName = bean.stockPartsName
                    orderBean?.partsDto?.categoryName = bean.categoryName
                    findViewById<TextView>(R.id.edit_parts_name).text = bean.stockPartsName ?:""
                    findViewById<ContainerView>(R.id.parts_edit_type).setContent(bean.categoryName?:"")
                    // Loads the new part's cost price into the price field, with null shown as 0;
                    // the discounted price and the total follow through the price watcher.
                    findViewById<ContainerView>(R.id.parts_edit_price).setContent((bean.costPrice ?: BigDecimal.ZERO).toString())
                }
            }
        }
    }

    /**
     * BaseActivity requires this hook, and this screen does nothing in it.
     */
    override fun start() {

    }

}
