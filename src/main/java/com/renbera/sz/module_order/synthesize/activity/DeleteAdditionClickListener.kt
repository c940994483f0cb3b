/*
 * Deletes an additional-charge row from the order list when its delete control is tapped. onClick
 * builds a join point, packs itself, the view and that point into a DeleteAdditionClosure, and
 * hands the linked closure to ClickFilterHook. The closure's run calls onClickBody, where all the
 * work happens. onClickBody closes the activity's customProcess dialog, may hide the footer,
 * queues the charge's additionalProjectId for deletion, removes the row and passes the row's
 * amount to the activity's price setters.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.annotation.SuppressLint
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_order.bean.OrderBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 删除附加费点击监听类
 */
internal class DeleteAdditionClickListener(
    private val listener: ItemChildClickListener,
    private val position: Int,
    private val adapter: BaseQuickAdapter<Any, *>
) :
    View.OnClickListener {


    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        // The listener is both this and target of the join point, and the clicked view is its only
        // argument; the point then travels as the third element of the closure state.
        val point = Factory.makeJP(STATIC_PART, this, this, view)
        // 点击事件交给 ClickFilterHook 切面过滤后再执行
        ClickFilterHook.aspectOf().clickFilterHook(
            DeleteAdditionClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once when the companion is initialised and shared by every instance; each join
         * point made in onClick refers to it.
         */
        private val STATIC_PART: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", DeleteAdditionClickListener::class.java)
            STATIC_PART = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setItemChildListener\$1\$7",
                    "android.view.View", "it", "", "void"
                ), 1941
            )
        }

        @JvmStatic
        fun onClickBody(clickListener: DeleteAdditionClickListener, view: View, point: JoinPoint) {
            with(clickListener) {
                listener.activity.customProcess?.dismiss()
                if (!listener.activity.hasOtherWorkingTime(position)) {
                    listener.activity.footerTotalLayout?.visibility = View.GONE
                }
                var totalPriceNewMoney = BigDecimal.ZERO
                val removeList = adapter.data[position] as OrderBean
                val data = adapter.data
                // Ids are queued only for an order with a non-zero orderId, and an id already in
                // additionalDeleteIds or equal to 0 is not added again.
                if (listener.activity.orderId != 0) {
                    if (!listener.activity.additionalDeleteIds.contains(removeList.additionDto?.additionalProjectId) && removeList.additionDto?.additionalProjectId != 0) {
                        listener.activity.additionalDeleteIds.add(removeList.additionDto?.additionalProjectId!!)
                    }
                }
                fun remove() {
                    data.remove(removeList)
                    adapter.notifyDataSetChanged()
                }
                // When the deleted row is the last one, the row just above it is also removed if
                // its itemType is 7; with five rows and position 4, index 3 is checked first.
                if (position == data.size - 1) {
                    val additionList =
                        adapter.data[position - 1] as OrderBean
                    if (additionList.itemType == 7) data.remove(additionList)
                    remove()
                } else {
                    remove()
                }
                // Only the deleted row is counted: price × (number × percent/100 rounded to two
                // places half-up); price 50, number 2, percent 80 gives 0.80, then 1.60, then
                // 80.00.
                totalPriceNewMoney =
                    totalPriceNewMoney.add(
                        removeList.additionDto?.price?.multiply(
                            removeList.additionDto?.number!!.multiply(
                                (removeList.additionDto?.percent!!.toBigDecimal()
                                    .divide(BigDecimal(100), 2, RoundingMode.HALF_UP))

                            )
                        )
                    )
                listener.activity.setTotalPrice(totalPriceNewMoney, true)
                listener.activity.setCostPrice(totalPriceNewMoney, true, View.GONE)
            }
        }
    }
}
