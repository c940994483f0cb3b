/*
 * Deletes a working-time row, together with the rows the activity's getNeedDeleteData picks for
 * it, when its delete control is tapped. onClick packs the listener, view and join point into a
 * DeleteWorkingTimeClosure for ClickFilterHook, and the closure's run calls onClickBody.
 * onClickBody refuses the deletion with a toast if a part under that working time is already out
 * of stock. Otherwise it queues project ids for deletion when the order has an id, removes the
 * rows, refreshes the list and passes the money computed for the removed rows to setTotalPrice.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.module_order.bean.OrderBean
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 删除工时点击监听类
 */
internal class DeleteWorkingTimeClickListener(
    private val listener: ItemChildClickListener,
    private val position: Int,
    private val adapter: BaseQuickAdapter<Any, *>
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val point = Factory.makeJP(STATIC_PART, this, this, view)
        // 点击事件交给 ClickFilterHook 切面过滤后再执行
        ClickFilterHook.aspectOf().clickFilterHook(
            DeleteWorkingTimeClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val STATIC_PART: JoinPoint.StaticPart

        init {
            val factory = Factory("OrderTimeActivity.kt", DeleteWorkingTimeClickListener::class.java)
            STATIC_PART = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity\$setItemChildListener\$1\$4",
                    "android.view.View", "it", "", "void"
                ), 1872
            )
        }

        @JvmStatic
        fun onClickBody(clickListener: DeleteWorkingTimeClickListener, view: View, point: JoinPoint) {
            with(clickListener) {
                // Dismissing happens before the stock check, so it still happens when the
                // deletion is refused below; the footer is hidden only once the deletion goes on.
                listener.activity.customProcess?.dismiss()
                val data = adapter.data
                // removeList keeps the chosen rows after they leave the adapter, so the money at
                // the end is still computed from them.
                val removeList = listener.activity.getNeedDeleteData(data as ArrayList<OrderBean>, position)
                val mData = adapter.data
                var isOutWarehouse = false
                // 检查该工时下的配件是否已出库
                for (i in position + 1 until listener.activity.sourceList.size) {
                    // The scan starts just after the tapped row and stops at the next type 11 row,
                    // so only type 12 rows up to the next working time are checked. With type 11
                    // at index 3 and types 12, 12, 11 at indexes 4 to 6, indexes 4 and 5 are
                    // checked. A null outQytState is not in 1..2.
                    if (listener.activity.sourceList[i].orderType == 12) {
                        if (listener.activity.sourceList[i].partsDto?.outQytState in 1..2) {
                            isOutWarehouse = true
                            break
                        }
                    }
                    if (listener.activity.sourceList[i].orderType == 11) {
                        break
                    }
                }
                if ((removeList[0].partsDto?.outQytState in 1..2) || isOutWarehouse) {
                    showToast(listener.activity, "配件已出库，不允许删除")
                    // with takes an inline lambda, so this return leaves onClickBody and nothing
                    // is deleted or queued.
                    return
                }
                if (!listener.activity.hasOtherWorkingTime(position)) {
                    listener.activity.footerTotalLayout?.visibility = View.GONE
                }
                if (listener.activity.orderId != 0) {
                    removeList.forEach {
                        // Type 11 rows queue workingTimeDto.projectId and type 12 rows queue
                        // partsDto.projectId; duplicates, 0 and a null parts id are skipped, and
                        // other types queue nothing.
                        if (it.orderType == 11) {
                            if (!listener.activity.projectDeleteIds.contains(it.workingTimeDto?.projectId) && it.workingTimeDto?.projectId != 0) {
                                listener.activity.projectDeleteIds.add(it.workingTimeDto?.projectId!!)
                            }
                        } else if (it.orderType == 12) {
                            if (!listener.activity.projectDeleteIds.contains(it.partsDto?.projectId) && (it.partsDto?.projectId ?: 0) != 0) {
                                listener.activity.projectDeleteIds.add(it.partsDto?.projectId!!)
                            }
                        }
                    }
                }
                mData.removeAll(removeList)
                adapter.notifyDataSetChanged()
                listener.activity.setTotalPrice(listener.activity.deleteWorkingTimeMoney(removeList), true)
            }
        }
    }
}
