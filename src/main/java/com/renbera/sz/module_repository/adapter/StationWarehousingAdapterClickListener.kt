/*
 * Handles a tap on a warehousing list row by passing a closure to ClickFilterHook, which decides
 * whether the body runs. The body picks an action from the row's on-screen type label and the
 * item's isCanViewDetail flag: it opens a return-material detail route, opens a procurement
 * screen, or shows a toast. The listener keeps the adapter, item and view holder so the static
 * body can reach them.
 */
package com.renbera.sz.module_repository.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.activity.ProcurementActivity
import com.renbera.sz.module_repository.bean.InoutTicketResultDto
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class StationWarehousingAdapterClickListener(private val adapter: ServiceOutboundInStorageAdapter,
                                                      private val item: InoutTicketResultDto,
                                                      private val helper: BaseViewHolder) : View.OnClickListener {

    // Clicks are routed through ClickFilterHook, which decides whether the body runs
    override fun onClick(it: View) {
        // The join point records this listener as both this and target, and the tapped view as the
        // argument.
        val joinPoint = Factory.makeJP(ajcTjp0, this, this, it)
        ClickFilterHook.aspectOf().clickFilterHook(
            StationWarehousingAdapterClickClosure(arrayOf<Any?>(this, it, joinPoint))
                .linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val ajcTjp0: JoinPoint.StaticPart

        init {
            val factory = Factory("StationWarehousingAdapter.kt", StationWarehousingAdapterClickListener::class.java)
            // Built once when the companion loads and shared by every listener instance.
            ajcTjp0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick",
                    "com.renbera.sz.module_repository.adapter.StationWarehousingAdapter\$convert\$1", "android.view.View",
                    "it", "", "void"), 46)
        }

        @JvmStatic
        fun onClickAroundBody0(listener: StationWarehousingAdapterClickListener, view: View, joinPoint: JoinPoint) {
            val item = listener.item
            val helper = listener.helper
            val adapter = listener.adapter
            // Rows with a null id do nothing, so the later item.id!! reads come only after this
            // check.
            if (item.id != null) {
                // The label text, not a field of item, chooses the branch. The route gets the id,
                // type 0 and the warehouse name, or 未知 when the name is null or empty.
                if (helper.getView<TextView>(R.id.item_type).text.trim() == "退料入库") {  // 退料详情
                    ARouter.getInstance().build("/Repository/MaterialDetail")
                        .withInt("orderId", item.id!!)
                        .withInt("type", 0)
                        .withString("warehouseName", if (item.wareHouse.isNullOrEmpty()) "未知" else item.wareHouse)
                        .navigation(adapter.context)
                } else {
                    val canViewDetail = item.isCanViewDetail
                    // A null flag does nothing. True opens ProcurementActivity only for the 采购入库
                    // label, and false shows a toast naming the label.
                    if (canViewDetail != null) {
                        if (canViewDetail) {
                            if (helper.getView<TextView>(R.id.item_type).text.trim() == "采购入库") {// 采购详情
                                val intent = Intent(adapter.context, ProcurementActivity::class.java)
                                intent.putExtra("purchaseEntryId", item.id!!)
                                adapter.context.startActivity(intent)
                            }
                        } else {
                            KwToast(adapter.context, "暂不支持查看" + helper.getView<TextView>(R.id.item_type).text.trim() + "详情").show()
                        }
                    }
                }
            }
        }
    }
}
