/*
 * Binds coupon and project-card rows for payment and tracks which are chosen. convert fills each
 * row from its CouponBean and attaches click listeners by item type. Those listeners flip ifChecks
 * and call isCheckOperation, which recomputes the row's slot in prices, keeps chooseProjects in
 * step and notifies the registered ChoosePayComboListener. ifChecks and prices are read by adapter
 * position, so both must be at least as long as data.
 */
package com.renbera.sz.module_order.common.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CouponBean
import com.renbera.sz.module_order.bean.UserProjectsDeduction
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * The customer's coupons and project cards on the settlement screen, one row per CouponBean:
 * kind 1 is a coupon that can't be used (its remarks shown), kinds 2 and 4 are coupons worth their
 * money, kind 3 a project card used so many times at the project's price. ifChecks and prices are
 * index-aligned with the rows; each check change hands both to the listener.
 */
class PayComboAdapter(
    private val activity: Activity,
    var ifChecks: MutableList<Boolean>,
    var prices: Array<Double>
) : BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder>() {

    interface ChoosePayComboListener {
        fun onChoosePayComboListener(position: Int, ifChecks: List<Boolean>, proPrice: Array<Double>)
    }

    var listener: ChoosePayComboListener? = null

    /** The checked coupons and cards, as the settlement request sends them. */
    var chooseProjects: MutableList<UserProjectsDeduction> = mutableListOf()

    /**
     * Returns the same list object as chooseProjects, so changes made through either name are
     * shared.
     */
    val selectProjects: MutableList<UserProjectsDeduction>
        get() = chooseProjects

    /**
     * All four item types share one layout, so convert tells them apart by showing or hiding
     * views.
     */
    init {
        addItemType(CouponBean.not_deduction, R.layout.item_pay_mail_order)
        addItemType(CouponBean.only_working, R.layout.item_pay_mail_order)
        addItemType(CouponBean.only_parts, R.layout.item_pay_mail_order)
        addItemType(CouponBean.both, R.layout.item_pay_mail_order)
    }

    fun setChoosePayComboListener(listener: ChoosePayComboListener) {
        this.listener = listener
    }

    /**
     * True once isCheckOperation has added an entry with this id.
     */
    fun isContains(id: Int): Boolean = getExistPos(id) > -1

    /**
     * Linear search that returns the index of the first entry with a matching id, or -1 when none
     * matches; an empty list always gives -1.
     */
    fun getExistPos(id: Int): Int {
        for (i in chooseProjects.indices) {
            if (chooseProjects[i].id == id) return i
        }
        return -1
    }

    override fun convert(helper: BaseViewHolder, item: CouponBean) {
        // A bean with no coupon data leaves the row unbound, keeping whatever the recycled view
        // last showed.
        val coupon = item.userCouponResultDto ?: return
        helper.setText(R.id.comboName, coupon.projectName ?: "")
        helper.setText(R.id.comboTimes, "(${coupon.cardNo ?: ""}，${if (coupon.expiryDate.isNullOrEmpty()) "长期有效" else coupon.expiryDate})")
        // Only the only_parts type gets the minus, plus and times controls; the other types hide
        // them.
        val counter = item.itemType == CouponBean.only_parts
        helper.getView<View>(R.id.downNumber).visibility = if (counter) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.upNumber).visibility = if (counter) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.useTimes).visibility = if (counter) View.VISIBLE else View.GONE
        helper.setGone(R.id.payComboDiv, helper.adapterPosition == data.size - 1)
        val position = helper.adapterPosition
        // Throws if ifChecks is shorter than data.
        helper.setImageResource(R.id.ifCheck, if (ifChecks[position]) R.drawable.checked_bg else R.drawable.unchecked_bg)
        when (item.itemType) {
            CouponBean.not_deduction -> {
                helper.setText(R.id.comboContent, listOfNotNull(coupon.limitRemark, coupon.settingRemark).joinToString("；"))
                helper.setText(R.id.proPrice, "¥${String.format("%.2f", coupon.money ?: 0.0)}元")
                // Replaces the check image set above, and no click listener is attached for this
                // type.
                helper.setImageResource(R.id.ifCheck, R.drawable.no_button_state)
            }
            CouponBean.only_parts -> {
                helper.setText(R.id.comboContent, "剩余${coupon.remaindTimes?.toInt() ?: 0}次")
                // The same holder goes to both counter listeners, so they act on one times view.
                val useTimes = Ref.ObjectRef<View>()
                useTimes.element = helper.getView(R.id.useTimes)
                (useTimes.element as TextView).text = chooseProjects.getOrNull(getExistPos(coupon.id ?: 0))?.times?.toString() ?: "1"
                helper.setText(R.id.proPrice, "¥${String.format("%.2f", coupon.projecPrice ?: 0.0)}元")
                helper.getView<View>(R.id.downNumber).setOnClickListener(PayComboMinusListener(this, useTimes, item, helper))
                helper.getView<View>(R.id.upNumber).setOnClickListener(PayComboPlusListener(this, useTimes, item, helper))
                helper.getView<View>(R.id.ifCheckLayout).setOnClickListener(PayComboToggleListener(this, helper, item))
            }
            else -> {
                helper.setText(R.id.comboContent, listOfNotNull(coupon.limitRemark, coupon.settingRemark).joinToString("；"))
                helper.setText(R.id.proPrice, "¥${String.format("%.2f", coupon.money ?: 0.0)}元")
                helper.getView<View>(R.id.ifCheckLayout).setOnClickListener(PayComboSelectListener(this, helper, item))
                helper.getView<View>(R.id.ifCheck).setOnClickListener(PayComboCheckListener(this, helper, item))
            }
        }
    }

    /**
     * After a row's check flipped: shows the check, sets the row's price (the coupon's money, or
     * times used × project price for a card; 0 when unchecked), adds or drops it in chooseProjects
     * and tells the listener.
     */
    fun isCheckOperation(position: Int, helper: BaseViewHolder, item: CouponBean) {
        val coupon = item.userCouponResultDto ?: return
        val checked = ifChecks[position]
        helper.setImageResource(R.id.ifCheck, if (checked) R.drawable.checked_bg else R.drawable.unchecked_bg)
        val times = if (item.itemType == CouponBean.only_parts) {
            // Empty or non-numeric text falls back to one use.
            helper.getView<TextView>(R.id.useTimes).text.toString().toIntOrNull() ?: 1
        } else 1
        val price = if (item.itemType == CouponBean.only_parts) {
            // Times multiplied by the project price through BigDecimal, e.g. 3 uses at 45.5 gives
            // 136.5; a missing price gives 0.
            BigDecimal(times).multiply(BigDecimal(coupon.projecPrice ?: 0.0)).toDouble()
        } else coupon.money ?: 0.0
        // An unchecked row keeps its slot in prices, holding 0.
        prices[position] = if (checked) price else 0.0
        val pos = getExistPos(coupon.id ?: 0)
        if (checked) {
            // Adding only when absent stops duplicates, but an entry's price and times stay as
            // they were when it was first added.
            if (pos == -1) {
                chooseProjects.add(UserProjectsDeduction(coupon.id, coupon.deductionType, coupon.stockPartId, price, times, coupon.projectId, coupon.yxUserProjectId))
            }
        } else if (pos > -1) {
            chooseProjects.removeAt(pos)
        }
        // Skipped when no listener is registered. ifChecks and prices are passed as the adapter's
        // own objects.
        listener?.onChoosePayComboListener(position, ifChecks, prices)
    }
}
