/*
 * Steps a coupon row's usage count up by one, capped at the coupon's remaining times. The count
 * lives in the TextView held by useTimesView. A step recomputes the row price as count times
 * project price. For a checked row, it writes that price into the adapter's prices list and
 * notifies the listener. chooseProjects is then synced with the checked flag.
 */
package com.renbera.sz.module_order.common.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CouponBean
import com.renbera.sz.module_order.bean.UserProjectsDeduction
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class PayComboPlusListener(
    private val adapter: PayComboAdapter,
    private val useTimesView: Ref.ObjectRef<View>,
    private val item: CouponBean,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        var proPrice: BigDecimal?
        var useTimes = (useTimesView.element as TextView).text.toString().toInt()
        // At the cap, only a toast is shown, so no price, listener call or chooseProjects update
        // happens.
        if (useTimes == item.userCouponResultDto!!.remaindTimes!!.toInt()) {
            adapter.context.showToast("抵扣次数不能超过超过该项目数量")
            return
        }
        // A step needs 0 < count < remaindTimes; with 5 remaining, 2 becomes 3 and a project price
        // of 50 gives ¥150.00元, while a count of 0 is left as it is.
        if (useTimes > 0 && useTimes < item.userCouponResultDto!!.remaindTimes!!.toInt()) {
            useTimes++
            (useTimesView.element as TextView).text = useTimes.toString()
            proPrice = BigDecimal(useTimes).multiply(item.userCouponResultDto!!.projecPrice?.let { BigDecimal(it) })//消费次数*项目价格

            helper.getView<TextView>(R.id.proPrice).text = "¥${String.format("%.2f", proPrice.toDouble())}元"
            // The shared prices list and the listener are updated only while the row is checked.
            if (adapter.ifChecks!![helper.adapterPosition]) {
                adapter.prices[helper.adapterPosition] = proPrice.toDouble()
                adapter.listener!!.onChoosePayComboListener(
                    helper.adapterPosition,
                    adapter.ifChecks,
                    adapter.prices
                )
            }
        } else {
            // Without a step, the price is zero and the count keeps the value shown in the view.
            proPrice = BigDecimal(0)
        }
        if (adapter.ifChecks!![helper.adapterPosition]) {
            // There is one entry per coupon id, and an existing entry is refreshed with the
            // new count.
            val deduction = UserProjectsDeduction(
                item.userCouponResultDto!!.id,
                item.userCouponResultDto!!.deductionType,
                item.userCouponResultDto!!.stockPartId,
                proPrice!!.toDouble(),
                useTimes,
                item.userCouponResultDto!!.projectId,
                item.userCouponResultDto!!.yxUserProjectId
            )
            // Unlike the minus path, an existing entry is replaced even when no step happened.
            val pos = adapter.getExistPos(item.userCouponResultDto!!.id!!)
            if (pos == -1) {
                adapter.chooseProjects.add(deduction)
            } else {
                adapter.chooseProjects[pos] = deduction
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
