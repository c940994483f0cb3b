/*
 * Shows one row per order line with a check box, a use-count stepper and a line price, and builds
 * the list of chosen deductions from what the user checks. The caller's `ifChecks` list and the
 * adapter's `prices` array are both indexed by row position. They are changed in place, and the
 * same objects are handed to `ChoosePayDeductListener`. `chooseDeduct` holds one
 * `OrderProjectDeduction` per checked row id. It is updated when a row is checked or unchecked
 * through `isCheckOperation`, and again by the stepper while the row stays checked. The listener
 * must be set before the user taps, because every toggle and every checked stepper change calls it
 * through `!!`.
 */
package com.renbera.sz.module_order.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.OrderProjectDeduction
import com.renbera.sz.module_order.bean.OrderProjectResultDto
import com.renbera.sz.module_order.common.viewholder.PayMailViewHolder
import java.math.BigDecimal

/**
 * `data` and `ifChecks` are read by the same position, so `ifChecks` needs at least `data.size`
 * entries. Both `ifChecks` and the `qty` of items in `data` are changed in place, so the caller
 * sees those changes.
 */
class PayMailOrderAdapter(
    private val context: Context,
    private var data: List<OrderProjectResultDto>,
    private var ifChecks: MutableList<Boolean>
    ):RecyclerView.Adapter<PayMailViewHolder>(){

    /**
     * Dereferenced with `!!` on every check toggle and on stepper changes of checked rows, so it
     * must be set first through `setChoosePayDeductListener`.
     */
    private var listener:ChoosePayDeductListener? = null

    /**
     * The add and replace paths below keep at most one entry per data id. Each entry's count is
     * read from the row's displayed use count.
     */
    private var chooseDeduct: MutableList<OrderProjectDeduction> = mutableListOf()

    /**
     * Sized once from `data` at construction and filled per position as rows are bound or stepped.
     * Rows not bound yet hold 0.0.
     */
    private var prices:Array<Double?> = Array(data.size) { 0.0 }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change the
     * adapter's selection.
     */
    fun getSelectDeducts(): MutableList<OrderProjectDeduction> {
        return chooseDeduct
    }

    fun setChoosePayDeductListener(listener:ChoosePayDeductListener){
        this.listener = listener
    }

    /**
     * 已选中的列表是否含有此id
     */
    private fun isContains(id:Int):Boolean{
        // Linear scan that skips entries whose id is null.
        if (chooseDeduct.size > 0){
            for(i in chooseDeduct){
                i.id?.let {
                    if (id == it){
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Gives the index of the first entry with this id, or -1 when there is none. Callers check for
     * `> -1` before `removeAt`.
     */
    private fun getExistPos(id:Int):Int{
        if (chooseDeduct.size > 0){
            for(i in chooseDeduct.indices){
                chooseDeduct[i].id?.let {
                    if (id == it){
                        return i
                    }
                }
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayMailViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pay_mail_order, parent, false)
        return PayMailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PayMailViewHolder, position: Int) {
        // Stops this holder from being recycled, so the click lambdas below keep the position they
        // were bound with.
        holder.setIsRecyclable(false)
        data[position]?.let {
            data[position].no?.let {
                holder.comboName?.text = "订单号："+it
            }
            holder.comboContent?.text = data[position].serviceName.toString()
            // Caps the use count at what remains and writes it back to the item. For example, qty
            // 7 with 5 remaining becomes qty 5. Both fields must be non-null here.
            if (data[position].qty!! > data[position].remaindTimes!!){
                data[position].qty = data[position].remaindTimes
            }
            // Multiplies qty by unit price with `BigDecimal`. For example, 3 × 12.5 gives 37.5,
            // shown as "¥37.50元".
            prices[position] = data[position].qty?.toDouble()?.let { BigDecimal(it) }?.multiply(data[position].price?.toDouble()?.let { BigDecimal(it) })?.toDouble()!!
            holder.proPrice?.text = "¥${String.format("%.2f",prices[position])}元"
            holder.ifCheckLayout?.setOnClickListener {
                // Unchecking is always allowed. Only checking is limited by the sum below.
                if (ifChecks[position]){
                    //选中改未选中
                    ifChecks[position] = !ifChecks[position]
                    isCheckOperation(position,holder)
                }else{
                    val id = data[position].labourProjectId
                    var num = 0.0
                    var isCal = false
                    // This sums remaindTimes − qty over the other checked rows with the same
                    // labourProjectId. For example, one checked row with remaining 5 and qty 2
                    // gives num = 3, and the check is allowed; a total of 0 refuses it. Since qty is capped at
                    // remaindTimes, each term is at least 0.
                    for (i in ifChecks.indices){
                        if (ifChecks[i]){
                            if (id == data[i].labourProjectId){
                                num+= (data[i].remaindTimes!! - data[i].qty!!)
                                isCal = true
                            }
                        }
                    }
                    //当有选的时候判断使用次数与剩余次数的差值，否则不判断
                    if (num <= 0&&isCal){
                        showToast(context,"抵扣次数不能超过超过该项目数量")
                    }else{
                        // Reached when no other checked row shares this `labourProjectId` (`isCal`
                        // stays false) or when their total leftover is positive.
                        // `isCheckOperation` then adds the entry and notifies the listener.
                        ifChecks[position] = !ifChecks[position]
                        isCheckOperation(position,holder)
                    }
                }
            }
            // Stepper listeners are attached only when `remaindTimes` is positive. A zero or null
            // value just shows "0".
            data[position].remaindTimes?.let {
                if (it > 0){
                    holder.comboTimes?.text = "(剩余"+data[position].remaindTimes?.toInt()+"次)"
                    holder.useTimes?.text = data[position].qty?.toInt().toString()
                    holder.downNumber?.setOnClickListener {
                        // The displayed text is the stepper's source of truth, not `qty`.
                        var num = holder.useTimes?.text.toString().toInt()
                        // Decreases only when the count is from 2 up to `remaindTimes`, so the
                        // count never drops below 1. For example, with 4 remaining, a count of 3
                        // becomes 2 and the price becomes 2 × the unit price.
                        if (num > 0  && num <= data[position].remaindTimes!!.toInt() && num != 1) {
                            //点击减时
                            holder.useTimes?.let {
                                num--
                                it.text = num.toString()
                            }
                            //更新选中状态下的价格
                            val price = num.toBigDecimal().multiply(data[position].price?.toDouble()?.let { BigDecimal(it) }).toDouble()
                            prices[position] = price
                            data[position].qty = num.toDouble()
                            holder.proPrice?.let {
                                it.text = "¥${String.format("%.2f",price)}元"
                            }
                            if (ifChecks[position]){
                                // The listener hears about count changes only while the row is
                                // checked.
                                listener!!.onChoosePayDeductListener(position,ifChecks,prices)
                            }
                        }
                        //新增
                        if (ifChecks[position]){
                            // For a checked row, the entry is added if missing, or removed and
                            // re-added so it carries the current displayed count. This runs after
                            // every tap, even when the count did not change.
                            if (!isContains(data[position]?.id!!)){
                                chooseDeduct.add(OrderProjectDeduction(data[position]?.id!!,data[position].labourProjectId,data[position].serviceName,holder.useTimes?.text.toString().toInt(),data[position].price,data[position].projectId))
                            }else{
                                data[position]?.id?.let {
                                    val index = getExistPos(it)
                                    if (index > -1){
                                        chooseDeduct.removeAt(index)
                                    }
                                }
                                chooseDeduct.add(OrderProjectDeduction(data[position]?.id!!,data[position].labourProjectId,data[position].serviceName,holder.useTimes?.text.toString().toInt(),data[position].price,data[position].projectId))
                            }
                        }
                    }
                    holder.upNumber?.setOnClickListener {
                        var num = holder.useTimes?.text.toString().toInt()
                        // At the limit, for example a count of 3 with 3 remaining, a toast is
                        // shown and nothing else changes.
                        if (num == data[position].remaindTimes!!.toInt()){
                            //点击加到限时不允许再往上叠加数字
                            showToast(context,"抵扣次数不能超过超过该项目数量")
                            return@setOnClickListener
                        }else if (num > 0  && num < data[position].remaindTimes!!.toInt()) {
                            //点击加时
                            holder.useTimes?.let {
                                num++
                                it.text = num.toString()
                            }
                            //更新选中状态下的价格
                            val price = num.toBigDecimal().multiply(data[position].price?.toDouble()?.let { BigDecimal(it) }).toDouble()
                            prices[position] = price
                            // `qty` is kept in step with the text so a later rebind shows and
                            // prices the new count.
                            data[position].qty = num.toDouble()
                            holder.proPrice?.let {
                                it.text = "¥${String.format("%.2f",price)}元"
                            }
                            if (ifChecks[position]){
                                listener!!.onChoosePayDeductListener(position,ifChecks,prices)
                            }
                        }
                        //新增
                        if (ifChecks[position]){
                            // Same add-or-replace step as for the minus button, so the entry
                            // matches the new count.
                            if (!isContains(data[position]?.id!!)){
                                chooseDeduct.add(OrderProjectDeduction(data[position]?.id!!,data[position].labourProjectId,data[position].serviceName,holder.useTimes?.text.toString().toInt(),data[position].price,data[position].projectId))
                            }else{
                                data[position]?.id?.let {
                                    val index = getExistPos(it)
                                    if (index > -1){
                                        chooseDeduct.removeAt(index)
                                    }
                                }
                                chooseDeduct.add(OrderProjectDeduction(data[position]?.id!!,data[position].labourProjectId,data[position].serviceName,holder.useTimes?.text.toString().toInt(),data[position].price,data[position].projectId))
                            }
                        }
                    }
                }else{
                    //剩余次数为0时
                    holder.comboTimes?.text = "0"
                    // With none remaining, no stepper listeners are attached, so the count stays
                    // at 0.
                    holder.useTimes?.text = "0"
                }
            } ?: run {
                //剩余次数为空时
                holder.comboTimes?.text = "0"
                // Same display as zero remaining, also without stepper listeners.
                holder.useTimes?.text = "0"
            }
        }
    }

    /**
     * 选中或未选中的逻辑相关操作
     * ✔:增
     * x:删
     */
     fun isCheckOperation(position:Int,holder: PayMailViewHolder) {
        // When checked, sets the checked image and adds an entry only if the id is absent, taking
        // the count from the row's text. When unchecked, sets the unchecked image and removes the
        // entry found by `getExistPos`. The data id must be non-null in both branches.
        if (ifChecks[position]){
            holder.ifCheck?.setImageResource(R.drawable.checked_bg)
            //✔:如果没有此id则增加
            if (!isContains(data[position]?.id!!)){
                chooseDeduct.add(OrderProjectDeduction(data[position]?.id!!,data[position].labourProjectId,data[position].serviceName,holder.useTimes?.text.toString().toInt(),data[position].price,data[position].projectId))
            }
        }else{
            holder.ifCheck?.setImageResource(R.drawable.unchecked_bg)
            //x:如果有此id则删除
            if (isContains(data[position]?.id!!)){
                data[position]?.id?.let {
                    val index = getExistPos(it)
                    if(index > -1){
                        chooseDeduct.removeAt(index)
                    }
                }
            }
        }
        // Called after every toggle, in either direction. It receives the same `ifChecks` list and
        // `prices` array the adapter changes.
        listener!!.onChoosePayDeductListener(position,ifChecks,prices)
    }

    interface ChoosePayDeductListener {
        /**
         * `position` is the row that changed. `ifChecks` and `prices` are the adapter's own list
         * and array, indexed by row.
         */
        fun onChoosePayDeductListener(position:Int,ifChecks:MutableList<Boolean>,prices:Array<Double?>)
    }
}
