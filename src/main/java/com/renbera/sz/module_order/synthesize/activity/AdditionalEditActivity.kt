/*
 * Lets the user edit one addition item of an order, received as a serialized OrderBean plus its
 * list position, and sends the changed bean back to the caller. initView fills the fields from
 * additionDto and sets up the listeners. The number stepper writes straight into
 * additionDto.number. The price and percent fields each limit their own input and recompute the
 * derived percent price shown beside them. Price, percent and remark are copied into additionDto
 * only when the menu button is pressed, which also rescales the number and returns RESULT_OK; the
 * back button closes without returning data.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OrderBean
import java.math.BigDecimal

class AdditionalEditActivity : BaseActivity(),View.OnClickListener {

    /**
     * Holds the bean being edited; every listener change mutates its additionDto in place, and
     * this same object is returned on save.
     */
    var orderBean: OrderBean? = null
    /**
     * List position passed back unchanged so the caller can tell which item was edited.
     */
    var position:Int? = null

    override fun attachLayoutRes(): Int = R.layout.activity_addition_edit

    override fun initView() {
        orderBean = intent.getSerializableExtra("addition") as OrderBean
        // Falls back to -1 when the caller sent no position.
        position = intent.getIntExtra("position",-1)
        findViewById<ContainerView>(R.id.addition_edit_workingTime).setContent(orderBean?.additionDto?.name!!)
        findViewById<NumberOperationView>(R.id.numberOperation).setContent(orderBean?.additionDto?.number.toString())
        findViewById<EditText>(R.id.addition_edit_price).setText(orderBean?.additionDto?.price.toString())
        findViewById<ContainerView>(R.id.addition_edit_percent).setContent(orderBean?.additionDto?.percent.toString())
        // The derived percent price is price times percent divided by 100, e.g. 50.00 × 20 / 100 =
        // 10.00; dividing by 100 always gives a terminating decimal, so the unscaled BigDecimal
        // divide does not throw.
        findViewById<ContainerView>(R.id.addition_edit_percent_price).setContent(orderBean?.additionDto?.price?.multiply(BigDecimal(orderBean?.additionDto?.percent!!))?.divide(BigDecimal(100)).toString())
        findViewById<TextView>(R.id.orderTitle).text = "编辑附加项目"
        findViewById<ContainerView>(R.id.addition_edit).setContent(orderBean?.additionDto?.remark ?: "")
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(this)

        findViewById<NumberOperationView>(R.id.numberOperation).setAddListener(object : NumberOperationView.AddListener{
            override fun addNumber() {
                // Each tap adds one and rounds to two decimals, e.g. 1.5 becomes 2.50; the view is
                // then refreshed from the bean so both show the same value.
                orderBean?.additionDto?.number = orderBean?.additionDto?.number!!.add(BigDecimal.ONE).setScale(2,BigDecimal.ROUND_HALF_UP)
                findViewById<NumberOperationView>(R.id.numberOperation).setContent(orderBean?.additionDto?.number.toString())
            }

        })
        findViewById<NumberOperationView>(R.id.numberOperation).setMinusListener(object : NumberOperationView.MinusListener{
            override fun minusNumber() {
                // Works like adding but takes one away, e.g. 3 becomes 2.00.
                orderBean?.additionDto?.number = orderBean?.additionDto?.number!!.subtract(BigDecimal.ONE).setScale(2,BigDecimal.ROUND_HALF_UP)
                findViewById<NumberOperationView>(R.id.numberOperation).setContent(orderBean?.additionDto?.number.toString())
            }

        })
        findViewById<NumberOperationView>(R.id.numberOperation).setEditNumberListener(object :NumberOperationView.EditNumberListener{
            override fun editNumber() {
                val num = findViewById<NumberOperationView>(R.id.numberOperation).getContent()
                // An empty field leaves the last stored number in place.
                if (num.isNullOrEmpty()){
                    return
                }else{
                    // Typed values are stored unscaled here; the save handler rounds them to two
                    // places.
                    orderBean?.additionDto?.number = BigDecimal(num)
                }
            }

        })
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)

        findViewById<EditText>(R.id.addition_edit_price).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Setting the text inside this callback fires the watcher again with the corrected
            // string. Each branch that rewrites the text therefore returns early and lets that
            // second pass recompute the percent price.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //小数点只能输入两位小数
                val regex = s.toString()
                if (regex.isNotEmpty()){
                    //当最开始输入小数点时
                    if (regex == "."){
                        findViewById<EditText>(R.id.addition_edit_price).setText("")
                        return
                    }
                    //当输入两个小数点时去掉最后一位
                    else if (regex.indexOf(".") != regex.lastIndexOf(".")){
                        // A second decimal point is removed by dropping the last character, e.g.
                        // "1.2." becomes "1.2".
                        findViewById<EditText>(R.id.addition_edit_price).setText(s.toString().substring(0,regex.length-1))
                        return
                    }
                    //小数点后超过两位，只显示两位
                    else if (regex.contains(".")){
                        val baseNum =  regex.substring(regex.indexOf(".") + 1)
                        if (baseNum.length > 2){
                            // Keeps two digits after the point, e.g. "12.345" becomes "12.34",
                            // then moves the cursor to the end of the shortened text.
                            findViewById<EditText>(R.id.addition_edit_price).setText(regex.substring(0,regex.indexOf(".") + 3))
                            findViewById<EditText>(R.id.addition_edit_price).setSelection(findViewById<EditText>(R.id.addition_edit_price).text.length)
                            return
                        }
                    }
                    //重新设置附加项目加价
                    findViewById<ContainerView>(R.id.addition_edit_percent_price).setContent(BigDecimal(regex).multiply(BigDecimal(
                        findViewById<ContainerView>(R.id.addition_edit_percent).getContent().ifEmpty { "0" })).divide(BigDecimal(100)).toString())
                }else{
                    // A cleared price clears the derived value rather than showing zero.
                    findViewById<ContainerView>(R.id.addition_edit_percent_price).setContent("")
                }
            }

        })
        findViewById<ContainerView>(R.id.addition_edit_percent).setOnTextWatcher(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //判断最大百分比为100,并改变加价值
                val percent = s.toString()
                if (percent.isNotEmpty()) {
                    // Values above 100 lose their last typed character, e.g. "101" becomes "10"
                    // and "1000" becomes "100"; that rewrite re-enters this watcher, which then
                    // recomputes the percent price.
                    if (BigDecimal(percent) > BigDecimal(100)){
                        findViewById<ContainerView>(R.id.addition_edit_percent).setContent(percent.substring(0,percent.length-1))
                        findViewById<ContainerView>(R.id.addition_edit_percent).setSelection()
                    }else{
                        // Uses the same formula as the price watcher with the roles swapped; an
                        // empty price counts as 0.
                        findViewById<ContainerView>(R.id.addition_edit_percent_price).setContent(BigDecimal(
                            percent).multiply(BigDecimal(findViewById<EditText>(R.id.addition_edit_price).text.toString().ifEmpty { "0" })).divide(BigDecimal(
                            100
                        )).toString())
                    }
                }else{
                    findViewById<ContainerView>(R.id.addition_edit_percent_price).setContent("")
                }
            }

        })
    }

    override fun start() {

    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Back closes without setting a result, so none of the field edits reach the caller.
            R.id.orderReturn -> finish()
            R.id.orderMenu -> {
                // Empty fields save as 0 percent and zero price; the percent is stored as a whole
                // number.
                orderBean?.additionDto?.percent = if (findViewById<ContainerView>(R.id.addition_edit_percent).getContent().isEmpty()) 0 else findViewById<ContainerView>(R.id.addition_edit_percent)?.getContent()?.toInt()!!
                orderBean?.additionDto?.price = if (findViewById<EditText>(R.id.addition_edit_price)?.text?.toString()?.isEmpty()!!) BigDecimal.ZERO else BigDecimal(findViewById<EditText>(R.id.addition_edit_price)?.text?.toString()?.trim())
                // The remark is trimmed before it is stored.
                orderBean?.additionDto?.remark = findViewById<ContainerView>(R.id.addition_edit).getContent().trim()
                val count = findViewById<NumberOperationView>(R.id.numberOperation).getContent().trim()
                // An empty count keeps the number the bean already holds.
                if (count.isNotEmpty()) orderBean?.additionDto?.number = BigDecimal(count).setScale(2,BigDecimal.ROUND_HALF_UP)
                // The bean and position are put on this activity's own launching intent, which is
                // then handed back as the result.
                intent.putExtra("addition",orderBean)
                intent.putExtra("position",position)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }
}
