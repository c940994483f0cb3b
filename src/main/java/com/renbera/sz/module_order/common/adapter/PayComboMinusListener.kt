/*
 * Steps a coupon row's usage count down by one and keeps the adapter's shared state in step with
 * it. The count is kept in the TextView held by useTimesView. A step recomputes the row price as
 * count times project price. For a checked row, it also writes that price into the adapter's
 * prices list and notifies the listener. chooseProjects is then brought in line with the checked
 * flag.
 */
package com.renbera.sz.module_order.common.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CouponBean
import com.renbera.sz.module_order.bean.UserProjectsDeduction
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class PayComboMinusListener(
    private val adapter: PayComboAdapter,
    private val useTimesView: Ref.ObjectRef<View>,
    private val item: CouponBean,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        var proPrice: BigDecimal?
        var stepped = false
        // The text shown on screen is the only source of the count, and text that is not an
        // integer makes toInt throw.
        var useTimes = (useTimesView.element as TextView).text.toString().toInt()
        // Only counts from 2 up to remaindTimes are stepped, so the count never drops below 1; for
        // example, 3 becomes 2 and, with a project price of 50, the row shows ¥100.00元.
        if (useTimes > 0 && useTimes <= item.userCouponResultDto!!.remaindTimes!!.toInt() && useTimes != 1) {
            useTimes--
            stepped = true
            (useTimesView.element as TextView).text = useTimes.toString()
            proPrice = BigDecimal(useTimes).multiply(item.userCouponResultDto!!.projecPrice?.let { BigDecimal(it) })//消费次数*项目价格

            helper.getView<TextView>(R.id.proPrice).text = "¥${String.format("%.2f", proPrice.toDouble())}元"
            // prices and the listener change only while the row is checked, so an unchecked row's
            // new price appears only on screen.
            if (adapter.ifChecks!![helper.adapterPosition]) {
                adapter.prices[helper.adapterPosition] = proPrice.toDouble()
                adapter.listener!!.onChoosePayComboListener(
                    helper.adapterPosition,
                    adapter.ifChecks,
                    adapter.prices
                )
            }
        } else {
            // With no step, the price used below is zero and useTimes keeps the value read from
            // the view.
            proPrice = BigDecimal(0)
        }
        if (adapter.ifChecks!![helper.adapterPosition]) {
            // Entries are keyed by coupon id and added when absent; an existing entry takes the
            // new times and price after a step down.
            val deduction = UserProjectsDeduction(
                item.userCouponResultDto!!.id,
                item.userCouponResultDto!!.deductionType,
                item.userCouponResultDto!!.stockPartId,
                proPrice!!.toDouble(),
                useTimes,
                item.userCouponResultDto!!.projectId,
                item.userCouponResultDto!!.yxUserProjectId
            )
            val existPos = adapter.getExistPos(item.userCouponResultDto!!.id!!)
            if (existPos == -1) {
                adapter.chooseProjects.add(deduction)
            } else if (stepped) {
                adapter.chooseProjects[existPos] = deduction
            }
        } else {
            if (adapter.isContains(item.userCouponResultDto!!.id!!)) {
                val pos =
                    adapter.getExistPos(item.userCouponResultDto!!.id!!)
                if (pos > -1) {
                    adapter.chooseProjects.removeAt(pos)
                }
            }
        }
    }
}
