/*
 * Shows a customer's package deduction items as a list of checkable rows, where each row has a
 * deduction quantity and a running total price, and collects the checked rows as
 * VipPackageDeduction entries. Three pieces of state are indexed by row position: the caller's
 * data list, the caller's ifChecks flags and the adapter's prices array. chooseDeduct holds the
 * entries of checked rows and is looked up by each row's vipPackageProjectId. onBindViewHolder
 * works out the row's quantity and price, then sets up a check toggle and minus, add and edit
 * handlers; these clamp the quantity, recompute the price and rewrite the row's entry. Toggles,
 * quantity changes on checked rows and binds of checked rows are all reported through
 * ChoosePayDeductListener, so setChoosePayDeductListener must be called before rows are bound.
 */
package com.renbera.sz.module_order.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.DeductionVipPackage
import com.renbera.sz.module_order.bean.VipPackageDeduction
import com.renbera.sz.module_order.common.viewholder.PayDeductViewHolder

import java.math.BigDecimal

/**
 * data and ifChecks line up by index: ifChecks[i] is the checked flag of data[i]. Every handler
 * indexes both by adapter position, so ifChecks needs at least data.size elements. The list is
 * changed in place, so the caller's list sees each toggle.
 */
class PayDeductAdapter(val context: Context, private var data: MutableList<DeductionVipPackage>, private var ifChecks: MutableList<Boolean>) :
    RecyclerView.Adapter<PayDeductViewHolder>() {
    private var listener: ChoosePayDeductListener? = null//勾选卡项监听
    /**
     * Rows add their entries here in isCheckOperation, and the quantity handlers replace them. An
     * entry is removed only when its row is unchecked.
     */
    private var chooseDeduct = mutableListOf<VipPackageDeduction>() //勾选的项目
    /**
     * Holds each row's quantity times projecPrice. It starts at 0.0 for each row of the initial
     * data and is passed whole to the listener.
     */
    private var prices = Array<Double?>(data.size) { 0.0 }//各个卡项的总价

    /**
     * Returns the live list, not a copy, so later checks and quantity changes show up in it.
     */
    fun getSelectDeducts() = chooseDeduct


    fun setChoosePayDeductListener(listener: ChoosePayDeductListener) {
        this.listener = listener
    }

    /**
     * Replaces every total with 0.0 in a new array of the given size. The size must cover every
     * bound position, or writing prices[position] throws.
     */
    fun setPrices(size: Int) {
        prices = Array<Double?>(size) { 0.0 }
    }

    /**
     * Swaps the flag list the adapter reads and changes; rows already on screen pick up the new
     * flags only when they are bound again.
     */
    fun setIfChecks(ifChecks: MutableList<Boolean>) {
        this.ifChecks = ifChecks
    }

    /**
     * Scans chooseDeduct linearly, comparing id with each entry's vipPackageProjectItemId and
     * skipping entries where that is null. Returns false on an empty list.
     */
    private fun isContains(id: Int): Boolean {
        if (chooseDeduct.size > 0) {
            for (deduction in chooseDeduct) {
                if (deduction.vipPackageProjectItemId != null) {
                    if (id == deduction.vipPackageProjectItemId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs the same scan as isContains but returns the index of the first match. It returns -1
     * when nothing matches or the list is empty, which callers test with pos > -1 before removeAt.
     */
    private fun getExistPos(id: Int): Int {
        if (chooseDeduct.size > 0) {
            for (i in chooseDeduct.indices) {
                val deduction = chooseDeduct[i]
                if (deduction.vipPackageProjectItemId != null) {
                    if (id == deduction.vipPackageProjectItemId) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayDeductViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pay_combo, parent, false)
        return PayDeductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PayDeductViewHolder, position: Int) {
        // The holder is never recycled, so the listeners set below, which capture this position,
        // stay tied to this row.
        holder.setIsRecyclable(false)
        if (data[position] != null) {
            // A null isLimitTimes is written back to the data item as true, so the later !! reads
            // of it do not throw.
            if (data[position].isLimitTimes == null) {
                data[position].isLimitTimes = true
            }
            holder.comboName?.text = data[position].vipPackageName
            holder.comboContent?.text = data[position].projectName.toString()
            holder.comboTimes?.text =
                "(剩余${if (data[position].isLimitTimes!!) String.format("%s次", data[position].remaindTimes) else "不限次数"}，${if (data[position].expirationDate.isNullOrEmpty()) "长期有效" else data[position].expirationDate})"
            if (data[position].isLimitTimes!!) {//是否限次
                // For a limited row, the stored qty is clamped to what is left; e.g. qty 5 with
                // remaindTimes 3 becomes 3. The change stays on the data item.
                if (data[position].qty!! > data[position].remaindTimes!!) {//抵扣次数大于剩余次数
                    data[position].qty = data[position].remaindTimes
                }
            }

            holder.otherCustomer?.isVisible = data[position].isOtherCustomer
            // The divider is shown only under the last row.
            holder.payComboDiv?.isVisible = position == data.size - 1


            // A row in chooseDeduct keeps the quantity chosen there; others show their own qty.
            val qty = data[position].vipPackageProjectId?.let { chooseDeduct.getOrNull(getExistPos(it))?.times } ?: data[position].qty
            // E.g. qty 2 and projecPrice 35.5 give 71.0. A null quantity or price makes the !!
            // throw.
            prices[position] = qty?.multiply(data[position].projecPrice?.toDouble()?.let { BigDecimal(it) })?.toDouble()!!
            // Unchecking always succeeds and also clears isSeleted, so the pre-selection at the
            // end of bind does not check the row again. Checking is subject to the
            // same-labour-project test below.
            holder.ifCheckLayout?.setOnClickListener {
                if (ifChecks[position]) {//已勾选
                    ifChecks[position] = !ifChecks[position]//改变勾选状态
                    data[position].isSeleted = false
                    isCheckOperation(position, holder)
                } else {//不勾选
                    //勾选时判断是否超出项目数量限制
                    val id = data[position].labourProjectId ?: 0
                    // total adds up remaindTimes minus qty over checked rows that share this
                    // labourProjectId. flag records that at least one such row exists, so a row
                    // with no checked match is always allowed. A null labourProjectId here is
                    // compared as 0.
                    var total = BigDecimal.ZERO
                    var flag = false
                    for (i in ifChecks.indices) {
                        if (ifChecks[i]) {//该项目已被勾选时判断是不是同类项目
                            if (data[i].labourProjectId != null && id == data[i].labourProjectId) {
                                total = total.add(data[i].remaindTimes!!.subtract(data[i].qty))
                                flag = true
                            }
                        }
                    }
                    // Checked rows with the same labourProjectId block checking this one only
                    // when nothing is left of them. E.g. a checked row with remaindTimes 5 and
                    // qty 2 gives total 3, which is > 0, so the check is allowed.
                    if (total <= BigDecimal.ZERO && flag) {//当前项目能抵扣的总次(金)数量,且与已经勾选的项目中有同类项目
                        //超出不允许通过
                        context.showToast("抵扣次数不能超过超过该项目数量")
                    } else {
                        // This flips the flag from false to true; isCheckOperation then adds the
                        // entry and notifies the listener.
                        ifChecks[position] = !ifChecks[position]//改变勾选状态
                        isCheckOperation(position, holder)
                    }
                }
            }
            //数量
            holder.numberOperation?.setContent("${qty?.setScale(2, BigDecimal.ROUND_HALF_UP)}")
            //减
            holder.numberOperation?.setMinusListener(object : NumberOperationView.MinusListener {
                // Lowers the shown quantity by one, never below 0. A value below 1 or above the
                // cap is left unchanged. The cap is remaindTimes for limited rows and qty
                // otherwise.
                override fun minusNumber() {
                    if (!holder.numberOperation?.getContent().isNullOrEmpty()) {
                        // The shown text is parsed as a BigDecimal, which throws on text that is
                        // not a number.
                        var number = BigDecimal(holder.numberOperation?.getContent())
                        if (data[position].isLimitTimes!!) {
                            if (BigDecimal.ZERO < number && number <= data[position].remaindTimes!! && number >= 1.toBigDecimal()) {
                                holder.numberOperation?.let {
                                    number = number.minus(BigDecimal.ONE)
                                    it.setContent("$number")
                                }
                                //动态计算总价
                                val price = number.multiply(data[position].projecPrice?.toDouble()?.let { BigDecimal(it) }).setScale(2, BigDecimal.ROUND_HALF_UP)
                                // The price is rounded half up to two places before it is shown
                                // and stored; e.g. quantity 3 at price 12.5 gives 37.50.
                                holder.proPrice?.text = "¥${String.format("%.2f", price)}元"
                                prices[position] = price.toDouble()
                                if (ifChecks[position]) {
                                    listener!!.onChoosePayDeductListener(position, ifChecks, prices)
                                }
                            }
                        } else {
                            if (BigDecimal.ZERO < number && number <= data[position].qty!! && number >= 1.toBigDecimal()) {
                                holder.numberOperation?.let {
                                    number = number.minus(BigDecimal.ONE)
                                    it.setContent("$number")
                                }
                                //动态计算总价
                                val price = number.multiply(data[position].projecPrice?.toDouble()?.let { BigDecimal(it) }).setScale(2, BigDecimal.ROUND_HALF_UP)
                                holder.proPrice?.text = "¥${String.format("%.2f", price)}元"
                                prices[position] = price.toDouble()
                                if (ifChecks[position]) {
                                    listener!!.onChoosePayDeductListener(position, ifChecks, prices)
                                }
                            }
                        }
                        // For a checked row, the entry is rebuilt from the field text even when no
                        // decrement happened. Any existing match is removed and the new entry
                        // appended, so this row's entry moves to the end of chooseDeduct.
                        if (ifChecks[position]) {
                            if (!isContains(data[position].vipPackageProjectId!!)) {//集合中不包含则直接加入
                                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
                            } else {//集合中包含时，则将集合中相同的删除，再将改变后的加入集合内
                                val pos = getExistPos(data[position].vipPackageProjectId!!)
                                if (pos > -1) {
                                    chooseDeduct.removeAt(pos)
                                }
                                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
                            }
                        }

                    }

                }
            })
            //加
            holder.numberOperation?.setAddListener(object : NumberOperationView.AddListener {
                // The cap test runs before the increment, so the value can reach the cap but not
                // pass it. E.g. with remaindTimes 3, a shown 3 gives the toast and returns, and a
                // shown 2 becomes 3.
                override fun addNumber() {
                    if (!holder.numberOperation?.getContent().isNullOrEmpty()) {
                        //在抵扣时判断抵扣次数不能大于有限次数
                        var number = BigDecimal(holder.numberOperation?.getContent()) //需要抵扣的数量
                        if (data[position].isLimitTimes!!) {
                            if (number.add(BigDecimal.ONE) > data[position].remaindTimes!!) {//抵扣数量大于有效次数
                                context.showToast("抵扣次数不能超过超过该项目有限次数")
                                return
                            }
                        } else {
                            if (number.add(BigDecimal.ONE) > data[position].qty) {//抵扣数量大于项目数量
                                context.showToast("抵扣次数不能超过超过该项目数量")
                                return
                            }
                        }
                        // A shown 0 is incremented too, so add can move a row up from zero.
                        if (BigDecimal.ZERO <= number) {
                            holder.numberOperation?.let {
                                number = number.add(BigDecimal.ONE)
                                it.setContent("$number")
                            }
                            //动态计算总价
                            val price = number.multiply(data[position].projecPrice?.toDouble()?.let { BigDecimal(it) }).setScale(2, BigDecimal.ROUND_HALF_UP)
                            holder.proPrice?.text = "¥${String.format("%.2f", price)}元"
                            prices[position] = price.toDouble()
                            if (ifChecks[position]) {
                                listener!!.onChoosePayDeductListener(position, ifChecks, prices)
                            }
                        }

                        // Replaces or appends the checked row's entry in the same way as minus;
                        // this step is skipped when the cap test returned early.
                        if (ifChecks[position]) {
                            if (!isContains(data[position].vipPackageProjectId!!)) {//集合中不包含则直接加入
                                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
                            } else {//集合中包含时，则将集合中相同的删除，再将改变后的加入集合内
                                val pos = getExistPos(data[position].vipPackageProjectId!!)
                                if (pos > -1) {
                                    chooseDeduct.removeAt(pos)
                                }
                                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
                            }
                        }


                    }
                }
            })
            //编辑
            holder.numberOperation?.setEditNumberListener(object : NumberOperationView.EditNumberListener {
                // Runs on a typed value. Above the cap, the field and number are reset to the cap,
                // and then the price and the checked entry are updated from that value.
                override fun editNumber() {
                    if (!holder.numberOperation?.getContent().isNullOrEmpty()) {
                        var number = BigDecimal(holder.numberOperation?.getContent())//需要抵扣的数量
                        if (data[position].isLimitTimes!!) {
                            // E.g. typing 7 with remaindTimes 5 shows 5.00 and prices the row at 5
                            // times projecPrice.
                            if (number > data[position].remaindTimes!!) {//抵扣数量大于有效次数
                                context.showToast("抵扣次数不能超过超过该项目有限次数")
                                holder.numberOperation?.setContent("${data[position].remaindTimes?.setScale(2, BigDecimal.ROUND_HALF_UP)}")
                                number = data[position].remaindTimes!!
                            }
                        } else {
                            // Over the cap, the field is reset to the cap, and price and the
                            // selected entry below use that value.
                            if (number > data[position].qty) {//抵扣数量大于项目数量
                                context.showToast("抵扣次数不能超过超过该项目数量")
                                holder.numberOperation?.setContent("${data[position].qty?.setScale(2, BigDecimal.ROUND_HALF_UP)}")
                                number = data[position].qty!!
                            }
                        }
                        // Zero updates the price too, so a checked row's total matches the
                        // zero-quantity entry stored below.
                        if (BigDecimal.ZERO <= number) {
                            //动态计算总价
                            val price = number.multiply(data[position].projecPrice?.toDouble()?.let { BigDecimal(it) }).setScale(2, BigDecimal.ROUND_HALF_UP)
                            holder.proPrice?.text = "¥${String.format("%.2f", price)}元"
                            prices[position] = price.toDouble()
                            if (ifChecks[position]) {
                                listener!!.onChoosePayDeductListener(position, ifChecks, prices)
                            }
                        }

                        if (ifChecks[position]) {
                            if (!isContains(data[position].vipPackageProjectId!!)) {//集合中不包含则直接加入
                                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
                            } else {//集合中包含时，则将集合中相同的删除，再将改变后的加入集合内
                                val pos = getExistPos(data[position].vipPackageProjectId!!)
                                if (pos > -1) {
                                    chooseDeduct.removeAt(pos)
                                }
                                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
                            }
                        }

                    } else {
                        // An empty field prices the row at 0 and notifies the listener if the row
                        // is checked, but leaves the row's chooseDeduct entry unchanged.
                        holder.proPrice?.text = "¥${String.format("%.2f", 0.toDouble())}元"
                        prices[position] = 0.toDouble()
                        if (ifChecks[position]) {
                            listener!!.onChoosePayDeductListener(position, ifChecks, prices)
                        }
                    }
                }
            })
            //显示总价
            holder.proPrice?.text = "¥${String.format("%.2f", prices[position])}元"
            // Every bind of a checked or pre-selected row re-checks it and notifies the listener
            // again. Adding is skipped if an entry is already present.
            if (ifChecks[position] || (data[position].isSeleted != null && data[position].isSeleted!!)) {
                //已勾选
                ifChecks[position] = true
                // isCheckOperation builds the entry from the field text, so this call must come
                // after setContent above for the entry to use the bound quantity.
                isCheckOperation(position, holder)
            }

        }


    }

    /**
     * Matches one row's checkbox image and chooseDeduct entry to ifChecks[position]. When checked,
     * it adds an entry built from the field text if none matches; when unchecked, it removes the
     * first match.
     */
    fun isCheckOperation(position: Int, holder: PayDeductViewHolder) {
        if (ifChecks[position]) {
            holder.ifCheck?.setImageResource(R.drawable.checked_bg)
            if (!isContains(data[position].vipPackageProjectId!!)) {//集合中不包含则直接加入
                chooseDeduct.add(VipPackageDeduction(data[position].vipPackageId!!, data[position].labourProjectId, data[position].projectName, data[position].vipPackageProjectId, data[position].projectId, data[position].projecPrice, BigDecimal(holder.numberOperation?.getContent())))
            }
        } else {
            holder.ifCheck?.setImageResource(R.drawable.unchecked_bg)
            if (isContains(data[position].vipPackageProjectId!!)) {
                val pos = getExistPos(data[position].vipPackageProjectId!!)
                if (pos > -1) {
                    chooseDeduct.removeAt(pos)
                }
            }
        }
        // Runs on every toggle and every bind of a checked row, so the listener can get repeated
        // notifications for the same state; the !! requires the listener to be set.
        listener!!.onChoosePayDeductListener(position, ifChecks, prices)
    }


    /**
     * Gets the adapter's own ifChecks list and prices array, not copies, so reading them gives the
     * current state of every row.
     */
    interface ChoosePayDeductListener {
        fun onChoosePayDeductListener(position: Int, ifChecks: MutableList<Boolean>, prices: Array<Double?>)
    }


}
